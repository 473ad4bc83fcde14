/*
 * Each call creates a fresh instance of the given BaseRequest class and builds its service from
 * the shared retrofit. It then hands the service, url and params to that instance with the type
 * "retrofit". Whatever the instance answers, null included, is returned unchanged.
 */
package com.welravio.common.utils.network

import android.content.Context
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * IRequestManager over Retrofit (OkHttp, Gson, RxJava2) against the server at baseUrl.
 */
class RequestManager(baseUrl: String) : IRequestManager {
    private val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    override fun post(context: Context, requestClass: Class<out BaseRequest<*>>, url: String, params: Map<String, Any?>?): Observable<out Response>? {
        // newInstance needs a no-argument constructor; a class without one throws here.
        val request = requestClass.newInstance() as BaseRequest<Any>
        // OrderRequest and UserRequest match the url only when the type is "retrofit". A different
        // type makes them return null.
        return request.post("retrofit", context, retrofit.create(request.serviceClass), url, params as Map<String, Any>?)
    }

    override fun get(context: Context, requestClass: Class<out BaseRequest<*>>, url: String, params: Map<String, Any?>?): Observable<out Response>? {
        val request = requestClass.newInstance() as BaseRequest<Any>
        return request.get("retrofit", context, retrofit.create(request.serviceClass), url, params as Map<String, Any>?)
    }
}
