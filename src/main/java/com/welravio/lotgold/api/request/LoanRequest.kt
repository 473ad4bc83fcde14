/*
 * Turns a loan path into an Observable from the LoanApiService passed in. post matches url against
 * LoanApiConstants and picks loanApply or loanInfo. Each builder calls the service, filters
 * through a BasePredicate, subscribes on the IO scheduler and delivers on the Android main thread.
 * get builds nothing and returns null for every input.
 */
package com.welravio.lotgold.api.request

import android.content.Context
import com.welravio.common.utils.network.BaseRequest
import com.welravio.common.utils.network.Response
import com.welravio.common.utils.network.function.BasePredicate
import com.welravio.lotgold.api.constants.LoanApiConstants
import com.welravio.lotgold.api.service.LoanApiService
import com.welravio.lotgold.entity.response.LoanInfoResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoanRequest:BaseRequest<LoanApiService>() {
    // The service class is fixed; assigned values are ignored.
    override var serviceClass: Class<LoanApiService>
        get() = LoanApiService::class.java
        set(value) {}

    override fun post(type: String, context: Context, t: LoanApiService, url: String, params: Map<String, Any>?): Observable<out Response>? {
        // Exact, case-sensitive type match, so "Retrofit" skips the branch and returns null.
        if (type == "retrofit"){
            when(url){
                LoanApiConstants.LOAN_APPLY->return loanApply(context,t,params)
                LoanApiConstants.LOAN_INFO->return loanInfo(context,t)
            }
        }
        // Reached for a non-retrofit type or for any url other than the two loan paths.
        return null
    }

    /**
     * Takes no params, so any map the caller passes for LOAN_INFO is ignored.
     */
    private fun loanInfo(context: Context, t: LoanApiService): Observable<LoanInfoResponse>{
        return t.loanInfo()
                .filter(BasePredicate(context,"数据加载失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Throws on the cast if params is null; loanInfo has no such case.
     */
    private fun loanApply(context: Context, t: LoanApiService,params: Map<String, Any>?): Observable<Response>{
        return t.loanApply(params as Map<String, Any>)
                .filter(BasePredicate(context,"申请失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun get(type: String, context: Context, t: LoanApiService, url: String, params: Map<String, Any>?): Observable<out Response>? {
        return null
    }

}
