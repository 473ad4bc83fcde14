/*
 * Keeps every value in one private preferences file, common_sp, opened again on each call.
 */
package com.welravio.common.utils

import android.content.Context

/**
 * Strings kept in the app's SharedPreferences.
 */
object SPUtils {
    private const val FILE = "common_sp"

    fun getString(context: Context, key: String, defValue: String?): String? =
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue)

    /**
     * apply writes to disk in the background, and reads in this process see the new value at once.
     * A null value removes the key.
     */
    fun saveString(context: Context, key: String, value: String?) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
