/*
 * Fetches one order's detail for OrderDetailActivity. billDetail stores the id and starts the
 * request, and a reply with data goes to onGetOrderDetail.
 */
package com.welravio.lotgold.ui.presenter

import android.content.Context
import android.os.Bundle
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.api.request.OrderRequest
import com.welravio.lotgold.entity.order.OrderDetailResponse
import com.welravio.lotgold.ui.activity.OrderDetailActivity
import io.reactivex.Observable
import io.reactivex.functions.BiConsumer
import nucleus5.presenter.Factory
import javax.inject.Inject

class OrderDetailActivityPresenter : BasePresenter<OrderDetailActivity>() {
    @Inject
    lateinit var requestManager: IRequestManager
    @Inject
    lateinit var context: Context

    private val BILL_DETAIL = 1
    /**
     * The factory reads this when start creates the request, so billDetail sets it first. The same
     * method also serves the reload after paying.
     */
    private var id: Int = 0

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        restartableFirst(BILL_DETAIL, Factory<Observable<OrderDetailResponse>> {
            requestManager.request<OrderDetailResponse>(context, OrderRequest::class.java, "bill/billDetail", mapOf("id" to id))
        }, BiConsumer { view, response -> response.data?.let { view.onGetOrderDetail(it) } }, null)
    }

    fun billDetail(id: Int) {
        this.id = id
        start(BILL_DETAIL)
    }
}
