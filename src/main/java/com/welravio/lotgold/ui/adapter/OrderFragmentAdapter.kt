/*
 * Binds each OrderBean into an order row with amount, time and status.
 */
package com.welravio.lotgold.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welravio.lotgold.R
import com.welravio.lotgold.entity.order.OrderBean

class OrderFragmentAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.recycle_item_order) {
    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        // The divider is hidden only when the layout position, which counts header rows, equals
        // the data count; with one header, that is the last item.
        helper.getView<View>(R.id.line).visibility =
                if (mData.size == helper.layoutPosition)
                    View.GONE
                else
                    View.VISIBLE
        // Divides the amount by 100 as a Float, so 50000 renders as "500.0元".
        helper.setText(R.id.tvName, item.lendAmount.toFloat().div(100).toString() + "元")
                .setText(R.id.tvTime, item.lendTime + "  申请回收")
                .setText(R.id.tvStatus, item.statusStr)
    }
}
