/*
 * Tests the credit-authorization jobs end to end under Robolectric: the auth list, the carrier and
 * bank web pages, the identity photo uploads, the shooting-requirements preview, bank card binding
 * and changing, and the uploaded contacts list. Private helpers scroll a RecyclerView until a row
 * is bound, read texts from rows, and simulate a gallery pick. The pick opens the picker activity
 * that a slot requested and feeds its result back to the slot's screen. Backend state is prepared
 * through TestSupport, and sent requests are checked through backend.lastRequest.
 */
package com.welravio.lotgold

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import com.welravio.common.utils.SPUtils
import com.welravio.lotgold.TestSupport.app
import com.welravio.lotgold.TestSupport.identityAndCard
import com.welravio.lotgold.TestSupport.idleUntil
import com.welravio.lotgold.TestSupport.login
import com.welravio.lotgold.TestSupport.openPage
import com.welravio.lotgold.TestSupport.pass
import com.welravio.lotgold.TestSupport.photo
import com.welravio.lotgold.TestSupport.start
import com.welravio.lotgold.TestSupport.started
import com.welravio.lotgold.TestSupport.tap
import com.welravio.lotgold.TestSupport.text
import com.welravio.lotgold.TestSupport.type
import com.welravio.lotgold.constants.SPConstants
import com.welravio.lotgold.entity.Contact
import com.welravio.lotgold.entity.User
import com.welravio.lotgold.ui.activity.AdressListActivity
import com.welravio.lotgold.ui.activity.BankcardActivity
import com.welravio.lotgold.ui.activity.BankcardAuthActivity
import com.welravio.lotgold.ui.activity.CreditAuthActivity
import com.welravio.lotgold.ui.activity.IdentityActivity
import com.welravio.lotgold.ui.activity.MobileAuthActivity
import com.welravio.lotgold.ui.activity.ShootingRequirementsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

class AuthJobsTest : JobTest() {
    /**
     * Scrolls first because a RecyclerView binds only rows near the visible range, then idles
     * until the holder for that position exists.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Row 0 must be a ViewGroup whose first child is a TextView; any other layout makes the casts
     * throw.
     */
    private fun header(list: RecyclerView) = ((row(list, 0) as ViewGroup).getChildAt(0) as TextView).text.toString()

    /**
     * Gives null when the row has no view with that id.
     */
    private fun rowText(list: RecyclerView, position: Int, id: Int) = row(list, position).findViewById<TextView>(id)?.text?.toString()

    /** The user taps a photo slot (or its retake) and picks [name] in the gallery; the slot's screen gets the result. */
    private fun pick(activity: Activity, list: RecyclerView, position: Int, name: String) {
        // The fallback to reTakeView lets the same helper pick again into a slot that already
        // holds a photo, as the second front upload does.
        val slot = row(list, position)
        (slot.findViewById<View>(R.id.identityRoot1) ?: slot.findViewById(R.id.reTakeView)).performClick()
        // receiveResult finds the pending request by this same intent, so the gallery's result
        // reaches the screen with the request code the slot used.
        val request = shadowOf(activity).nextStartedActivityForResult
        val gallery = start(ImageGridActivity::class.java, request.intent)
        val files = gallery.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Items are matched by equality with the file name. first throws when none matches, so
        // photo(name, ...) must have provided the file before the pick.
        files.performItemClick(null, (0 until files.count).first { files.adapter.getItem(it) == name }, 0)
        shadowOf(activity).receiveResult(request.intent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
    }

    @Test
    fun creditAuthListsItemsWithTheirStatusAndATapStartsThatAuth() {
        login()
        identityAndCard()
        val auth = start(CreditAuthActivity::class.java)
        val list = auth.findViewById<RecyclerView>(R.id.rvAuth)
        // With identity and card done, row 0 shows the done label and hides the state label, while
        // row 2 shows the start label and hides the done label.
        idleUntil { list.adapter!!.itemCount == 4 }
        assertEquals("已认证", rowText(list, 0, R.id.tvSuccess))
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.tvState).visibility)
        assertEquals("立即认证", rowText(list, 2, R.id.tvState))
        assertEquals(View.GONE, row(list, 2).findViewById<View>(R.id.tvSuccess).visibility)
        // A done row still opens its screen. The contacts row loads data before starting, hence
        // the wait, and with nothing uploaded its header says so.
        row(list, 0).performClick()
        assertEquals(IdentityActivity::class.java.name, started(auth))
        row(list, 3).performClick()
        idleUntil { shadowOf(auth).peekNextStartedActivity() != null }
        val contacts = start(AdressListActivity::class.java, shadowOf(auth).nextStartedActivity)
        assertEquals("您还没有上传通讯录", header(contacts.findViewById(R.id.rvAdressList)))
    }

    @Test
    fun carrierAuthOpensTheCarriersPageAndReloadsTheListWhenDone() {
        login()
        val auth = start(CreditAuthActivity::class.java)
        val list = auth.findViewById<RecyclerView>(R.id.rvAuth)
        idleUntil { list.adapter!!.itemCount == 4 }
        // Row 2 opens the carrier page for result. Loading the page finishes it with RESULT_OK,
        // and delivering that result reloads the list until row 2 is done.
        row(list, 2).performClick()
        idleUntil { shadowOf(auth).peekNextStartedActivity() != null }
        val request = shadowOf(auth).nextStartedActivityForResult
        val carrier = start(MobileAuthActivity::class.java, request.intent)
        assertEquals("运营商认证", text(carrier, R.id.tvTitle))
        openPage(carrier.findViewById(R.id.webView))
        assertTrue(carrier.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(carrier).resultCode)
        shadowOf(auth).receiveResult(request.intent, Activity.RESULT_OK, null)
        idleUntil { rowText(list, 2, R.id.tvSuccess) == "已认证" }
    }

    @Test
    fun carrierPageFailuresShowTheMessageOrAGeneralOne() {
        // With about:blank only the client's callback handling is exercised. A failed
        // mobilecallback toasts its msg, or a general failure text without one, through either
        // shouldOverrideUrlLoading or onLoadResource. Ordinary URLs are not overridden, and the
        // page stays open.
        val carrier = start(MobileAuthActivity::class.java, Intent(app, MobileAuthActivity::class.java).putExtra("url", "about:blank"))
        val client = shadowOf(carrier.findViewById<android.webkit.WebView>(R.id.webView)).webViewClient
        client.shouldOverrideUrlLoading(null, "anniuhuishoubao://mobilecallback?success=false&msg=busy")
        assertEquals("busy", ShadowToast.getTextOfLatestToast())
        client.onLoadResource(null, "anniuhuishoubao://mobilecallback?success=false")
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast())
        assertFalse(client.shouldOverrideUrlLoading(null, "https://example.com/"))
        assertFalse(carrier.isFinishing)
    }

    @Test
    fun identityUploadsEachPhotoShowsWhatWasReadAndSubmits() {
        login()
        val identity = start(IdentityActivity::class.java)
        val list = identity.findViewById<RecyclerView>(R.id.rvIdentity)
        // Each submit waits a second before tapping the button in row 3.
        val submit = { pass(1); row(list, 3).findViewById<View>(R.id.btSubmit).performClick() }
        // each slot's prompt picture is on the icon that it shows
        assertEquals(R.drawable.photo_idb, shadowOf(row(list, 1).findViewById<ImageView>(R.id.ivIcon).drawable).createdFromResId)
        assertEquals(R.drawable.photo_idp, shadowOf(row(list, 2).findViewById<ImageView>(R.id.ivIconLarge).drawable).createdFromResId)
        // Submit checks run in order: front missing, front incomplete (a name without an id
        // number), back missing. A front photo carrying both fields clears the first two.
        submit()
        assertEquals("请上传身份证正面图片", ShadowToast.getTextOfLatestToast())
        photo("front.png", mapOf("name" to "张三"))
        pick(identity, list, 0, "front.png")
        idleUntil { rowText(list, 0, R.id.tvText1) == "张三" }
        submit()
        assertEquals("身份证正面信息识别不全，请重新上传", ShadowToast.getTextOfLatestToast())
        photo("front2.png", mapOf("name" to "张三", "idNumber" to "11010519491231002X"))
        pick(identity, list, 0, "front2.png")
        idleUntil { rowText(list, 0, R.id.tvText2) == "11010519491231002X" }
        submit()
        assertEquals("请上传身份证反面图片", ShadowToast.getTextOfLatestToast())
        photo("back.png", mapOf("qfjg" to "北京市公安局", "qfrq" to "2015.01.01", "sxrq" to "2035.01.01"))
        pick(identity, list, 1, "back.png")
        // The back row joins the two validity dates with a hyphen in its second text and shows the
        // issuing authority in its first.
        idleUntil { rowText(list, 1, R.id.tvText2) == "2015.01.01-2035.01.01" }
        assertEquals("北京市公安局", rowText(list, 1, R.id.tvText1))
        submit()
        // A complete submit finishes with RESULT_OK and nextItem bankcard. The request carries the
        // id number as idCard and has no cardGroup key.
        idleUntil { identity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(identity).resultCode)
        assertEquals("bankcard", shadowOf(identity).resultIntent.getStringExtra("nextItem"))
        val sent = backend.lastRequest("auth/identityInfoAuth")!!
        assertEquals("11010519491231002X", sent["idCard"])
        assertFalse(sent.containsKey("cardGroup"))
        pass(1)
        row(list, 3).findViewById<View>(R.id.viewDemand).performClick()
        assertEquals(ShootingRequirementsActivity::class.java.name, started(identity))
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    fun shootingRequirementsShowTheSampledPictureInARectangleFrame() {
        // The qualifier fixes a 470 dp high mdpi screen, so the sampling is predictable: integer
        // 1080 / 470 is 2, and 1080 / 2 = 540.
        val shooting = start(ShootingRequirementsActivity::class.java)
        val view = shooting.findViewById<CropImageView>(R.id.mLargeImageView)
        assertEquals(CropImageView.Style.RECTANGLE, view.focusStyle)
        assertEquals(540, (view.drawable as BitmapDrawable).bitmap.height) // 1080 px high, sampled by 1080 / 470
    }

    @Test
    fun bankcardShowsTheCachedThenTheFreshUserChecksTheFormAndBindsThroughTheBanksPage() {
        // The screen shows the cached USER_INFO first. Its fresh request then fails with the login
        // prompt, while the old name stays.
        SPUtils.saveString(app, SPConstants.USER_INFO, Gson().toJson(User(null, null).apply { name = "旧名" }))
        val cached = start(BankcardActivity::class.java)
        idleUntil { ShadowToast.getTextOfLatestToast() == "请先登录" }
        assertEquals("旧名", text(cached, R.id.tvName))
        login()
        TestSupport.identity()
        // Once logged in with identity done, the fresh user replaces both the shown fields and the
        // cached USER_INFO.
        val bankcard = start(BankcardActivity::class.java)
        idleUntil { text(bankcard, R.id.tvName) == "张三" }
        assertEquals("11010519491231002X", text(bankcard, R.id.tvIdNumber))
        assertTrue(SPUtils.getString(app, SPConstants.USER_INFO, null)!!.contains("张三"))
        // Commit checks the reserved phone first, then the card number, and only then opens the
        // bank page for result.
        tap(bankcard, R.id.btCommit)
        assertEquals("请输入预留手机号码", ShadowToast.getTextOfLatestToast())
        type(bankcard, R.id.etPhone, "13812345678")
        pass(1)
        tap(bankcard, R.id.btCommit)
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast())
        type(bankcard, R.id.etBankNo, "6222021234567890")
        pass(1)
        tap(bankcard, R.id.btCommit)
        idleUntil { shadowOf(bankcard).peekNextStartedActivity() != null }
        val request = shadowOf(bankcard).nextStartedActivityForResult
        val page = start(BankcardAuthActivity::class.java, request.intent)
        // Loading the bank page reports success and sets nextItem mobile. Passing that result back
        // makes the card screen finish with the same code and nextItem.
        openPage(page.findViewById(R.id.webView))
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
        assertEquals("mobile", shadowOf(page).resultIntent.getStringExtra("nextItem"))
        shadowOf(bankcard).receiveResult(request.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(bankcard.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(bankcard).resultCode)
        assertEquals("mobile", shadowOf(bankcard).resultIntent.getStringExtra("nextItem"))
    }

    @Test
    fun bankcardWithAnOldCardChangesItInstead() {
        login()
        identityAndCard()
        // An oldCardId extra turns commit into a change request: the new number is sent as
        // newCardNo and the id as the string 1.
        val bankcard = start(BankcardActivity::class.java, Intent(app, BankcardActivity::class.java).putExtra("oldCardId", 1L))
        type(bankcard, R.id.etPhone, "13812345678")
        type(bankcard, R.id.etBankNo, "6227001234567890")
        tap(bankcard, R.id.btCommit)
        idleUntil { shadowOf(bankcard).peekNextStartedActivity() != null }
        assertEquals("6227001234567890", backend.lastRequest("auth/card/change")!!["newCardNo"])
        assertEquals("1", backend.lastRequest("auth/card/change")!!["oldCardId"])
    }

    @Test
    fun bankPageFailuresShowTheDecodedMessageAndStay() {
        // The callback's percent-encoded msg is shown decoded. A fail status without msg, or a
        // callback with no status at all, shows the general failure text. reset() clears the last
        // toast so the third check cannot pass on the second's toast.
        val page = start(BankcardAuthActivity::class.java, Intent(app, BankcardAuthActivity::class.java).putExtra("url", "about:blank"))
        assertEquals("银行卡认证", text(page, R.id.tvTitle))
        val client = shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).webViewClient
        client.shouldOverrideUrlLoading(null, "anniuhuishoubao://bankcallback?status=fail&msg=%E5%8D%A1%E5%8F%B7%E6%97%A0%E6%95%88")
        assertEquals("卡号无效", ShadowToast.getTextOfLatestToast())
        client.onLoadResource(null, "anniuhuishoubao://bankcallback?status=fail")
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        client.shouldOverrideUrlLoading(null, "anniuhuishoubao://bankcallback")
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }

    @Test
    fun contactsListShowsTheUploadedContacts() {
        // The contacts arrive as a JSON extra. The header counts them and sits at position 0, so
        // the second contact is at position 2.
        val contacts = listOf(Contact(null, "李四", "13900000000", null), Contact(null, "王五", "13700000000", null))
        val screen = start(AdressListActivity::class.java, Intent(app, AdressListActivity::class.java).putExtra("adressList", Gson().toJson(contacts)))
        val list = screen.findViewById<RecyclerView>(R.id.rvAdressList)
        assertEquals("已上传通讯录号码共2个", header(list))
        assertEquals("王五", rowText(list, 2, R.id.tvName))
        assertEquals("13700000000", rowText(list, 2, R.id.tvPhone))
    }
}
