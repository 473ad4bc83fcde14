/*
 * Shows a loan order for confirmation, lets the user switch the payout bank card and agree to the
 * terms, then submits the application. loadData reads a serialized LoanInfo from the intent and
 * fills the views through updateLoanInfo, or closes the screen when none is present. Money values
 * are integer fen, divided by 100 and formatted as Chinese currency. The confirm tap sends the
 * current card id plus device details to the presenter, and onApplySuccess returns RESULT_OK. A
 * card picked in BankCardsActivity replaces loanInfo.cardInfo, so a later confirm submits the new
 * card id.
 */
package com.welravio.lotgold.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.umeng.analytics.MobclickAgent
import com.welravio.common.utils.ClickUtils
import com.welravio.common.utils.DeviceUtil
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.entity.CardInfo
import com.welravio.lotgold.entity.LoanInfo
import com.welravio.lotgold.entity.UploadEntity
import com.welravio.lotgold.entity.order.OrderDetailBean
import com.welravio.lotgold.ui.presenter.ConfirmOrderPresenter

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import kotlinx.android.synthetic.main.recycle_activity_confirm_order.*
import nucleus5.factory.RequiresPresenter

/**
 * 确认订单
 */
@RequiresPresenter(ConfirmOrderPresenter::class)
class ConfirmOrderActivity : RecycleBaseActivity<ConfirmOrderPresenter>(), ClickUtils.NoFastClickListener {

    companion object {
        private var ORDER_ID = "orderId"
        /**
         * Puts the order id as an Int extra under the ORDER_ID key.
         */
        fun start(context: Context, orderId: Int) {
            val intent = Intent(context, ConfirmOrderActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }

    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView

    override fun getLayoutId(): Int {
        return R.layout.recycle_activity_confirm_order
    }

    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.setText("确认订单")
    }

    override fun initInject() {
        super.initInject()
        activityComponent.inject(this)
        activityComponent.inject(presenter)
    }

    private var loanInfo: LoanInfo? = null
    override fun loadData() {
        // The nullable cast turns a missing extra into null, which closes the screen instead of
        // throwing.
        loanInfo = intent.getSerializableExtra("loanInfo") as LoanInfo?
        if (loanInfo == null) {
            onBackPressedSupport()
        } else {
            updateLoanInfo()
        }
    }

    override fun setListeners() {
        // The checkbox only toggles clickability and colour on the confirm button. The tap itself
        // is handled by the ClickUtils listener registered below.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            tvConfirm.isClickable = isChecked
            tvConfirm.setBackgroundResource(if (isChecked) R.drawable.green2e7d32_r20 else R.drawable.gray757575_r20)
        }
        ClickUtils.setNoFastClickListener(tvConfirm, this)
        ClickUtils.setNoFastClickListener(tvContract, this)
        ClickUtils.setNoFastClickListener(tvBankName, this)
    }

    override fun onNoFastClick(v: View) {
        if (v == tvConfirm) {
            // The card id comes from loanInfo.cardInfo, which onActivityResult may have replaced.
            // The !! chain throws if the card or its id is null. Map.plus returns a new map, so
            // each addition must be reassigned to params.
            var params: Map<String, Any> = mapOf(Pair("cardId", loanInfo!!.cardInfo!!.id!!))
            // Memory is sent only when DeviceUtil returns a non-null value; otherwise the key is
            // left out.
            DeviceUtil.getTotalMemory(applicationContext)?.let {
                params = params.plus(Pair("memory", it))
            }
            params = params.plus(Pair("edition", Build.VERSION.SDK_INT))
            presenter.lonaApply(params)
        } else if (v == tvContract) {
            // The contract link opens only when the report and its href are both present.
            loanInfo!!.report?.href?.let { startActivity(Intent(this, WebviewActivity::class.java).putExtra("url", it)) }
        } else if (v == tvBankName) {
            // The result comes back to onActivityResult under REQUEST_FOR_SWITCH_CARD.
            startActivityForResult(Intent(this, BankCardsActivity::class.java).putExtra("from", "ConfirmOrderActivity"), REQUEST_FOR_SWITCH_CARD)
        }
    }

    fun updateLoanInfo() {
        tvPhoneModel.text = Build.MODEL
        tvMermory.text = DeviceUtil.getTotalMemory(applicationContext)
        tvEdition.text = Build.VERSION.SDK_INT.toString()
        val format: NumberFormat = DecimalFormat.getCurrencyInstance(Locale.CHINA)
        // Amounts are stored in fen, so 12345 displays as ¥123.45.
        tvMoney.text = format.format((loanInfo!!.needRepayAmount ?: 0L) / 100.0)
        // A null amount falls back to 0 and shows as ¥0.00.
        odiEarnest.setTvRightText(format.format((loanInfo!!.earnest ?: 0L) / 100.0))
        odiAdvanceCharge.setTvRightText(format.format((loanInfo!!.advanceCharge ?: 0L) / 100.0))
        odiFinalPayment.setTvRightText(format.format((loanInfo!!.finalPayment ?: 0L) / 100.0))
        tvTime.text = loanInfo!!.lendEndDate ?: ""
        tvContract.text = loanInfo!!.report?.alt ?: ""
        // The bank label is updated only when a card is attached; otherwise it keeps its layout
        // text.
        loanInfo!!.cardInfo?.let {
            tvBankName.text = it.bankName ?: ""
        }
    }

    private val REQUEST_FOR_SWITCH_CARD: Int = 101
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result that carries data is handled; every call is still passed on to super.
        if (requestCode == REQUEST_FOR_SWITCH_CARD && Activity.RESULT_OK == resultCode && data != null) {
            val bankcard = data.getSerializableExtra("bankcard") as UploadEntity
            tvBankName.text = bankcard.bankCardNumber
            val cardInfo = CardInfo().apply {
                bank = bankcard.bankName
                // The label is the bank name plus the last four digits of the card number. For
                // example, a card number ending in 6789 gives "BankName(6789)". substring needs at
                // least four characters.
                bankName = bankcard.bankName + "(" + bankcard.bankCardNumber?.substring(bankcard.bankCardNumber!!.length - 4, bankcard.bankCardNumber!!.length) + ")"
                id = bankcard.id
            }
            // Storing the new card on loanInfo makes the next confirm tap submit this card's id.
            loanInfo!!.cardInfo = cardInfo
            tvBankName.text = cardInfo.bankName
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //订单详情
    fun getOrderDetailSucc(data: OrderDetailBean?) {
        // A null detail response closes the screen.
        if (data == null) {
            onBackPressedSupport()
        } else {
            val format: NumberFormat = DecimalFormat.getCurrencyInstance(Locale.CHINA)
            // The main amount here comes from lendAmount, and the earnest row shows overdueAmount.
            tvMoney.text = format.format(data.lendAmount / 100.0)
            odiEarnest.setTvRightText(format.format((data.overdueAmount?.toInt() ?: 0) / 100.0))
            // When advanceCharge is null, the Int 0 is formatted.
            odiAdvanceCharge.setTvRightText(format.format(data.advanceCharge?.toInt()?.div(100.0) ?: 0))
            odiFinalPayment.setTvRightText(format.format(data.finalPayment / 100.0))
            tvTime.text = data.lendEndDate
        }
    }

    fun onApplySuccess() {
        // RESULT_OK tells a caller that started this screen for a result that the application went
        // through.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Page tracking is keyed by the class's simple name and paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}
