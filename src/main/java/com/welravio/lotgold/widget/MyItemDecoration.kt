/*
 * Leaves interval pixels below every RecyclerView item and none elsewhere, so rows are spaced by
 * interval.
 */
package com.welravio.lotgold.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class MyItemDecoration(var interval: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        outRect?.set(0, 0, 0, interval)
    }
}
