/*
 * Declares the loan endpoints as Retrofit POSTs with paths from LoanApiConstants. loanApply sends
 * its map form-encoded and answers with the bare envelope; loanInfo posts an empty body.
 */
package com.welravio.lotgold.api.service

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.api.constants.LoanApiConstants
import com.welravio.lotgold.entity.response.LoanInfoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface LoanApiService {
    @POST(LoanApiConstants.LOAN_INFO)
    fun loanInfo(): Observable<LoanInfoResponse>

    @FormUrlEncoded
    @POST(LoanApiConstants.LOAN_APPLY)
    fun loanApply(@FieldMap params: Map<String, Any>): Observable<Response>
}
