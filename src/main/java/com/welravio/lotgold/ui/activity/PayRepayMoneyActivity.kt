/*
 * Shows a penalty payment page in WebviewActivity and intercepts navigations or resource loads
 * whose URL starts with OrderDetailConstants.DO_PAY. The query of such a URL is scanned for
 * status=success. When it is found, the screen returns RESULT_OK and finishes; other statuses
 * leave it open without any message.
 */
package com.welravio.lotgold.ui.activity

import android.app.Activity
import android.webkit.WebView

import com.umeng.analytics.MobclickAgent
import com.welravio.common.base.BasePresenter
import com.welravio.lotgold.constants.OrderDetailConstants

class PayRepayMoneyActivity : WebviewActivity<BasePresenter<PayRepayMoneyActivity>>() {
    override fun initToolBar() {
        super.initToolBar()
        tvTitle.text = "支付违约金"
    }
    override fun parseUrl(view: WebView?, url: String): Boolean {
        if (url.startsWith(OrderDetailConstants.DO_PAY)) {
            onReceiveMobileResult(url)
            return true
        }
        return super.parseUrl(view, url)
    }
    override fun parseResource(view: WebView?, url: String?): Boolean {
        if (url != null && url.startsWith(OrderDetailConstants.DO_PAY)) {
            onReceiveMobileResult(url)
            return true
        }
        return super.parseResource(view, url)
    }

    /**
     * Every '&' pair is checked, in any order, with case-insensitive name and value matching, and
     * pairs without '=' are skipped. For example, a URL ending in ?id=7&status=SUCCESS finishes,
     * while one with no '?' does nothing.
     */
    private fun onReceiveMobileResult(url: String) {
        var params = url.split("?")
        if (params.size > 1) {
            for (str in params[1].split("&")) {
                var values = str.split("=")
                if (values.size > 1 && "status".equals(values[0], true)) {
                    if ("success".equals(values[1], true)) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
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
