package com.welravio.common.utils.network

import android.content.Context
import io.reactivex.Observable

/**
 * Sends a request through a BaseRequest class: the class picks the service call for the url.
 * Null when the class does not serve that url.
 */
interface IRequestManager {
    fun post(context: Context, requestClass: Class<out BaseRequest<*>>, url: String, params: Map<String, Any?>?): Observable<out Response>?

    fun get(context: Context, requestClass: Class<out BaseRequest<*>>, url: String, params: Map<String, Any?>?): Observable<out Response>?
}
