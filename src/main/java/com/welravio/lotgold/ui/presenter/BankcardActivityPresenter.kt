/*
 * Serves BankcardActivity with four requests: the user's info, the bank name for a card, binding a
 * card and changing a card. The three card requests read one shared params field. The private
 * start overload sets that field before starting the restartable, so each request sends the map
 * from the call that started it. Binding and changing share one reply handler, which passes the
 * result to onGetBankResult.
 */
package com.welravio.lotgold.ui.presenter

import android.content.Context
import android.os.Bundle
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.api.constants.AuthApiConstants
import com.welravio.lotgold.api.constants.UserConstants
import com.welravio.lotgold.api.request.AuthRequest
import com.welravio.lotgold.api.request.UserRequest
import com.welravio.lotgold.entity.response.BankCheckResultResponse
import com.welravio.lotgold.entity.response.BankNameResponse
import com.welravio.lotgold.entity.response.UserResponse
import com.welravio.lotgold.ui.activity.BankcardActivity
import io.reactivex.Observable
import io.reactivex.functions.BiConsumer
import nucleus5.presenter.Factory
import javax.inject.Inject

class BankcardActivityPresenter : BasePresenter<BankcardActivity>() {
    @Inject
    lateinit var requestManager: IRequestManager
    @Inject
    lateinit var context: Context

    private val USER_INFO = 1
    private val BANK_NAME = 2
    private val BIND_CARD = 3
    private val CHANGE_CARD = 4
    /**
     * Shared by the bank name, bind and change requests; the user info request does not send it.
     */
    private var params: Map<String, Any?>? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // A user reply without data calls no view method.
        restartableFirst(USER_INFO, Factory<Observable<UserResponse>> {
            requestManager.request<UserResponse>(context, UserRequest::class.java, UserConstants.USER_INFO)
        }, BiConsumer { view, response -> response.data?.let { view.onGetUser(it) } }, null)
        // A reply without a name still calls onGetBankName, with an empty string.
        restartableFirst(BANK_NAME, Factory<Observable<BankNameResponse>> {
            requestManager.request<BankNameResponse>(context, AuthRequest::class.java, AuthApiConstants.AUTH_GETBANKNAME, params)
        }, BiConsumer { view, response -> view.onGetBankName(response.data ?: "") }, null)
        // binding and changing both answer with the bank's verification page
        for ((id, url) in listOf(BIND_CARD to AuthApiConstants.BINDCARDINAUTH, CHANGE_CARD to AuthApiConstants.AUTH_CARD_CHANGE)) {
            restartableFirst(id, Factory<Observable<BankCheckResultResponse>> {
                requestManager.request<BankCheckResultResponse>(context, AuthRequest::class.java, url, params)
            }, BiConsumer { view, response -> response.data?.let { view.onGetBankResult(it) } }, null)
        }
    }

    fun userInfo() = start(USER_INFO)

    fun authGetBankName(params: Map<String, Any?>) = start(BANK_NAME, params)

    fun bindCardInAuth(params: Map<String, Any?>) = start(BIND_CARD, params)

    fun changeCard(params: Map<String, Any?>) = start(CHANGE_CARD, params)

    /**
     * Overloads the base start(id). The field must hold the new map before start creates the
     * request, because the factory reads it at that moment.
     */
    private fun start(id: Int, params: Map<String, Any?>) {
        this.params = params
        start(id)
    }
}
