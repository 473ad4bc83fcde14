/*
 * Sends the identity form for IdentityActivity. identityInfoAuth stores the map and starts the
 * single restartable. Its factory posts the map, and its reply calls onSubmitSuccess on the view.
 */
package com.welravio.lotgold.ui.presenter

import android.content.Context
import android.os.Bundle
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.api.constants.AuthApiConstants
import com.welravio.lotgold.api.request.AuthRequest
import com.welravio.lotgold.entity.AuthResult
import com.welravio.lotgold.entity.response.AuthResultResponse
import com.welravio.lotgold.ui.activity.IdentityActivity
import io.reactivex.Observable
import io.reactivex.functions.BiConsumer
import nucleus5.presenter.Factory
import javax.inject.Inject

class IdentityActivityPresenter : BasePresenter<IdentityActivity>() {
    @Inject
    lateinit var requestManager: IRequestManager
    @Inject
    lateinit var context: Context

    private val IDENTITY_AUTH = 1
    /**
     * Set before start, because the factory reads it when the request is created and must send the
     * current form.
     */
    private var params: Map<String, Any?>? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // A reply with no data still reaches onSubmitSuccess, with an AuthResult built from null.
        restartableFirst(IDENTITY_AUTH, Factory<Observable<AuthResultResponse>> {
            requestManager.request<AuthResultResponse>(context, AuthRequest::class.java, AuthApiConstants.AUTH_IDENTITYINFOAUTH, params)
        }, BiConsumer { view, response -> view.onSubmitSuccess(response.data ?: AuthResult(null)) }, null)
    }

    fun identityInfoAuth(params: Map<String, Any?>) {
        this.params = params
        start(IDENTITY_AUTH)
    }
}
