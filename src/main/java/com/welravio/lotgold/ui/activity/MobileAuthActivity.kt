package com.welravio.lotgold.ui.activity

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.webkit.WebView
import android.widget.Toast

import com.umeng.analytics.MobclickAgent
import com.welravio.common.utils.ToastUtil
import com.welravio.lotgold.ui.presenter.MobileAuthActivityPresenter
import java.net.URLDecoder

import nucleus5.factory.RequiresPresenter

@RequiresPresenter(MobileAuthActivityPresenter::class)
class MobileAuthActivity : WebviewActivity<MobileAuthActivityPresenter>() {


    override fun initToolBar() {
        super.initToolBar()
        tvTitle.text = "运营商认证"
    }

    override fun parseUrl(view: WebView?, url: String): Boolean {
        if (url.startsWith("anniuhuishoubao://")) {
            onReceiveMobileResult(url)
            return true
        }


        return super.parseUrl(view, url)
    }

    /**
     * The URL may be null here, so it is checked before startsWith. Other URLs fall through to the
     * base class.
     */
    override fun parseResource(view: WebView?, url: String?): Boolean {
        if (url != null && url.startsWith("anniuhuishoubao://")) {
            onReceiveMobileResult(url)
            return true
        }
        return super.parseResource(view, url)
    }

    /**
     * Success when the first query parameter is success=true;
     * otherwise a msg parameter in second place is shown if present.
     */
    private fun onReceiveMobileResult(url: String) {
        try {
            val params = url.split("?")[1].split("&")
            val firstParam = params[0].split("=")
            if (firstParam[0].equals("success", true) && firstParam[1].equals("true", true)) {
                ToastUtil.textToast(this, "认证成功", Toast.LENGTH_SHORT, Gravity.CENTER)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // On failure a second parameter must exist; otherwise the index error leads to the
                // generic failure toast.
                val secondParam = params[1].split("=")
                if (secondParam[0].equals("msg", true) && !TextUtils.isEmpty(secondParam[1])) {
                    ToastUtil.textToast(this, URLDecoder.decode(secondParam[1], "UTF-8"), Toast.LENGTH_SHORT, Gravity.CENTER)
                } else {
                    ToastUtil.textToast(this, "认证失败", Toast.LENGTH_SHORT, Gravity.CENTER)
                }
            }
        } catch (ex: Exception) {
            ToastUtil.textToast(this, "认证失败", Toast.LENGTH_SHORT, Gravity.CENTER)
        }

    }

    override fun needResetTitle(): Boolean {
        return false
    }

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
