package com.welravio.lotgold

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.welravio.backend.Backend
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URI

/** What the tests and the launcher share: the backend stand-in, waiting, and a user's login. */
object TestSupport {
    /** The stand-in, on the port of the app's base_url setting; started once. */
    val backend: Backend by lazy {
        Backend.start(URI((RuntimeEnvironment.getApplication() as RecycleApplication).getString(R.string.base_url)).port)
    }

    /** Runs the main looper (and lets the network threads work) until [done] holds. */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting")
            Thread.sleep(10)
        }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun tap(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Logs in on the login screen as a user does, with the code the stand-in issued. */
    fun login(phone: String = "13812345678") {
        val login = start(com.welravio.lotgold.ui.activity.LoginActivity::class.java)
        type(login, R.id.etPhone, phone)
        tap(login, R.id.tvGetCode)
        idleUntil { backend.loginCode(phone) != null }
        type(login, R.id.etCode, backend.loginCode(phone))
        tap(login, R.id.btLogin)
        idleUntil { login.isFinishing }
    }
}
