package com.welravio.common.utils

import android.app.ActivityManager
import android.content.Context
import android.text.format.Formatter

object DeviceUtil {
    /** The device's total memory as text (e.g. "3.92 GB"), null when the device reports none. */
    fun getTotalMemory(context: Context): String? {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return if (info.totalMem > 0) Formatter.formatFileSize(context, info.totalMem) else null
    }
}
