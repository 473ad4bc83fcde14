/*
 * Maps the two order urls onto OrderApiService calls for RequestManager. Each answer passes
 * through a BasePredicate: a failed response is dropped with a toast, and subscribers see only
 * successes. The network call runs on an io thread, and results arrive on the main thread.
 */
package com.welravio.lotgold.api.request

import android.content.Context
import com.welravio.common.utils.network.BaseRequest
import com.welravio.common.utils.network.Response
import com.welravio.common.utils.network.function.BasePredicate
import com.welravio.lotgold.api.service.OrderApiService
import com.welravio.lotgold.entity.order.OrderDetailResponse
import com.welravio.lotgold.entity.order.OrderListResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderRequest : BaseRequest<OrderApiService>() {
    /**
     * The setter ignores what it is given, so the service class stays OrderApiService.
     */
    override var serviceClass: Class<OrderApiService>
        get() = OrderApiService::class.java
        set(value) {}

    override fun post(type: String, context: Context, t: OrderApiService, url: String, params: Map<String, Any>?): Observable<out Response>? {
        // Any other type or url falls through to the null below.
        if (type == "retrofit") when (url) {
            "bill/billList" -> return billList(context, t)
            "bill/billDetail" -> return billDetail(context, t, params)
        }
        return null
    }

    /**
     * This class answers no url over GET.
     */
    override fun get(type: String, context: Context, t: OrderApiService, url: String, params: Map<String, Any>?): Observable<out Response>? {
        return null
    }

    private fun billList(context: Context, t: OrderApiService): Observable<OrderListResponse> {
        return t.billList()
                .filter(BasePredicate(context, "数据加载失败", false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun billDetail(context: Context, t: OrderApiService, params: Map<String, Any>?): Observable<OrderDetailResponse> {
        // bill/billDetail needs a params map: a null map fails this cast and throws before any
        // request is made.
        return t.billDetail(params as Map<String, Any>)
                .filter(BasePredicate(context, "数据加载失败", false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
