/*
 * Turns a URL string into a Uri; null or empty gives null.
 */
package com.welravio.common.utils.image

import android.net.Uri
import android.text.TextUtils

object ImageUriUtil {
    fun getImageUri(url: String?): Uri? = if (TextUtils.isEmpty(url)) null else Uri.parse(url)
}
