package com.welravio.common.base

import android.content.Context
import com.welravio.common.utils.network.BaseRequest
import com.welravio.common.utils.network.IRequestManager
import com.welravio.common.utils.network.Response
import io.reactivex.Observable
import nucleus5.presenter.RxPresenter

/**
 * The presenters' base: a nucleus RxPresenter whose view is V.
 */
open class BasePresenter<V> : RxPresenter<V>() {
    /** IRequestManager.post, typed as the response that url answers with. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Response> IRequestManager.request(context: Context, requestClass: Class<out BaseRequest<*>>, url: String,
                                                          params: Map<String, Any?>? = null): Observable<T> =
            post(context, requestClass, url, params) as Observable<T>
}
