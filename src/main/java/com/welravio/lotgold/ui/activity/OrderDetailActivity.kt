/*
 * Shows one order's amounts, end date and overdue penalty, which OrderDetailActivityPresenter
 * fetches for the "id" extra. onGetOrderDetail fills the rows and stores the order's pay url.
 * While that url is set, the penalty row is coloured as a link, and a tap opens
 * PayRepayMoneyActivity for a result. An OK result from that screen fetches the same order again,
 * which refreshes the rows and the stored url.
 */
package com.welravio.lotgold.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.entity.order.OrderDetailBean
import com.welravio.lotgold.ui.presenter.OrderDetailActivityPresenter
import com.welravio.lotgold.widget.OnOrderDetailItemClickListener
import kotlinx.android.synthetic.main.recycle_activity_order_detail.*
import nucleus5.factory.RequiresPresenter
import java.text.DecimalFormat
import java.util.Locale

/**
 * The order with the "id" extra; a penalty to pay opens its pay page from the penalty row.
 */
@RequiresPresenter(OrderDetailActivityPresenter::class)
class OrderDetailActivity : RecycleBaseActivity<OrderDetailActivityPresenter>() {
    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView
    /**
     * This stays null until the detail arrives, and whenever the order has no pay url. A tap on
     * the penalty row then does nothing.
     */
    private var payUrl: String? = null
    private val REQUEST_FOR_PAY = 101

    override fun getLayoutId(): Int = R.layout.recycle_activity_order_detail

    override fun initInject() {
        super.initInject()
        activityComponent.inject(this)
        activityComponent.inject(presenter)
    }

    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "订单详情"
    }

    override fun setListeners() {
        super.setListeners()
        odiOverdueAmount.setOnOrderDetailItemClickListener(object : OnOrderDetailItemClickListener {
            override fun onOrderDetailItemClick() {
                payUrl?.let { startActivityForResult(Intent(this@OrderDetailActivity, PayRepayMoneyActivity::class.java).putExtra("url", it), REQUEST_FOR_PAY) }
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // If the extra is missing, id 0 is requested.
        presenter.billDetail(intent.getIntExtra("id", 0))
    }

    fun onGetOrderDetail(data: OrderDetailBean) {
        // Each amount is divided by 100.0 before it is formatted as China-locale currency. For
        // example, a value of 123456 shows as 1,234.56 with the currency sign.
        val format = DecimalFormat.getCurrencyInstance(Locale.CHINA)
        odiLendAmount.setTvRightText(format.format(data.lendAmount / 100.0))
        // A missing advance charge, or a missing overdue amount below, formats as zero.
        odiAdvanceCharge.setTvRightText(format.format((data.advanceCharge ?: 0L) / 100.0))
        odiFinalPayment.setTvRightText(format.format(data.finalPayment / 100.0))
        odiLendEndDate.setTvRightText(data.lendEndDate ?: "")
        // Stored before the two lines below, because they pick the penalty text and colour from
        // it.
        payUrl = data.payUrl
        val penalty = format.format((data.overdueAmount ?: 0L) / 100.0)
        odiOverdueAmount.setTvRightText(if (payUrl == null) penalty else "$penalty 去支付")
        odiOverdueAmount.setTvRightColor(ContextCompat.getColor(this, if (payUrl == null) R.color.black087 else R.color.blue2979ff))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloading with the same id refreshes the penalty. Once the order no longer carries a pay
        // url, the row goes back to plain text and stops responding to taps.
        if (requestCode == REQUEST_FOR_PAY && resultCode == Activity.RESULT_OK) presenter.billDetail(intent.getIntExtra("id", 0))
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}
