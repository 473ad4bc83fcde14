/*
 * Declares the verification and bank-card endpoints as Retrofit POSTs, with their paths taken from
 * AuthApiConstants. Each call's Observable emits the server envelope, typed by its data. Calls
 * that take a map send it form-encoded; the others post an empty body.
 */
package com.welravio.lotgold.api.service

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.api.constants.AuthApiConstants
import com.welravio.lotgold.entity.response.AuthItemResponse
import com.welravio.lotgold.entity.response.AuthResultResponse
import com.welravio.lotgold.entity.response.BankCheckResultResponse
import com.welravio.lotgold.entity.response.BankNameResponse
import com.welravio.lotgold.entity.response.BindedCardsResponse
import com.welravio.lotgold.entity.response.MobileResultResponse
import com.welravio.lotgold.entity.response.StringResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Without this, Kotlin compiles Map<String, Any> to a wildcard type, which Retrofit refuses as a
 * parameter type.
 */
@JvmSuppressWildcards
interface AuthApiService {
    @POST(AuthApiConstants.AUTH_AUTHITEMLIST)
    fun authItemList(): Observable<AuthItemResponse>

    @FormUrlEncoded
    @POST(AuthApiConstants.AUTH_IDENTITYINFOAUTH)
    fun identifyInfoAuth(@FieldMap params: Map<String, Any>): Observable<AuthResultResponse>

    @FormUrlEncoded
    @POST(AuthApiConstants.CARRIER_51GJJ_QUERY)
    fun carrier51gjjQuery(@FieldMap params: Map<String, Any>): Observable<MobileResultResponse>

    @FormUrlEncoded
    @POST(AuthApiConstants.BINDCARDINAUTH)
    fun bindCardInAuth(@FieldMap params: Map<String, Any>): Observable<BankCheckResultResponse>

    @POST(AuthApiConstants.BINDED_CARD_LIST)
    fun bindedCardList(): Observable<BindedCardsResponse>

    @POST(AuthApiConstants.NEXT_AUTH_ITEM)
    fun nextAuthItem(): Observable<StringResponse>

    /**
     * Answers with the bare envelope: code and message are all it carries.
     */
    @FormUrlEncoded
    @POST(AuthApiConstants.CARD_UNBIND)
    fun cardUnBind(@FieldMap params: Map<String, Any>): Observable<Response>

    /**
     * Answers with the bare envelope, with no data.
     */
    @FormUrlEncoded
    @POST(AuthApiConstants.AUTH_CARD_SET_DEFAULT)
    fun setDefault(@FieldMap params: Map<String, Any>): Observable<Response>

    /**
     * Answers like bindCardInAuth, with a BankCheckResult.
     */
    @FormUrlEncoded
    @POST(AuthApiConstants.AUTH_CARD_CHANGE)
    fun authCardChange(@FieldMap params: Map<String, Any>): Observable<BankCheckResultResponse>

    @FormUrlEncoded
    @POST(AuthApiConstants.AUTH_ZHIMA_AUTH_URL)
    fun authZhimaAuthurl(@FieldMap params: Map<String, Any>): Observable<StringResponse>

    @FormUrlEncoded
    @POST(AuthApiConstants.AUTH_GETBANKNAME)
    fun authGetBankName(@FieldMap params: Map<String, Any>): Observable<BankNameResponse>
}
