/*
 * Serves MainActivity's apply and progress buttons with two restartable requests: the loan info
 * and the app config data. A reply that carries data is passed to onGetLoanInfo or onGetAppConfig,
 * which opens the next screen.
 */
package com.welravio.lotgold.ui.presenter

import android.content.Context
import android.os.Bundle
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.api.constants.LoanApiConstants
import com.welravio.lotgold.api.request.CommonRequest
import com.welravio.lotgold.api.request.LoanRequest
import com.welravio.lotgold.entity.response.AppConfigDataResponse
import com.welravio.lotgold.entity.response.LoanInfoResponse
import com.welravio.lotgold.ui.activity.MainActivity
import io.reactivex.Observable
import io.reactivex.functions.BiConsumer
import nucleus5.presenter.Factory
import javax.inject.Inject

class MainActivityPresenter : BasePresenter<MainActivity>() {
    @Inject
    lateinit var requestManager: IRequestManager
    @Inject
    lateinit var context: Context

    private val LOAN_INFO = 1
    private val APP_CONFIG = 2

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // A reply without data calls no view method, so the tap opens nothing.
        restartableFirst(LOAN_INFO, Factory<Observable<LoanInfoResponse>> {
            requestManager.request<LoanInfoResponse>(context, LoanRequest::class.java, LoanApiConstants.LOAN_INFO)
        }, BiConsumer { view, response -> response.data?.let { view.onGetLoanInfo(it) } }, null)
        // Sent through the common request type, with a literal path rather than a LoanApiConstants
        // entry.
        restartableFirst(APP_CONFIG, Factory<Observable<AppConfigDataResponse>> {
            requestManager.request<AppConfigDataResponse>(context, CommonRequest::class.java, "appConfigData")
        }, BiConsumer { view, response -> response.data?.let { view.onGetAppConfig(it) } }, null)
    }

    fun loanInfo() = start(LOAN_INFO)

    fun appConfigData() = start(APP_CONFIG)
}
