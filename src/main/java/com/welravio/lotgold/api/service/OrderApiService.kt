/*
 * These paths must equal the url strings OrderRequest switches on, since it forwards by those same
 * literals.
 */
package com.welravio.lotgold.api.service

import com.welravio.lotgold.entity.order.OrderDetailResponse
import com.welravio.lotgold.entity.order.OrderListResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface OrderApiService {
    @POST("bill/billList")
    fun billList(): Observable<OrderListResponse>

    @FormUrlEncoded
    @POST("bill/billDetail")
    fun billDetail(@FieldMap params: Map<String, Any>): Observable<OrderDetailResponse>
}
