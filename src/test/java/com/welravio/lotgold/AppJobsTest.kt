/*
 * Runs the app-level jobs end to end under Robolectric: start-up, login, the hub, the about screen
 * and the SMS code sheet. Each test drives screens through TestSupport helpers that start
 * activities, tap, type, advance time and idle until a condition holds. It then checks toasts,
 * started activities, stored preferences and the requests recorded by the backend that JobTest
 * provides. The countdown checks show that pass(n) stands for n seconds: pass(1) yields 59 and a
 * further pass(59) re-enables the button.
 */
package com.welravio.lotgold

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import com.welravio.common.utils.SPUtils
import com.welravio.lotgold.TestSupport.answerPermission
import com.welravio.lotgold.TestSupport.app
import com.welravio.lotgold.TestSupport.idleUntil
import com.welravio.lotgold.TestSupport.offline
import com.welravio.lotgold.TestSupport.pass
import com.welravio.lotgold.TestSupport.started
import com.welravio.lotgold.TestSupport.start
import com.welravio.lotgold.TestSupport.tap
import com.welravio.lotgold.TestSupport.text
import com.welravio.lotgold.TestSupport.type
import com.welravio.lotgold.constants.SPConstants
import com.welravio.lotgold.ui.activity.AboutUsActivity
import com.welravio.lotgold.ui.activity.BankCardsActivity
import com.welravio.lotgold.ui.activity.CreditAuthActivity
import com.welravio.lotgold.ui.activity.LoginActivity
import com.welravio.lotgold.ui.activity.MainActivity
import com.welravio.lotgold.ui.activity.ReviewprogressActivity
import com.welravio.lotgold.ui.activity.SplashActivity
import com.welravio.lotgold.ui.fragment.OrderFragment
import com.welravio.lotgold.utils.UserUtil
import com.welravio.lotgold.widget.smscodebottomsheet.OnNextClickListener
import com.welravio.lotgold.widget.smscodebottomsheet.SmsCodeBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AppJobsTest : JobTest() {
    @Test
    fun appStartFetchesConfigCachesItAndOpensTheHub() {
        val splash = start(SplashActivity::class.java)
        answerPermission(true)
        idleUntil { text(splash, R.id.tvCompony).isNotEmpty() }
        // The shown company name must occur inside the cached JSON, which ties the display and the
        // cache to the same response.
        assertTrue(SPUtils.getString(app, SPConstants.USERCONFIG, null)!!.contains(text(splash, R.id.tvCompony)))
        // One more second lets the splash's one-second timer fire, so the hub has been started and
        // the splash is finishing.
        pass(1)
        assertEquals(MainActivity::class.java.name, started(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun appStartShowsTheCachedConfigWithoutFetching() {
        // With the config already cached, the name shows before any permission answer, and the
        // null lastRequest at the end shows that no config request was sent.
        SPUtils.saveString(app, SPConstants.USERCONFIG, """{"appCompanyName":"Acme"}""")
        val splash = start(SplashActivity::class.java)
        assertEquals("Acme", text(splash, R.id.tvCompony))
        answerPermission(true)
        pass(1)
        assertEquals(MainActivity::class.java.name, started(splash))
        assertNull(backend.lastRequest("user/config"))
    }

    @Test
    fun deniedPermissionClosesTheSplash() {
        val splash = start(SplashActivity::class.java)
        // A refusal finishes the splash at once, and even after the timer's second the hub is
        // never started.
        answerPermission(false)
        assertTrue(splash.isFinishing)
        pass(1)
        assertNull(started(splash))
    }

    @Test
    fun loginChecksPhoneAndCodeCountsDownAndStoresTheUser() {
        // Built through a controller rather than start() so the test can pause and resume the
        // screen during the countdown.
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = screen.get()
        tap(login, R.id.tvGetCode)
        // Validation order: tapping get-code with no phone asks for one, a ten-digit phone fails
        // the format check on login, and an eleven-digit phone with an empty code asks for the
        // code.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        type(login, R.id.etPhone, "1381234567")
        tap(login, R.id.btLogin)
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        type(login, R.id.etPhone, "13812345678")
        pass(1)
        tap(login, R.id.btLogin)
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast())
        pass(1)
        tap(login, R.id.tvGetCode)
        val getCode = login.findViewById<TextView>(R.id.tvGetCode)
        // The button is disabled once the send goes through, and after one second its label counts
        // 59.
        idleUntil { !getCode.isEnabled }
        pass(1)
        assertEquals("重新获取59", getCode.text.toString())
        screen.pause() // the user reads the SMS in another app
        // The countdown keeps running while the screen is paused: 1 + 59 seconds bring the button
        // back to enabled with its plain label after resume.
        pass(59)
        screen.resume()
        assertTrue(getCode.isEnabled)
        assertEquals("重新获取", getCode.text.toString())
        // The code is read from the backend's record for this phone, so login succeeds and the
        // user is stored.
        type(login, R.id.etCode, backend.loginCode("13812345678"))
        pass(1)
        tap(login, R.id.btLogin)
        idleUntil { login.isFinishing }
        assertTrue(UserUtil.isLogin(app))
    }

    @Test
    fun loginWithAWrongCodeShowsTheServersMessageAndStays() {
        val login = start(LoginActivity::class.java)
        type(login, R.id.etPhone, "13812345678")
        tap(login, R.id.tvGetCode)
        idleUntil { backend.loginCode("13812345678") != null }
        // Chooses a code sure to differ from the issued one: 000000, or 111111 if 000000 happens
        // to be the issued code.
        type(login, R.id.etCode, "000000".takeIf { it != backend.loginCode("13812345678") } ?: "111111")
        tap(login, R.id.btLogin)
        // The toast text comes from the server's reply. The screen stays open, no user is stored,
        // and the close icon then finishes it.
        idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(login.isFinishing)
        assertFalse(UserUtil.isLogin(app))
        tap(login, R.id.ivClose)
        assertTrue(login.isFinishing)
    }

    @Test
    fun getCodeFailureShowsTheMessageAndGivesTheButtonBack() {
        val login = start(LoginActivity::class.java)
        type(login, R.id.etPhone, "13812345678")
        // Inside offline the send cannot connect. The toast carries the connection error, the
        // button is enabled again for a retry, and the backend records no request.
        offline {
            tap(login, R.id.tvGetCode)
            idleUntil { ShadowToast.getTextOfLatestToast() != null }
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"))
        assertTrue(login.findViewById<TextView>(R.id.tvGetCode).isEnabled)
        assertNull(backend.lastRequest("user/sendLoginCode"))
    }

    @Test
    fun hubAsksForLoginThenOpensEachEntryAndHostsTheOrders() {
        // Without a logged-in user the hub asks for login right away yet still hosts the order
        // fragment, and a guarded entry also routes to login.
        val main = start(MainActivity::class.java)
        assertEquals(LoginActivity::class.java.name, started(main))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.flOrder) is OrderFragment)
        tap(main, R.id.btBankCards)
        assertEquals(LoginActivity::class.java.name, started(main))
        // After login each entry opens its own screen directly. The progress entry starts its
        // screen only after asynchronous work, hence the wait, and passes step 0 as an extra.
        TestSupport.login()
        pass(1)
        for ((id, screen) in listOf(R.id.btCreditAuth to CreditAuthActivity::class.java, R.id.btBankCards to BankCardsActivity::class.java,
                R.id.btAboutUs to AboutUsActivity::class.java)) {
            tap(main, id)
            assertEquals(screen.name, started(main))
        }
        tap(main, R.id.btProgress)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val progress = shadowOf(main).nextStartedActivity
        assertEquals(ReviewprogressActivity::class.java.name, progress.component!!.className)
        assertEquals(0, progress.getIntExtra("step", -1))
    }

    @Test
    fun aboutUsShowsTheEmailAndOpensAMailAppOrSaysThereIsNone() {
        // With no cached config the email field shows "--"; once appEmail is cached it shows that
        // address.
        assertEquals("--", text(start(AboutUsActivity::class.java), R.id.tvEmail))
        SPUtils.saveString(app, SPConstants.USERCONFIG, """{"appEmail":"service@example.com"}""")
        val about = start(AboutUsActivity::class.java)
        assertEquals("service@example.com", text(about, R.id.tvEmail))
        tap(about, R.id.tvEmail)
        // With no app able to handle a mailto SENDTO intent the tap only toasts. After such an
        // activity is registered, the tap starts a chooser wrapping a mailto intent for the
        // address.
        assertEquals("您的手机没有安装可以发送邮件的应用", ShadowToast.getTextOfLatestToast())
        val mail = ComponentName("mail", "Mail")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        pass(1)
        tap(about, R.id.tvEmail)
        val chooser = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("mailto:service@example.com", (chooser.getParcelableExtra(Intent.EXTRA_INTENT) as Intent?)!!.dataString)
    }

    @Test
    fun smsCodeSheetMasksThePhoneCountsDownAndHandsOnTheTrimmedCode() {
        var code: String? = null
        // The sheet masks the middle four digits of an eleven-digit phone, so 13812345678 shows as
        // 138****5678.
        val sheet = SmsCodeBottomSheet.Builder(start(LoginActivity::class.java)).setPhoneNum("13812345678")
                .setOnNextClickListener(object : OnNextClickListener {
                    override fun onNextClick(smsCode: String) {
                        code = smsCode
                    }
                }).build()
        sheet.show()
        assertEquals("请输入138****5678收到的验证码", sheet.findViewById<TextView>(R.id.tvPhoneNum)!!.text.toString())
        val getCode = sheet.findViewById<TextView>(R.id.tvGetSmsCode)!!
        getCode.performClick()
        // One second after a tap the link is unclickable and reads 59 seconds. After 60 more it is
        // back to its first label and can be tapped again.
        pass(1)
        assertFalse(getCode.isClickable)
        assertEquals("59秒后可重新获取", getCode.text.toString())
        pass(60)
        assertEquals("获取验证码", getCode.text.toString())
        getCode.performClick()
        pass(1)
        assertFalse(getCode.isClickable)
        // The entered code is trimmed, so " 1234 " reaches the listener as 1234, and confirming
        // dismisses the sheet.
        sheet.findViewById<TextView>(R.id.etSmsCode)!!.text = " 1234 "
        sheet.findViewById<TextView>(R.id.tvSure)!!.performClick()
        assertEquals("1234", code)
        assertFalse(sheet.isShowing)
        sheet.show()
        sheet.findViewById<View>(R.id.ivClose)!!.performClick()
        assertFalse(sheet.isShowing)
        // A five-digit number is shown as entered, without a mask.
        val short = SmsCodeBottomSheet.Builder(app).setPhoneNum("12345").build()
        assertEquals("请输入12345收到的验证码", short.findViewById<TextView>(R.id.tvPhoneNum)!!.text.toString())
    }
}
