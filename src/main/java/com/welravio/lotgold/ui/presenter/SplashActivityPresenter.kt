/*
 * Drives the splash screen through two restartables that onCreate registers. userConfig() fetches
 * "user/config" with an empty parameter map, stores the response data as JSON under
 * SPConstants.USERCONFIG, and passes non-null data to the view. gotoMain() waits one second on the
 * main thread, then opens MainActivity and finishes the splash. The two run independently, so the
 * timer does not wait for the config, and the caller decides which starts first.
 */
package com.welravio.lotgold.ui.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.util.ArrayMap
import com.google.gson.Gson
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.SPUtils
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.api.request.CommonRequest
import com.welravio.lotgold.constants.SPConstants
import com.welravio.lotgold.entity.response.UserConfigResponse
import com.welravio.lotgold.ui.activity.MainActivity
import com.welravio.lotgold.ui.activity.SplashActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import nucleus5.presenter.Factory
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashActivityPresenter : BasePresenter<SplashActivity>() {
    @Inject
    lateinit var requestManager: IRequestManager
    @Inject
    lateinit var context: Context

    private val USER_CONFIG = 1
    private val GOTO_MAIN = 2

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // the config is cached as soon as it arrives, whether or not the splash is still showing
        restartableFirst(USER_CONFIG, Factory<Observable<UserConfigResponse>> {
            // The cache write sits in doOnNext, inside the stream, so it happens even when the
            // view never receives the response. A null data is serialized as well.
            requestManager.request<UserConfigResponse>(context, CommonRequest::class.java, "user/config", ArrayMap())
                    .doOnNext { SPUtils.saveString(context, SPConstants.USERCONFIG, Gson().toJson(it.data)) }
        }, BiConsumer { view, response -> response.data?.let { view.onGetUserConfig(it) } }, null)
        // the splash stays for a second, then the hub opens in its place
        restartableFirst(GOTO_MAIN, Factory<Observable<Long>> { Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()) },
                BiConsumer { view, _ ->
                    view.startActivity(Intent(view, MainActivity::class.java))
                    // Finishing drops the splash from the back stack, so Back from the hub does
                    // not return to it.
                    view.finish()
                }, null)
    }

    /**
     * Both start methods rely on onCreate having registered their restartable ids.
     */
    fun userConfig() = start(USER_CONFIG)

    fun gotoMain() = start(GOTO_MAIN)
}
