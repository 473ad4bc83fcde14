/*
 * Shows toasts: textToast with a chosen duration at a gravity with no offset, makeLongToast long
 * at the default place.
 */
package com.welravio.common.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun textToast(context: Context, msg: String, duration: Int, gravity: Int) {
        val toast = Toast.makeText(context, msg, duration)
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }

    fun makeLongToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
