/*
 * Drives LoginActivity: it sends the login code, logs the user in, and runs the 60-second timer
 * for the code button. Each request stores its parameter map in a field before starting its
 * restartable, because the factory reads that field when the request is created. A successful
 * login saves the user to shared preferences before the view's finish is called. The timer state
 * lives here, so a recreated view picks it up in onTakeView.
 */
package com.welravio.lotgold.ui.presenter

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.widget.Toast
import com.google.gson.Gson
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.SPUtils
import com.welravio.common.utils.ToastUtil
import com.welravio.common.utils.network.IRequestManager
import com.welravio.common.utils.network.Response
import com.welravio.lotgold.api.request.CommonRequest
import com.welravio.lotgold.constants.SPConstants
import com.welravio.lotgold.entity.response.UserResponse
import com.welravio.lotgold.ui.activity.LoginActivity
import io.reactivex.Observable
import io.reactivex.functions.BiConsumer
import nucleus5.presenter.Factory
import javax.inject.Inject

class LoginActivityPresenter : BasePresenter<LoginActivity>() {
    @Inject
    lateinit var requestManager: IRequestManager
    @Inject
    lateinit var context: Context

    private val SEND_CODE = 1
    private val LOGIN = 2
    private var codeParams: Map<String, Any?>? = null
    private var loginParams: Map<String, Any?>? = null
    private var countDown: CountDownTimer? = null
    /**
     * Seconds since the last countDown call. It is 0 before the first counted tick and stays at 60
     * after the timer ends.
     */
    private var passed = 0L

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // On failure the view gets the error message, or a fixed text when the throwable has none.
        restartableFirst(SEND_CODE, Factory<Observable<Response>> {
            requestManager.request<Response>(context, CommonRequest::class.java, "user/sendLoginCode", codeParams)
        }, BiConsumer { view, _ -> view.sendCodeSuccess() },
                BiConsumer { view, throwable -> view.sendCodeFail(throwable.message ?: "获取验证码失败") })
        // the user is kept as soon as the server accepts the login: UserUtil.isLogin reads PHONE
        restartableFirst(LOGIN, Factory<Observable<UserResponse>> {
            requestManager.request<UserResponse>(context, CommonRequest::class.java, "user/login", loginParams)
                    .doOnNext {
                        SPUtils.saveString(context, SPConstants.USER_INFO, Gson().toJson(it.data))
                        // The phone from the reply is used when present; otherwise the userPhone
                        // entry of the login map is stored as a string.
                        SPUtils.saveString(context, SPConstants.PHONE, it.data?.userPhone ?: loginParams!!["userPhone"].toString())
                    }
        }, BiConsumer { view, _ -> view.finish() },
                BiConsumer { view, _ -> ToastUtil.textToast(view, "登录失败", Toast.LENGTH_SHORT, Gravity.CENTER) })
    }

    fun getLoginCode(params: Map<String, Any?>) {
        codeParams = params
        start(SEND_CODE)
    }

    fun login(params: Map<String, Any?>) {
        loginParams = params
        start(LOGIN)
    }

    /** Counts the seconds since the code was sent, 1 to 60, to the view; a view taken back gets the latest. */
    fun countDown() {
        // Cancels a running timer, so a second call restarts the count from zero rather than
        // leaving two timers ticking.
        countDown?.cancel()
        passed = 0
        countDown = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up to whole seconds. At 58,995 ms left, (58995 + 999)
                // / 1000 = 59, so passed is 1. The first tick, at about 60,000 ms, gives 0 and is
                // not sent.
                passed = 60 - (millisUntilFinished + 999) / 1000
                if (passed > 0) view?.countDown(passed)
            }

            override fun onFinish() {
                passed = 60
                view?.countDown(60)
            }
        }.start()
    }

    override fun onTakeView(view: LoginActivity) {
        super.onTakeView(view)
        if (passed > 0) view.countDown(passed)
    }

    override fun onDestroy() {
        countDown?.cancel()
        super.onDestroy()
    }
}
