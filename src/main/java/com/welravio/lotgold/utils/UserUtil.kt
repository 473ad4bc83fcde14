/*
 * Counts the user as logged in only when a non-empty phone preference is stored.
 */
package com.welravio.lotgold.utils

import android.content.Context
import android.text.TextUtils
import com.welravio.common.utils.SPUtils
import com.welravio.lotgold.constants.SPConstants

object UserUtil {
    fun isLogin(context: Context) = !TextUtils.isEmpty(SPUtils.getString(context, SPConstants.PHONE, null))
}
