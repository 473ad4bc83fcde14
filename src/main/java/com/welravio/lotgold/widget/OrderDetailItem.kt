/*
 * Row view that inflates a left and a right label into itself, fills them from XML attributes, and
 * lets callers later change both texts, the right colour and the right label's click handler. Each
 * setter looks its label up again with findViewById, so it only works after init has inflated the
 * layout.
 */
package com.welravio.lotgold.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welravio.lotgold.R

class OrderDetailItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var onOrderDetailItemClickListener: OnOrderDetailItemClickListener? = null

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflating with this as the root attaches the children, so the ids used by the setters
        // resolve.
        inflate(context, R.layout.widget_item_order_detail, this)
        if (attrs != null) {
            // The right text color defaults to black087.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderDetailItem)
            setTvLeftText(typedArray.getString(R.styleable.OrderDetailItem_leftText))
            setTvRightText(typedArray.getString(R.styleable.OrderDetailItem_rightText))
            setTvRightColor(typedArray.getColor(R.styleable.OrderDetailItem_colorRightText, ContextCompat.getColor(context, R.color.black087)))
            // The TypedArray must be recycled after reading; text attributes missing from XML come
            // back null and leave the label empty.
            typedArray.recycle()
        }
    }


    /**
     * 设置Item左边的字
     */
    fun setTvLeftText(text: String?) {
        findViewById<TextView>(R.id.tvLeft).text = text
    }

    /**
     * 设置Item右边的字
     */
    fun setTvRightText(text: String?) {
        findViewById<TextView>(R.id.tvRight).text = text
    }

    /**
     * 设置Item右边字的颜色
     */
    fun setTvRightColor(color: Int) {
        findViewById<TextView>(R.id.tvRight).setTextColor(color)
    }

    /**
     * 设置Item可点击
     */
    fun setOnOrderDetailItemClickListener(onOrderDetailItemClickListener: OnOrderDetailItemClickListener) {
        this.onOrderDetailItemClickListener = onOrderDetailItemClickListener
        // Only the right label gets the click handler, not the whole row.
        findViewById<View>(R.id.tvRight).setOnClickListener { onOrderDetailItemClickListener.onOrderDetailItemClick() }
    }
}
