/*
 * Receives ObserableHorizontalScrollView scroll positions, new then old, on each change.
 */
package com.welravio.lotgold.widget

interface ScrollViewListener {
    fun onScrollChanged(scrollView: ObserableHorizontalScrollView, x: Int, y: Int, oldx: Int, oldy: Int)
}
