package com.welravio.lotgold

import android.app.Activity
import android.app.ActivityManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.welravio.lotgold.TestSupport.app
import com.welravio.lotgold.TestSupport.identityAndCard
import com.welravio.lotgold.TestSupport.idleUntil
import com.welravio.lotgold.TestSupport.login
import com.welravio.lotgold.TestSupport.offline
import com.welravio.lotgold.TestSupport.openPage
import com.welravio.lotgold.TestSupport.pass
import com.welravio.lotgold.TestSupport.serve
import com.welravio.lotgold.TestSupport.start
import com.welravio.lotgold.TestSupport.started
import com.welravio.lotgold.TestSupport.tap
import com.welravio.lotgold.TestSupport.text
import com.welravio.lotgold.entity.CardInfo
import com.welravio.lotgold.entity.LoanInfo
import com.welravio.lotgold.entity.UserStatus
import com.welravio.lotgold.ui.activity.BankCardsActivity
import com.welravio.lotgold.ui.activity.BankcardActivity
import com.welravio.lotgold.ui.activity.ConfirmOrderActivity
import com.welravio.lotgold.ui.activity.MainActivity
import com.welravio.lotgold.ui.activity.OrderDetailActivity
import com.welravio.lotgold.ui.activity.PayRepayMoneyActivity
import com.welravio.lotgold.ui.activity.ReviewprogressActivity
import com.welravio.lotgold.ui.activity.WebviewActivity
import com.welravio.lotgold.widget.OrderDetailItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoanJobsTest : JobTest() {
    /**
     * Rows are bound only after the adapter gets its data from the backend, so this waits for the
     * holder first; the !! below cannot fail, because idleUntil fails the test after five seconds
     * instead of returning.
     */
    private fun row(list: RecyclerView, position: Int): View {
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Text of the tvRight view inside an OrderDetailItem, which is the value shown on the right of
     * a detail row.
     */
    private fun right(activity: Activity, id: Int) = activity.findViewById<OrderDetailItem>(id).findViewById<TextView>(R.id.tvRight).text.toString()

    /**
     * Opens the row's settings dialog and clicks list item choice; the card test below uses 0 to
     * make the card the default, 1 to unbind it and 2 to change it, as its assertions show.
     */
    private fun setting(list: RecyclerView, position: Int, choice: Int) {
        row(list, position).findViewById<View>(R.id.ivSetting).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, choice, 0)
    }

    @Test
    fun bankCardsListTheDefaultTagSetDefaultUnbindAndChange() {
        login()
        identityAndCard()
        identityAndCard("6227001234567890")
        val cards = start(BankCardsActivity::class.java)
        val list = cards.findViewById<RecyclerView>(R.id.rvCards)
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.tvDefault).visibility)
        assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.tvDefault).visibility)
        setting(list, 1, 0)
        idleUntil { row(list, 1).findViewById<View>(R.id.tvDefault).visibility == View.VISIBLE }
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.tvDefault).visibility)
        setting(list, 0, 1)
        idleUntil { list.adapter!!.itemCount == 1 }
        // The change starts BankcardActivity with the old card's id, which is 2 because card 1 is
        // gone.
        setting(list, 0, 2)
        val change = shadowOf(cards).nextStartedActivity
        assertEquals(BankcardActivity::class.java.name, change.component!!.className)
        assertEquals(2L, change.getLongExtra("oldCardId", 0))
    }

    @Test
    fun confirmOrderShowsTheLoanGatesConfirmOnTheAgreementAndApplies() {
        login()
        identityAndCard()
        // A total memory of 4,000,000,000 bytes is expected as "4.00 GB" on screen and in the
        // apply request, so the size is shown in units of 10^9 bytes; units of 2^30 would give
        // 3.73.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4_000_000_000 })
        val main = start(MainActivity::class.java)
        tap(main, R.id.btApply)
        // The main screen starts the next screen only once the loan info has arrived, so this
        // waits for that Intent; its loanInfo extra then starts the confirmation screen.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val loan = shadowOf(main).nextStartedActivity
        val confirm = start(ConfirmOrderActivity::class.java, loan)
        // The end date is today plus seven days, so it is compared with the extra rather than with
        // fixed text.
        assertEquals((loan.getSerializableExtra("loanInfo") as LoanInfo).lendEndDate!!, text(confirm, R.id.tvTime))
        assertEquals("¥1,000.00", text(confirm, R.id.tvMoney))
        assertEquals("¥20.00", right(confirm, R.id.odiAdvanceCharge))
        assertEquals("¥1,000.00", right(confirm, R.id.odiFinalPayment))
        assertEquals("《手机回收协议》", text(confirm, R.id.tvContract))
        assertEquals("工商银行(7890)", text(confirm, R.id.tvBankName))
        assertEquals(Build.MODEL, text(confirm, R.id.tvPhoneModel))
        assertEquals("4.00 GB", text(confirm, R.id.tvMermory))
        assertEquals("${Build.VERSION.SDK_INT}", text(confirm, R.id.tvEdition))
        // The agreement box starts ticked: one tap makes confirm unclickable, and a second tap
        // makes it clickable again.
        tap(confirm, R.id.checkbox)
        assertFalse(confirm.findViewById<View>(R.id.tvConfirm).isClickable)
        tap(confirm, R.id.checkbox)
        assertTrue(confirm.findViewById<View>(R.id.tvConfirm).isClickable)
        tap(confirm, R.id.tvContract)
        assertEquals(WebviewActivity::class.java.name, shadowOf(confirm).peekNextStartedActivity().component!!.className)
        assertEquals(backend.baseUrl() + "page/contract", shadowOf(confirm).nextStartedActivity.getStringExtra("url"))
        // Tapping the bank name asks for a result; a second card, 6227001234561234 (建设银行, id 2),
        // is bound first so that the list started from that request shows two rows.
        tap(confirm, R.id.tvBankName)
        val request = shadowOf(confirm).nextStartedActivityForResult
        identityAndCard("6227001234561234")
        val cards = start(BankCardsActivity::class.java, request.intent)
        val list = cards.findViewById<RecyclerView>(R.id.rvCards)
        idleUntil { list.adapter!!.itemCount == 2 }
        // Clicking a row in this list sets the card list's result, which confirm receives and then
        // shows as 建设银行(1234).
        row(list, 1).performClick()
        shadowOf(confirm).receiveResult(request.intent, shadowOf(cards).resultCode, shadowOf(cards).resultIntent)
        assertEquals("建设银行(1234)", text(confirm, R.id.tvBankName))
        tap(confirm, R.id.tvConfirm)
        // Applying shows a progress dialog, hides it when the answer comes, and closes the screen
        // with RESULT_OK.
        idleUntil { confirm.isFinishing }
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        val sent = backend.lastRequest("loan/apply")!!
        // The apply request carries the picked card's id, 2, and the same memory text as the
        // screen.
        assertEquals("2", sent["cardId"])
        assertEquals("4.00 GB", sent["memory"])
        assertEquals("${Build.VERSION.SDK_INT}", sent["edition"])
    }

    @Test
    fun confirmOrderWithoutALoanCloses() {
        // Without a loanInfo extra the screen finishes as soon as it is created.
        assertTrue(start(ConfirmOrderActivity::class.java).isFinishing)
    }

    @Test
    fun confirmOrderShowsTheCentsAndSaysWhenTheApplyFails() {
        // No login is needed, because the loan is built in code. 100050 fen must show as ¥1,000.50
        // and 1 fen of earnest as ¥0.01, so the cents are kept, not rounded away.
        val loan = LoanInfo().apply { needRepayAmount = 100050; earnest = 1; cardInfo = CardInfo().apply { id = 2 } }
        val confirm = start(ConfirmOrderActivity::class.java, Intent(app, ConfirmOrderActivity::class.java).putExtra("loanInfo", loan))
        assertEquals("¥1,000.50", text(confirm, R.id.tvMoney))
        assertEquals("¥0.01", right(confirm, R.id.odiEarnest))
        // offline sends HTTP through a local proxy that never answers, so the apply fails: the
        // failure toast appears, the dialog is hidden and the screen stays open.
        offline {
            tap(confirm, R.id.tvConfirm)
            idleUntil { ShadowToast.getTextOfLatestToast() == "申请失败" }
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(confirm.isFinishing)
    }

    @Test
    fun ordersListTheAppliedLoansAndTheDetailPaysThePenalty() {
        login()
        identityAndCard()
        serve("loan/apply", "cardId" to "1", "edition" to "35")
        val main = start(MainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.rvOrder)
        idleUntil { list.adapter!!.itemCount == 1 }
        val order = row(list, 0)
        assertEquals("1000.0元", order.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("审核中", order.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertTrue(order.findViewById<TextView>(R.id.tvTime).text.endsWith("  申请回收"))
        order.performClick()
        val detail = start(OrderDetailActivity::class.java, shadowOf(main).nextStartedActivity)
        idleUntil { right(detail, R.id.odiLendAmount) == "¥1,000.00" }
        assertEquals("¥0.00 去支付", right(detail, R.id.odiOverdueAmount))
        detail.findViewById<OrderDetailItem>(R.id.odiOverdueAmount).findViewById<View>(R.id.tvRight).performClick()
        val request = shadowOf(detail).nextStartedActivityForResult
        val pay = start(PayRepayMoneyActivity::class.java, request.intent)
        assertEquals("支付违约金", text(pay, R.id.tvTitle))
        openPage(pay.findViewById(R.id.webView))
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, null)
        idleUntil { right(detail, R.id.odiOverdueAmount) == "¥0.00" }
    }

    @Test
    fun payPageStaysOnAnythingButSuccess() {
        val pay = start(PayRepayMoneyActivity::class.java, Intent(app, PayRepayMoneyActivity::class.java).putExtra("url", "about:blank"))
        val client = shadowOf(pay.findViewById<WebView>(R.id.webView)).webViewClient
        // A dopay callback with status=fail, or with no status at all, leaves the screen open.
        client.shouldOverrideUrlLoading(null, "anniuhuishoubao://dopay?status=fail")
        client.onLoadResource(null, "anniuhuishoubao://dopay")
        // A url outside the app's scheme is not taken over, so the web view loads it, even when it
        // carries status=success.
        assertFalse(client.shouldOverrideUrlLoading(null, "https://pay.example.com/?status=success"))
        assertFalse(pay.isFinishing)
        // Success is matched whatever its case and among other query parameters, and it closes the
        // screen.
        client.onLoadResource(null, "anniuhuishoubao://dopay?a=1&status=SUCCESS")
        assertTrue(pay.isFinishing)
    }

    @Test
    fun reviewProgressShowsEachStep() {
        // Starts the screen with the given step and loanStatus extras; loanStatus is 0 unless
        // given.
        fun progress(step: Int, loanStatus: Int = 0) = start(ReviewprogressActivity::class.java,
                Intent(app, ReviewprogressActivity::class.java).putExtra("step", step).putExtra("loanStatus", loanStatus))
        // Gives a label's text while it is visible and null while it is hidden, so each list shows
        // which labels a step leaves on screen.
        fun shown(activity: Activity, id: Int) = activity.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
        val green = app.getColor(R.color.green2e7d32)
        val first = progress(0)
        // At step 0 the first label is in progress and green, the later ones wait, and the second
        // step's icon is inactive.
        assertEquals(listOf("进行中", "等待", "等待"), listOf(R.id.tvProcessing1, R.id.tvProcessing2, R.id.tvProcessing3).map { shown(first, it) })
        assertEquals(green, first.findViewById<TextView>(R.id.tvProcessing1).currentTextColor)
        assertEquals(R.drawable.process_02_inactive, shadowOf(first.findViewById<android.widget.ImageView>(R.id.ivProcess2).drawable).createdFromResId)
        val second = progress(1)
        // At step 1 the finished first label is hidden and the first divider turns active.
        assertEquals(listOf(null, "进行中", "等待"), listOf(R.id.tvProcessing1, R.id.tvProcessing2, R.id.tvProcessing3).map { shown(second, it) })
        assertEquals(R.drawable.process_dots_active, shadowOf(second.findViewById<android.widget.ImageView>(R.id.ivDevider1).drawable).createdFromResId)
        // At step 2 the third label reads 进行中 for LOAN_SUCCESS but 财务审核中 for loanStatus 0.
        val paying = progress(2, UserStatus.LOAN_SUCCESS)
        assertEquals(listOf(null, null, "进行中"), listOf(R.id.tvProcessing1, R.id.tvProcessing2, R.id.tvProcessing3).map { shown(paying, it) })
        assertEquals("财务审核中", shown(progress(2), R.id.tvProcessing3))
        assertEquals(green, paying.findViewById<TextView>(R.id.tvProcessing3).currentTextColor)
    }
}
