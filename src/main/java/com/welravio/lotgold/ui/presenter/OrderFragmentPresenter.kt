/*
 * Loads the bill list for the order fragment. onCreate registers restartable 1, whose factory
 * requests "bill/billList" through the injected request manager, and billList() starts it. The
 * first response is handed to the view, with a null list passed on as an empty one, so billList()
 * must only be called after onCreate.
 */
package com.welravio.lotgold.ui.presenter

import android.content.Context
import android.os.Bundle
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.api.request.OrderRequest
import com.welravio.lotgold.entity.order.OrderListResponse
import com.welravio.lotgold.ui.fragment.OrderFragment
import io.reactivex.Observable
import io.reactivex.functions.BiConsumer
import nucleus5.presenter.Factory
import javax.inject.Inject

class OrderFragmentPresenter : BasePresenter<OrderFragment>() {
    @Inject
    lateinit var requestManager: IRequestManager
    @Inject
    lateinit var context: Context

    private val BILL_LIST = 1

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // The factory is invoked again on each start(BILL_LIST), so every call sends a fresh
        // request. No error consumer is given.
        restartableFirst(BILL_LIST, Factory<Observable<OrderListResponse>> {
            requestManager.request<OrderListResponse>(context, OrderRequest::class.java, "bill/billList")
        }, BiConsumer { view, response -> view.onGetOrders(response.data ?: listOf()) }, null)
    }

    fun billList() = start(BILL_LIST)
}
