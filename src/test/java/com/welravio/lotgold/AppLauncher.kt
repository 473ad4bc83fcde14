package com.welravio.lotgold

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yanzhenjie.permission.PermissionActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start command (README; not a test): brings the backend stand-in up and starts the app as
 * Android does (the Application, then the manifest's launcher activity), follows the screens it
 * opens, prints the one it reaches and what it shows, and saves it as target/screen.png.
 * -Dlaunch.activity=<class> opens that activity instead, with -Dlaunch.extras="k=text;k:int=2;k:long=5";
 * -Dlaunch.login=<phone> logs in on the login screen first; -Dlaunch.deny=true denies the phone
 * permission that the user otherwise grants.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val app = TestSupport.app
        val deny = System.getProperty("launch.deny") == "true"
        println("backend stand-in at ${TestSupport.backend.baseUrl()}")
        System.getProperty("launch.login")?.let { TestSupport.login(it) }
        val name = System.getProperty("launch.activity")
        val intent = if (name == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!! else Intent().setClassName(app, name)
        System.getProperty("launch.extras")?.split(";")?.filter { it.contains("=") }?.forEach {
            val (key, value) = it.split("=", limit = 2)
            when {
                key.endsWith(":int") -> intent.putExtra(key.removeSuffix(":int"), value.toInt())
                key.endsWith(":long") -> intent.putExtra(key.removeSuffix(":long"), value.toLong())
                else -> intent.putExtra(key, value)
            }
        }
        shadowOf(app).clearNextStartedActivities()
        // an activity stack: each screen the app opens is created and resumed over the last one
        val stack = ArrayList<ActivityController<out Activity>>()
        var next: Intent? = intent
        while (next != null) {
            if (next.component?.className == PermissionActivity::class.java.name) {
                println("asks for the phone-state permission: the user ${if (deny) "denies" else "grants"} it")
                TestSupport.answerPermission(!deny, next)
                next = waitForNext(app)
                continue
            }
            stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
            println("opens ${next.component?.className}")
            stack.add(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup())
            next = waitForNext(app)
        }
        val top = stack.lastOrNull { !it.get().isFinishing }?.get()
        if (top == null) {
            println("the app closed: no screen is showing")
            return
        }
        println("screen: ${top.javaClass.name}")
        show(top.window.decorView, "  ")
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        try {
            val root = top.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved target/screen.png")
        } catch (e: Throwable) {
            println("no PNG: native graphics could not draw here ($e)")
        }
    }

    /** Runs the app for up to 3 s, until it opens another screen. */
    private fun waitForNext(app: RecycleApplication): Intent? {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Prints the visible texts of the view tree, one a line. */
    private fun show(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && (view.text.isNotEmpty() || !view.hint.isNullOrEmpty())) {
            val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else "-"
            println("$indent${view.javaClass.simpleName} $id: ${if (view.text.isEmpty()) "(${view.hint})" else view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), indent)
    }
}
