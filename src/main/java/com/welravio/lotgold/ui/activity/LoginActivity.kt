/*
 * Runs a login screen where the user enters a phone number and an SMS code. Taps go to
 * onNoFastClick, which validates input through check, packs the fields into an ArrayMap and hands
 * it to the presenter. The presenter reports back through sendCodeSuccess or sendCodeFail.
 * sendCodeSuccess greys the get-code view and then starts the presenter's countdown, and countDown
 * updates that view's label until it is enabled again at 60. onResume and onPause bracket the
 * screen with Umeng page and session tracking.
 */
package com.welravio.lotgold.ui.activity

import android.app.Activity
import android.os.AsyncTask
import android.support.v4.content.ContextCompat
import android.support.v4.util.ArrayMap
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.netease.nis.captcha.Captcha
import com.umeng.analytics.MobclickAgent
import com.welravio.common.utils.ClickUtils
import com.welravio.common.utils.SIMCardInfo
import com.welravio.common.utils.SPUtils
import com.welravio.common.utils.ToastUtil
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.constants.SPConstants
import com.welravio.lotgold.ui.presenter.LoginActivityPresenter
import com.welravio.lotgold.utils.CaptchaListenerWapper
import com.welravio.lotgold.utils.LoginTask

import javax.inject.Inject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import nucleus5.factory.RequiresPresenter

@RequiresPresenter(LoginActivityPresenter::class)
class LoginActivity : RecycleBaseActivity<LoginActivityPresenter>(), ClickUtils.NoFastClickListener {
    /**
     * Every toast and color lookup in this activity uses this as its context. As a lateinit field,
     * it throws if it is read before initInject has filled it.
     */
    @Inject
    lateinit var activity: Activity
    private var loginTask: LoginTask? = null
    private var codeYD: String? = null
    private var captcha: Captcha? = null
    override fun getLayoutId(): Int {
        return R.layout.recycle_activity_login
    }

    override fun initInject() {
        super.initInject()
        activityComponent.inject(this)
        activityComponent.inject(presenter)
    }

    /**
     * Routes clicks on these views through ClickUtils to onNoFastClick below.
     */
    override fun setListeners() {
        super.setListeners()
        ClickUtils.setNoFastClickListener(findViewById<TextView>(R.id.tvGetCode),
                this)
        ClickUtils.setNoFastClickListener(findViewById<Button>(R.id.btLogin),
                this)
        ClickUtils.setNoFastClickListener(findViewById<TextView>(R.id.tvPolicy),
                this)
        ClickUtils.setNoFastClickListener(findViewById<ImageView>(R.id.ivClose),
                this)
    }

    override fun onNoFastClick(v: View) {
        when (v.id) {
            // Only the phone is checked here (check(false)), because no code has been sent yet.
            // The request carries an empty validate value.
            R.id.tvGetCode -> {//获取短信验证码
                if (check(false)) {
                    val params = ArrayMap<String, String>()

                    params["userPhone"] = findViewById<EditText>(R.id.etPhone).text.toString()
                    params["platform"] = "ANDROID"
                    params["validate"] = ""
                    presenter.getLoginCode(params)
                }
            }
            // check(true) also requires the SMS code field to be non-empty before the phone and
            // code are sent.
            R.id.btLogin -> {//登陆
                if (check(true)) {
                    val params = ArrayMap<String, String>()

                    params["userPhone"] = findViewById<EditText>(R.id.etPhone).text.toString()
                    params["phoneCode"] = findViewById<EditText>(R.id.etCode).text.toString()
                    presenter.login(params)
                }
            }
            R.id.ivClose -> finish()
        }
    }

    private fun initCaptcha() {
        captcha = Captcha(activity)
        captcha!!.setCaptchaId(SPUtils.getString(activity, SPConstants.CAPTCHAID, null))
        captcha!!.setDebug(false)
        captcha!!.setTimeout(10000)
        captcha!!.setCaListener(object : CaptchaListenerWapper() {
            override fun onValidate(result: String, validate: String?, message: String) {
                codeYD = validate
                if (validate!!.isNotEmpty()) {
                    Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Int> {
                        if (check(false)) {
                            findViewById<TextView>(R.id.tvGetCode)
                                    .isEnabled = false
                            findViewById<TextView>(R.id.tvGetCode)
                                    .setTextColor(ContextCompat.getColor(activity, R.color.black038))
                            val params = ArrayMap<String, String>()

                            params["userPhone"] = findViewById<EditText>(R.id.etPhone).text.toString()
                            params["platform"] = "ANDROID"
                            params["validate"] = validate
                            presenter.getLoginCode(params)
                        }
                    })
                }
            }

            override fun onCancel() {
                if (loginTask != null) {
                    if (loginTask!!.status == AsyncTask.Status.RUNNING) {
                        loginTask!!.cancel(true)
                    }
                }
            }
        })
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one centered toast.
     * The order is an empty phone, then a phone rejected by SIMCardInfo.isMobileNO, then an empty
     * code, tested only when contaions is true. For example, a valid phone with an empty code
     * passes check(false) but fails check(true).
     */
    private fun check(contaions: Boolean): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etPhone).text.toString())) {
            ToastUtil.textToast(activity, "请输入手机号码", Toast.LENGTH_SHORT, Gravity.CENTER)
            return false
        } else if (!SIMCardInfo.isMobileNO(findViewById<EditText>(R.id.etPhone).text.toString())) {
            ToastUtil.textToast(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT, Gravity.CENTER)
            return false
        } else if (contaions && TextUtils.isEmpty(findViewById<EditText>(R.id.etCode).text.toString())) {
            ToastUtil.textToast(activity, "请输入短信验证码", Toast.LENGTH_SHORT, Gravity.CENTER)
            return false
        }

        return true
    }

    /**
     * Disables and greys the get-code view before starting the presenter's countdown, so another
     * code can't be requested until countDown re-enables it.
     */
    fun sendCodeSuccess() {
        findViewById<TextView>(R.id.tvGetCode)
                .isEnabled = false
        findViewById<TextView>(R.id.tvGetCode)
                .setTextColor(ContextCompat.getColor(activity, R.color.black038))
        presenter.countDown()
    }

    /**
     * Shows the failure message and restores the get-code view to its enabled, primary-colored
     * state so the user can ask again.
     */
    fun sendCodeFail(msg: String) {
        ToastUtil.textToast(activity, msg, Toast.LENGTH_SHORT, Gravity.CENTER)
        findViewById<TextView>(R.id.tvGetCode)
                .isEnabled = true
        findViewById<TextView>(R.id.tvGetCode)
                .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
    }

    /**
     * value is treated as counting toward 60, and the label shows the remainder. For example,
     * value 15 gives the label followed by 45. At exactly 60 the view is enabled, recolored and
     * shows the bare label.
     */
    fun countDown(value: Long) {
        if (value == 60L) {
            findViewById<TextView>(R.id.tvGetCode)
                    .isEnabled = true
            findViewById<TextView>(R.id.tvGetCode)
                    .text = "重新获取"
            findViewById<TextView>(R.id.tvGetCode)
                    .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))

        } else {
            findViewById<TextView>(R.id.tvGetCode)
                    .text = "重新获取" + (60 - value)
        }
    }

    /**
     * The page name is the class's simple name, and onPageEnd in onPause closes the same page.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)//友盟统计
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)//友盟统计
    }
}
