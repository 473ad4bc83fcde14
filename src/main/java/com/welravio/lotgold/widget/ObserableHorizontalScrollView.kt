/*
 * Horizontal scroll view that forwards each scroll change to an optional listener and handles
 * sideways drags itself. onInterceptTouchEvent records the down point and claims the gesture once
 * a move is mainly horizontal while pos is 0; onTouchEvent then scrolls by each move's x delta.
 * Both handlers share the last touch coordinates, so interception on the down event seeds the
 * first delta.
 */
package com.welravio.lotgold.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class ObserableHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private var listener: ScrollViewListener? = null
    /**
     * Cleared on every down and set on a mainly horizontal move; onInterceptTouchEvent returns it,
     * so true hands later events to onTouchEvent.
     */
    private var isDragCanvsMode: Boolean = false
    private var mStartDownX: Float = 0f
    private var mStartDownY: Float = 0f
    private var mMoveDragCanvsX: Float = 0f
    private var mMoveDragCanvsY: Float = 0f
    /**
     * Set by callers; horizontal drags are intercepted only while it is 0.
     */
    var pos = 0


    fun setScrollViewListener(scrollViewListener: ScrollViewListener?) {
        this.listener = scrollViewListener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (listener != null) {
            listener!!.onScrollChanged(this, l, t, oldl, oldt)
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> isDoubleDrag = true
            MotionEvent.ACTION_MOVE -> {
                mMoveDragCanvsX = ev.x
                mMoveDragCanvsY = ev.y
                val canvsMoveX = mMoveDragCanvsX - mStartDownX //大于0向右边滑
                // Scrolling by the negative delta makes the content follow the finger: a move from
                // x 100 to 130 scrolls by -30.
                scrollBy(-canvsMoveX.toInt(), 0)
            }
            MotionEvent.ACTION_CANCEL -> isDoubleDrag = false
            MotionEvent.ACTION_UP -> {
            }
            else -> {
            }
        }
        //记得必须赋值上一次的位置
        mStartDownX = mMoveDragCanvsX
        mStartDownY = mMoveDragCanvsY
        return false
    }

    private var isDoubleDrag: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                mStartDownX = ev.x
                mStartDownY = ev.y
                isDragCanvsMode = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Needs horizontal travel above twice the vertical: dx 40 with dy 15 intercepts
                // (40 > 30), dx 40 with dy 25 does not (40 < 50).
                if (Math.abs(ev.x - mStartDownX) > Math.abs(ev.y - mStartDownY) * 2 && pos == 0) isDragCanvsMode = true
            }
            MotionEvent.ACTION_CANCEL -> {
            }
            MotionEvent.ACTION_UP -> {
            }
            else -> {
            }
        }

        return isDragCanvsMode
    }
}
