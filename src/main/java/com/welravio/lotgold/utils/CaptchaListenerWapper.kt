/*
 * Implements every CaptchaListener callback with an empty body, so subclasses override only the
 * events they need.
 */
package com.welravio.lotgold.utils

import com.netease.nis.captcha.CaptchaListener

/**
 * Callbacks a subclass does not override ignore their event.
 */
open class CaptchaListenerWapper : CaptchaListener {

    override fun onReady(ready: Boolean) {
    }

    override fun onValidate(result: String, validate: String?, message: String) {
    }

    override fun closeWindow() {
    }

    override fun onError(code: String) {
    }

    override fun onCancel() {
    }
}
