/*
 * Runs two requests for the confirm-order screen: loading a bill's detail and submitting a loan
 * application. Both are registered once in onCreate under integer ids with restartableFirst. Each
 * public method stores its argument in a field and then calls start, because the factory lambdas
 * read that field only when the request is built. Successful responses go to the attached
 * activity, and failures show a short centered toast.
 */
package com.welravio.lotgold.ui.presenter

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.ToastUtil
import com.welravio.common.utils.network.IRequestManager
import com.welravio.common.utils.network.Response
import com.welravio.lotgold.api.request.LoanRequest
import com.welravio.lotgold.api.request.OrderRequest
import com.welravio.lotgold.entity.order.OrderDetailResponse
import com.welravio.lotgold.ui.activity.ConfirmOrderActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import javax.inject.Inject
import nucleus5.presenter.Factory

class ConfirmOrderPresenter : BasePresenter<ConfirmOrderActivity>() {

    @Inject
    lateinit var requestManager: IRequestManager

    @Inject
    lateinit var context: Context

    private val ORDER_DETAIL = 1
    private val LOAN_APPLY = 2

    /**
     * Form fields for the loan request, read by the LOAN_APPLY factory, so lonaApply must set them
     * before it starts that request.
     */
    private var applyParams: Map<String, Any?>? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // The progress dialog opens on subscribe and closes in doFinally, so it closes on success,
        // error or disposal; view is checked for null because the activity may be detached.
        restartableFirst(LOAN_APPLY, Factory<Observable<Response>> {
            (requestManager.post(context,
                    LoanRequest::class.java, "loan/apply", applyParams) as Observable<Response>)
                    .doOnSubscribe {
                        if (view != null) {
                            view!!.showProgressDialog(true, "正在申请，请稍候...", false, false)
                        }
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        if (view != null) {
                            view!!.showProgressDialog(false, "正在申请，请稍候...", false, false)
                        }
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
        },
                BiConsumer { activity, response -> activity.onApplySuccess() },
                BiConsumer { activity, throwable -> ToastUtil.textToast(activity, "申请失败", Toast.LENGTH_SHORT, Gravity.CENTER) })

        // On success the response is cast to OrderDetailResponse and its data is handed to the
        // activity.
        restartableFirst(ORDER_DETAIL, Factory<Observable<Response>> {
            requestManager.post(context,
                    OrderRequest::class.java, "bill/billDetail", mapOf<String, Any?>("id" to id)) as Observable<Response>
        },
                BiConsumer { view, response -> view.getOrderDetailSucc((response as OrderDetailResponse).data) },
                BiConsumer { activity, throwable -> ToastUtil.textToast(activity, "数据加载失败", Toast.LENGTH_SHORT, Gravity.CENTER) })
    }

    /**
     * Bill id sent as the "id" parameter; it stays 0 until getOrderDetail sets it.
     */
    private var id: Int = 0

    fun getOrderDetail(id: Int) {
        this.id = id
        start(ORDER_DETAIL)
    }

    fun lonaApply(map: Map<String, Any?>) {
        applyParams = map
        start(LOAN_APPLY)
    }
}
