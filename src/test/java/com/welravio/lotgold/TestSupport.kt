package com.welravio.lotgold

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.welravio.backend.Backend
import com.yanzhenjie.permission.PermissionActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.zip.CRC32
import java.util.zip.Deflater

/** What the tests and the launcher share: the backend stand-in, waiting, and what a user does. */
object TestSupport {
    val app: RecycleApplication get() = RuntimeEnvironment.getApplication() as RecycleApplication

    /** The stand-in, on the port of the app's base_url setting; started once. */
    val backend: Backend by lazy { Backend.start(URI(app.getString(R.string.base_url)).port) }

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

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Lets [seconds] of the app's time pass. */
    fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun started(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun tap(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Runs [action] with the phone's network down: its requests go through a proxy where nothing answers. */
    fun offline(action: () -> Unit) {
        val proxy = mapOf("http.proxyHost" to "127.0.0.1", "http.proxyPort" to "9", "http.nonProxyHosts" to "")
        proxy.forEach { System.setProperty(it.key, it.value) }
        try {
            action()
        } finally {
            proxy.keys.forEach { System.clearProperty(it) }
        }
    }

    /** The user answers the phone-state permission dialog that the app's request opened. */
    fun answerPermission(grant: Boolean, intent: Intent = shadowOf(app).nextStartedActivity) {
        start(PermissionActivity::class.java, intent) // decides whether to explain first: it does not
        val dialog = start(PermissionActivity::class.java, shadowOf(app).nextStartedActivity) // asks
        shadowOf(app).nextStartedActivity // the system's permission dialog, which the user answers:
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        dialog.onRequestPermissionsResult(0, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(result))
    }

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

    /** Posts a form to the stand-in, as the app does; answers the JSON it sent back. */
    fun serve(path: String, vararg params: Pair<String, String>): JsonObject {
        val http = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        http.doOutput = true
        http.outputStream.write(params.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }.toByteArray())
        return JsonParser().parse(http.inputStream.reader()).asJsonObject
    }

    /** The logged-in user has passed the identity auth. */
    fun identity() = serve("auth/identityInfoAuth", "name" to "张三", "idCard" to "11010519491231002X", "cardFront" to "f", "cardBack" to "b")

    /** The logged-in user has passed the identity auth and bound a card through the bank's page. */
    fun identityAndCard(cardNo: String = "6222021234567890") {
        identity()
        val page = serve("auth/card/bindCardInAuth", "phone" to "13812345678", "cardNo" to cardNo, "callBackUrl" to "anniuhuishoubao://bankcallback")
        (URL(page["data"].asJsonObject["url"].asString).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.responseCode
    }

    /**
     * What the web view does with the page it loaded from the stand-in: the page answers with a
     * redirect to the app's callback url, which goes to the page's WebViewClient.
     */
    fun openPage(webView: WebView) {
        val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val next = page.getHeaderField("Location")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, next)
    }

    /** A small PNG in the pictures folder, carrying [fields] as iTXt chunks, as a scanned card would. */
    fun photo(name: String, fields: Map<String, String> = mapOf()): File {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(data) }
            DataOutputStream(out).apply { writeInt(data.size); write(type.toByteArray()); write(data); writeInt(crc.value.toInt()) }
        }
        chunk("IHDR", byteArrayOf(0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0))
        fields.forEach { (key, value) -> chunk("iTXt", "$key\u0000\u0000\u0000\u0000\u0000".toByteArray() + value.toByteArray()) }
        val pixels = ByteArray(64).let { it.copyOf(Deflater().run { setInput(byteArrayOf(0, 0)); finish(); deflate(it) }) }
        chunk("IDAT", pixels)
        chunk("IEND", byteArrayOf())
        return File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).apply { parentFile!!.mkdirs(); writeBytes(out.toByteArray()) }
    }
}
