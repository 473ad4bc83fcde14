/*
 * Tests three widgets built on their own, outside any activity: OrderDetailItem's attributes and
 * click, ObserableHorizontalScrollView's scroll callback and drag interception, and
 * MyItemDecoration's offsets.
 */
package com.welravio.lotgold

import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.welravio.lotgold.TestSupport.app
import com.welravio.lotgold.widget.MyItemDecoration
import com.welravio.lotgold.widget.ObserableHorizontalScrollView
import com.welravio.lotgold.widget.OnOrderDetailItemClickListener
import com.welravio.lotgold.widget.OrderDetailItem
import com.welravio.lotgold.widget.ScrollViewListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class WidgetsTest : JobTest() {
    @Test
    fun orderDetailItemReadsItsAttributesAndOnlyTheRightTextClicks() {
        // The colour #ff0000 must come through as Color.RED, and an item with no attributes falls
        // back to black087 for the right text.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.leftText, "违约金")
                .addAttribute(R.attr.rightText, "¥1.00").addAttribute(R.attr.colorRightText, "#ff0000").build()
        val item = OrderDetailItem(app, attrs)
        val left = item.findViewById<TextView>(R.id.tvLeft)
        val right = item.findViewById<TextView>(R.id.tvRight)
        assertEquals("违约金", left.text.toString())
        assertEquals("¥1.00", right.text.toString())
        assertEquals(Color.RED, right.currentTextColor)
        val plain = OrderDetailItem(app, Robolectric.buildAttributeSet().build())
        assertEquals(app.getColor(R.color.black087), plain.findViewById<TextView>(R.id.tvRight).currentTextColor)
        var clicks = 0
        item.setOnOrderDetailItemClickListener(object : OnOrderDetailItemClickListener {
            override fun onOrderDetailItemClick() {
                clicks++
            }
        })
        // Only the right text fires the listener, so two clicks count once.
        left.performClick()
        right.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun scrollViewTellsItsListenerAndTakesOnlyMostlyHorizontalDragsAtTheStart() {
        val view = ObserableHorizontalScrollView(app)
        // A 1000-wide child in a 100-wide view leaves room to scroll; measure and layout come
        // first so that scrollTo has sizes to clamp against and keeps 50.
        view.addView(View(app).apply { minimumWidth = 1000 })
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 10)
        var seen = listOf<Int>()
        view.setScrollViewListener(object : ScrollViewListener {
            override fun onScrollChanged(scrollView: ObserableHorizontalScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                seen = listOf(x, oldx)
            }
        })
        view.scrollTo(50, 0)
        // The listener gets the new x, 50, and the old one, 0.
        assertEquals(listOf(50, 0), seen)
        // Presses at the origin, then moves by dx and dy, and answers whether the move is taken
        // from the children.
        fun drag(dx: Float, dy: Float): Boolean {
            view.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            return view.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, dy, 0))
        }
        // A drag of 30 across with 10 down is taken, but with 16 down it is not; with pos set to
        // 1, even the first drag is refused.
        assertTrue(drag(30f, 10f))
        assertFalse(drag(30f, 16f))
        view.pos = 1
        assertFalse(drag(30f, 10f))
    }

    @Test
    fun itemDecorationSpacesOnlyTheBottom() {
        // Every side starts at 1, so the check shows that all four sides are written, not only the
        // bottom.
        val offsets = Rect(1, 1, 1, 1)
        MyItemDecoration(12).getItemOffsets(offsets, null, null, null)
        assertEquals(Rect(0, 0, 0, 12), offsets)
    }
}
