/*
 * Holds three restartable requests for CreditAuthActivity: the auth item list, the carrier query
 * and the user's contact info. Each public method starts one of them, and the reply goes to the
 * matching onGet method on the view. None of them takes parameters from the view; the carrier
 * query sends a fixed callback url.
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
import com.welravio.lotgold.entity.response.AuthItemResponse
import com.welravio.lotgold.entity.response.ContactInfoResponse
import com.welravio.lotgold.entity.response.MobileResultResponse
import com.welravio.lotgold.ui.activity.CreditAuthActivity
import io.reactivex.Observable
import io.reactivex.functions.BiConsumer
import nucleus5.presenter.Factory
import javax.inject.Inject

class CreditAuthActivityPresenter : BasePresenter<CreditAuthActivity>() {
    @Inject
    lateinit var requestManager: IRequestManager
    @Inject
    lateinit var context: Context

    private val AUTH_ITEMS = 1
    private val CARRIER = 2
    private val CONTACTS = 3

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // A reply without data still reaches the view, as an empty list that clears the shown
        // items.
        restartableFirst(AUTH_ITEMS, Factory<Observable<AuthItemResponse>> {
            requestManager.request<AuthItemResponse>(context, AuthRequest::class.java, AuthApiConstants.AUTH_AUTHITEMLIST)
        }, BiConsumer { view, response -> view.onGetAuthItems(response.data ?: listOf()) }, null)
        // the carrier's page reports back to this url, which MobileAuthActivity catches
        restartableFirst(CARRIER, Factory<Observable<MobileResultResponse>> {
            // The view gets the result only when the reply has data; without it, no carrier screen
            // opens.
            requestManager.request<MobileResultResponse>(context, AuthRequest::class.java, AuthApiConstants.CARRIER_51GJJ_QUERY,
                    mapOf("callBackUrl" to "anniuhuishoubao://mobilecallback"))
        }, BiConsumer { view, response -> response.data?.let { view.onGetMobileResult(it) } }, null)
        // Contact info goes through the user request type and constants, unlike the two auth
        // requests above.
        restartableFirst(CONTACTS, Factory<Observable<ContactInfoResponse>> {
            requestManager.request<ContactInfoResponse>(context, UserRequest::class.java, UserConstants.USER_CONTACT_INFO)
        }, BiConsumer { view, response -> response.data?.let { view.onGetContactInfo(it) } }, null)
    }

    fun authItemList() = start(AUTH_ITEMS)

    fun carrierQuery() = start(CARRIER)

    fun contactInfo() = start(CONTACTS)
}
