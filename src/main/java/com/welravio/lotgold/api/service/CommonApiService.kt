/*
 * Declares the app-wide endpoints as Retrofit POSTs. They use literal relative paths, resolved
 * against the base url that RequestManager was built with. Map parameters are sent as form fields;
 * calls without one post an empty body.
 */
package com.welravio.lotgold.api.service

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.response.AppConfigDataResponse
import com.welravio.lotgold.entity.response.BannerResponse
import com.welravio.lotgold.entity.response.StringResponse
import com.welravio.lotgold.entity.response.UserConfigResponse
import com.welravio.lotgold.entity.response.UserResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface CommonApiService {
    @POST("appConfigData")
    fun appConfigData(): Observable<AppConfigDataResponse>

    /**
     * Returns the bare envelope; only code and message come back.
     */
    @POST("user/loginOut")
    fun loginOut(): Observable<Response>

    @POST("client/bindClient")
    fun bindClient(): Observable<StringResponse>

    @POST("banner/get")
    fun bannerGet(): Observable<BannerResponse>

    @FormUrlEncoded
    @POST("user/config")
    fun userConfig(@FieldMap params: Map<String, Any>): Observable<UserConfigResponse>

    @FormUrlEncoded
    @POST("user/login")
    fun login(@FieldMap params: Map<String, Any>): Observable<UserResponse>

    @FormUrlEncoded
    @POST("user/sendLoginCode")
    fun sendLoginCode(@FieldMap params: Map<String, Any>): Observable<Response>
}
