package com.welravio.common.utils.network.function

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.welravio.common.utils.ToastUtil
import com.welravio.common.utils.network.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate

/**
 * Passes successful responses. A failed one is dropped, and its text is toasted: the server's
 * message, or failText when the server gives none or when onlyFailText is set. No text, no toast.
 */
class BasePredicate(private val context: Context, private val failText: String?, private val onlyFailText: Boolean) : Predicate<Response> {
    override fun test(response: Response): Boolean {
        if (response.isSuccess()) return true
        val text = if (onlyFailText || TextUtils.isEmpty(response.message)) failText else response.message
        if (!TextUtils.isEmpty(text)) {
            // may run on an io thread: the toast is shown from the main thread
            AndroidSchedulers.mainThread().scheduleDirect {
                ToastUtil.textToast(context, text!!, Toast.LENGTH_SHORT, Gravity.CENTER)
            }
        }
        return false
    }
}
