/*
 * Web view screen for bank card authentication that watches for URLs with the callback scheme that
 * BankcardActivity sends as callBackUrl. Both page navigations and resource loads with that scheme
 * go to onReceiveMobileResult, and all other URLs go to WebviewActivity's handling. The parser
 * reads status, nextItem and msg from the query string. On success it returns RESULT_OK with
 * nextItem and finishes; otherwise it shows a message and stays open.
 */
package com.welravio.lotgold.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.webkit.WebView
import android.widget.Toast

import com.umeng.analytics.MobclickAgent
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.ToastUtil

import java.net.URLDecoder

/**
 * 类描述:银行卡认证
 */
class BankcardAuthActivity : WebviewActivity<BasePresenter<*>>() {

    override fun initToolBar() {
        super.initToolBar()
        tvTitle.text = "银行卡认证"
    }

    override fun parseUrl(view: WebView?, url: String): Boolean {
        // Returns true once the callback is handled, rather than passing it to the base class.
        if (url.startsWith("anniuhuishoubao://")) {
            onReceiveMobileResult(url)
            return true
        }
        return super.parseUrl(view, url)
    }

    override fun parseResource(view: WebView?, url: String?): Boolean {
        // Same check for resource loads, which can arrive with a null URL.
        if (url != null && url.startsWith("anniuhuishoubao://")) {
            onReceiveMobileResult(url)
            return true
        }
        return super.parseResource(view, url)
    }

    private fun onReceiveMobileResult(url: String) {
        try {

            // Text after the first '?' is split on '&', e.g. "…?status=success&nextItem=3" gives
            // ["status=success", "nextItem=3"]. A URL with no '?' throws here and ends in the
            // catch.
            val args = url.split("?")[1].split("&")
            var success = false
            var nextItem: String? = null
            var errorInfo: String? = null
            for (s in args) {
                val params = s.split("=")
                // Keys match case-insensitively, and a repeated key keeps its last value. A
                // matching key with no '=' throws on params[1].
                if (params[0].equals("nextItem", true)) nextItem = params[1]
                else if (params[0].equals("status", true) && params[1].equals("success", true)) success = true
                else if (params[0].equals("msg", true)) {
                    errorInfo = params[1]
                    // Only msg is URL-decoded as UTF-8; nextItem is used as received.
                    errorInfo = URLDecoder.decode(errorInfo, "UTF-8")
                }
            }

            if (success) {
                ToastUtil.textToast(this@BankcardAuthActivity, "绑定成功", Toast.LENGTH_SHORT, Gravity.CENTER)
                val intent = Intent()
                intent.putExtra("nextItem", nextItem)
                // nextItem is null when the query lacks it.
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // An absent or empty msg falls back to the generic failure text.
                if (TextUtils.isEmpty(errorInfo))
                    errorInfo = "绑定失败"
                ToastUtil.makeLongToast(this@BankcardAuthActivity, errorInfo!!)
            }
        } catch (e: Exception) {
            // Any parsing error is shown as a failure, and the screen stays open.
            ToastUtil.textToast(this@BankcardAuthActivity, "绑定失败", Toast.LENGTH_SHORT, Gravity.CENTER)
        }

    }

    override fun needResetTitle(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Paired with the page-end and pause calls in onPause.
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}
