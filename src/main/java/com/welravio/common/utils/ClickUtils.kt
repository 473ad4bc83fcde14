/*
 * Replaces a view's click listener with one that forwards a tap only when MIN_INTERVAL has passed
 * since the last tap it forwarded.
 */
package com.welravio.common.utils

import android.os.SystemClock
import android.view.View

object ClickUtils {
    /** Taps on one view closer together than this are dropped. */
    private const val MIN_INTERVAL = 500L

    interface NoFastClickListener {
        fun onNoFastClick(v: View)
    }

    fun setNoFastClickListener(view: View, listener: NoFastClickListener) {
        // Starts one interval in the past, so the first tap always passes. Each call keeps its own
        // timer for its view.
        var last = -MIN_INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= MIN_INTERVAL) {
                last = now
                listener.onNoFastClick(it)
            }
        }
    }
}
