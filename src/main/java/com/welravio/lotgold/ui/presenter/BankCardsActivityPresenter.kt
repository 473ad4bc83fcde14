/*
 * Runs the bank card list, set-default and unbind requests for BankCardsActivity as Nucleus
 * restartables. setDefault and unBind store the card id in a field before they start their
 * request. A successful change restarts the list request, so the view receives the updated cards
 * through onGetCards.
 */
package com.welravio.lotgold.ui.presenter

import android.content.Context
import android.os.Bundle
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.network.IRequestManager
import com.welravio.common.utils.network.Response
import com.welravio.lotgold.api.constants.AuthApiConstants
import com.welravio.lotgold.api.request.AuthRequest
import com.welravio.lotgold.entity.response.BindedCardsResponse
import com.welravio.lotgold.ui.activity.BankCardsActivity
import io.reactivex.Observable
import io.reactivex.functions.BiConsumer
import nucleus5.presenter.Factory
import javax.inject.Inject

class BankCardsActivityPresenter : BasePresenter<BankCardsActivity>() {
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var requestManager: IRequestManager

    private val CARD_LIST = 1
    private val SET_DEFAULT = 2
    private val UNBIND = 3
    /**
     * The set-default and unbind factories read this when start creates their request, so it has
     * to be assigned before start is called.
     */
    private var cardId: Long? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // A reply without data gives the view an empty list.
        restartableFirst(CARD_LIST, Factory<Observable<BindedCardsResponse>> {
            requestManager.request<BindedCardsResponse>(context, AuthRequest::class.java, AuthApiConstants.BINDED_CARD_LIST)
        }, BiConsumer { view, response -> view.onGetCards(response.data ?: listOf()) }, null)
        // either change shows in the list loaded again
        for ((id, url) in listOf(SET_DEFAULT to AuthApiConstants.AUTH_CARD_SET_DEFAULT, UNBIND to AuthApiConstants.CARD_UNBIND)) {
            restartableFirst(id, Factory<Observable<Response>> {
                requestManager.request<Response>(context, AuthRequest::class.java, url, mapOf("cardId" to cardId))
            }, BiConsumer { _, _ -> start(CARD_LIST) }, null)
        }
    }

    fun cardList() = start(CARD_LIST)

    fun setDefault(cardId: Long?) {
        this.cardId = cardId
        start(SET_DEFAULT)
    }

    fun unBind(cardId: Long?) {
        this.cardId = cardId
        start(UNBIND)
    }
}
