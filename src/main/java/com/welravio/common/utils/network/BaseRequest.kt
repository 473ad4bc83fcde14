package com.welravio.common.utils.network

import android.content.Context
import io.reactivex.Observable

/**
 * One group of server calls: T is its Retrofit service, made from serviceClass. post and get map a
 * url to the service call, or answer null for a url or type they do not serve.
 */
abstract class BaseRequest<T> {
    abstract var serviceClass: Class<T>

    abstract fun post(type: String, context: Context, t: T, url: String, params: Map<String, Any>?): Observable<out Response>?

    abstract fun get(type: String, context: Context, t: T, url: String, params: Map<String, Any>?): Observable<out Response>?
}
