package com.welravio.lotgold

import android.view.View
import android.widget.Button
import com.welravio.common.utils.ClickUtils
import com.welravio.common.utils.SIMCardInfo
import com.welravio.common.utils.network.BaseRequest
import com.welravio.common.utils.network.Response
import com.welravio.common.utils.network.function.BasePredicate
import com.welravio.lotgold.TestSupport.app
import com.welravio.lotgold.TestSupport.idleUntil
import com.welravio.lotgold.TestSupport.login
import com.welravio.lotgold.TestSupport.pass
import com.welravio.lotgold.api.constants.AuthApiConstants
import com.welravio.lotgold.api.constants.LoanApiConstants
import com.welravio.lotgold.api.request.AuthRequest
import com.welravio.lotgold.api.request.CommonRequest
import com.welravio.lotgold.api.request.LoanRequest
import com.welravio.lotgold.api.service.AuthApiService
import com.welravio.lotgold.api.service.CommonApiService
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

class RulesTest : JobTest() {
    private val manager get() = app.recyclerAppComponent.iRequestManager

    /**
     * done is set on completion and on error alike, so a failed call ends the wait with answer
     * still null; a manager that answers null for the url fails the test at the !!.
     */
    private fun send(request: Class<out BaseRequest<*>>, url: String, params: Map<String, Any?>? = null): Response? {
        var answer: Response? = null
        var done = false
        manager.post(app, request, url, params)!!.subscribe({ answer = it }, { done = true }, { done = true })
        idleUntil { done }
        return answer
    }

    /** A service whose every call answers nothing: for the dispatch that must not reach it. */
    private inline fun <reified T> idle(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> Observable.empty<Any>() } as T

    @Test
    fun requestsSendEachUrlToItsServiceCall() {
        login()
        // One map serves every url, and each call takes the keys it needs.
        val card = mapOf("cardId" to "1", "cardNo" to "6222021234567890", "id" to "1", "callBackUrl" to "x://y")
        val urls = mapOf(AuthRequest::class.java to listOf(AuthApiConstants.AUTH_AUTHITEMLIST, AuthApiConstants.AUTH_IDENTITYINFOAUTH,
                AuthApiConstants.CARRIER_51GJJ_QUERY, AuthApiConstants.BINDCARDINAUTH, AuthApiConstants.BINDED_CARD_LIST,
                AuthApiConstants.NEXT_AUTH_ITEM, AuthApiConstants.CARD_UNBIND, AuthApiConstants.AUTH_CARD_SET_DEFAULT,
                AuthApiConstants.AUTH_CARD_CHANGE, AuthApiConstants.AUTH_ZHIMA_AUTH_URL, AuthApiConstants.AUTH_GETBANKNAME),
                LoanRequest::class.java to listOf(LoanApiConstants.LOAN_INFO, LoanApiConstants.LOAN_APPLY),
                CommonRequest::class.java to listOf("appConfigData", "client/bindClient", "banner/get", "user/config", "user/loginOut"))
        for ((request, paths) in urls) for (url in paths) {
            send(request, url, card)
            assertNotNull(url, backend.lastRequest(url))
        }
        assertEquals("6222021234567890", backend.lastRequest(AuthApiConstants.AUTH_GETBANKNAME)!!["cardNo"])
    }

    @Test
    fun unknownUrlsAndTypesAnswerNull() {
        // For urls the manager does not map, and for get on the auth and loan urls, it answers
        // null instead of an observable; common requests map get for banner/get but not for
        // appConfigData.
        assertNull(manager.post(app, AuthRequest::class.java, "auth/unknown", null))
        assertNull(manager.get(app, AuthRequest::class.java, AuthApiConstants.AUTH_AUTHITEMLIST, null))
        assertNull(manager.get(app, LoanRequest::class.java, LoanApiConstants.LOAN_INFO, null))
        assertNull(manager.post(app, LoanRequest::class.java, "loan/unknown", null))
        assertNotNull(manager.get(app, CommonRequest::class.java, "banner/get", null))
        assertNull(manager.get(app, CommonRequest::class.java, "appConfigData", null))
        // These request classes are called directly, with a service proxy that emits nothing:
        // AuthRequest gives null for the type "Retrofit", and CommonRequest gives an observable
        // for a "RETROFIT" post but null for a get.
        assertNull(AuthRequest().post("Retrofit", app, idle<AuthApiService>(), AuthApiConstants.AUTH_AUTHITEMLIST, null))
        assertNotNull(CommonRequest().post("RETROFIT", app, idle<CommonApiService>(), "banner/get", null))
        assertNull(CommonRequest().get("RETROFIT", app, idle<CommonApiService>(), "banner/get", null))
    }

    @Test
    fun failuresShowTheServersMessageOrTheCallsOwnText() {
        assertNull(send(AuthRequest::class.java, AuthApiConstants.BINDED_CARD_LIST))
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        // Tests one response against the predicate; pass(0) runs the main looper so that a posted
        // toast shows up, and a response that passes is reported as "passed".
        fun shown(predicate: BasePredicate, code: Int, message: String?): String? {
            ShadowToast.reset()
            val passed = predicate.test(Response().apply { this.code = code; this.message = message })
            pass(0)
            return if (passed) "passed" else ShadowToast.getTextOfLatestToast()
        }
        assertEquals("passed", shown(BasePredicate(app, "银行卡删除失败", false), Response.SUCCESS, null))
        // A failure with an empty message shows the call's own text, and a non-empty message shows
        // the server's.
        assertEquals("银行卡删除失败", shown(BasePredicate(app, "银行卡删除失败", false), 400, ""))
        assertEquals("卡已删除", shown(BasePredicate(app, "银行卡删除失败", false), 400, "卡已删除"))
        // With the third argument true, the call's own text wins even over a server message.
        assertEquals("数据加载失败", shown(BasePredicate(app, "数据加载失败", true), 400, "卡已删除"))
        // With no text of its own and no server message, no toast appears at all.
        assertNull(shown(BasePredicate(app, null, false), 500, null))
    }

    @Test
    fun phoneNumbersAndFastTaps() {
        assertTrue(SIMCardInfo.isMobileNO("13812345678"))
        // These are rejected in turn for a second digit of 2, ten digits, twelve digits and a
        // letter.
        for (bad in listOf("12812345678", "1381234567", "138123456789", "1381234567a")) assertFalse(bad, SIMCardInfo.isMobileNO(bad))
        var taps = 0
        val button = Button(app)
        ClickUtils.setNoFastClickListener(button, object : ClickUtils.NoFastClickListener {
            override fun onNoFastClick(v: View) {
                taps++
            }
        })
        button.performClick()
        // A second tap at the same moment is dropped; after one second of looper time a tap counts
        // again.
        button.performClick()
        assertEquals(1, taps)
        pass(1)
        button.performClick()
        assertEquals(2, taps)
    }
}
