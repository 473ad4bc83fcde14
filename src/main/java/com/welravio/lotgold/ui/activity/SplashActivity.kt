/*
 * Shows a full-screen splash with the company name, requests the phone-state permission, then
 * hands off to the presenter. loadData fills in the name from a cached UserConfig JSON string when
 * one exists. When the permission is granted, the presenter is injected and asked for the config
 * only if that cache was empty, and gotoMain is called in either case. A denied permission closes
 * the activity.
 */
package com.welravio.lotgold.ui.activity

import android.view.WindowManager

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import com.welravio.common.utils.SPUtils
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.constants.SPConstants
import com.welravio.lotgold.entity.UserConfig
import com.welravio.lotgold.ui.presenter.SplashActivityPresenter

import kotlinx.android.synthetic.main.recycle_activity_splash.*

import nucleus5.factory.RequiresPresenter

@RequiresPresenter(SplashActivityPresenter::class)
class SplashActivity : RecycleBaseActivity<SplashActivityPresenter>() {
    private val REQUEST_PERMISSION = 1001
    private var cachedConfig: String? = null

    override fun getLayoutId(): Int = R.layout.recycle_activity_splash

    override fun initWindow() {
        super.initWindow()
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun loadData() {
        super.loadData()
        // A cached UserConfig JSON lets the company name show at once. cachedConfig also decides later
        // whether the presenter must fetch the config.
        cachedConfig = SPUtils.getString(this, SPConstants.USERCONFIG, null)
        if (!cachedConfig.isNullOrEmpty()) {
            // Gson throws on malformed JSON, so the cached string must be valid. A null company
            // name shows as empty text.
            val userConfig = Gson().fromJson(cachedConfig, UserConfig::class.java)
            tvCompony.text = userConfig?.appCompanyName ?: ""
        }

        AndPermission.with(this)
                .requestCode(REQUEST_PERMISSION)
                .permission("android.permission.READ_PHONE_STATE")
                .callback(object : PermissionListener {
                    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                        if (cachedConfig.isNullOrEmpty()) {
                            // The presenter is injected only here, right before userConfig(). With
                            // a cached config, no injection happens before gotoMain.
                            activityComponent.inject(presenter)
                            presenter.userConfig()
                        }
                        presenter.gotoMain()
                    }

                    override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
                        // Without the permission, the splash ends without calling gotoMain.
                        finish()
                    }

                })
                .start()

    }

    /**
     * Overwrites the name set from the cache with the given config's name. A null company name
     * shows as empty text.
     */
    fun onGetUserConfig(data: UserConfig) {
        tvCompony.text = data.appCompanyName ?: ""
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}
