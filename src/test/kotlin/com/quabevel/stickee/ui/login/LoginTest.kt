/*
 * Exercises the login screen's flows end to end: SMS code login, password login behind the
 * agreement tick, the region code picker, the agreement page, password reset and WeChat login.
 * Verification codes are read back from Gateways after the screen requests them. Passwords are set
 * and checked directly through ApiClient.apiService with AESUtils-encrypted values. A login counts
 * as successful when assertOpenedMain finds the user info cached, the IM conversation id built
 * from the account, the login screen finishing and MainActivity started. Each test opens at most
 * one screen through openLogin, and closeLogin ends it afterwards.
 */
package com.quabevel.stickee.ui.login

import android.content.ContextWrapper
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.backend.Gateways
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.activity.LoginActivity
import com.quabevel.stickee.ui.activity.MainActivity
import com.quabevel.stickee.utils.AESUtils
import com.quabevel.stickee.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The jobs of auth_graph, from LoginActivity through its screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule
    val app = AppRule()

    private var screen: ActivityController<LoginActivity>? = null

    /** The login screen, opened as from MainActivity, which has started the IM. */
    private fun openLogin(): LoginActivity {
        // The IM SDK is initialised with the API client's server URL before the screen is built.
        NIMClient.init(ApiClient.serverUrl())
        return Robolectric.buildActivity(LoginActivity::class.java).setup().visible().also { screen = it }.get().also { app.settle(300) }
    }

    /** Ends the screen, so that no login screen of an earlier test takes the WeChat answer (a global LiveData). */
    @After
    fun closeLogin() {
        screen?.close()
    }

    private fun type(id: String, text: String) = (app.viewWithId(id) as EditText).setText(text)

    private fun tap(id: String) = app.viewWithId(id)!!.performClick().also { app.settle() }

    /** Whether [text] comes on screen while little device time passes (a toast shows for two seconds). */
    private fun shows(text: String) = (1..100).any {
        // Polls up to 100 times. Each round sleeps 30 ms of real time and advances the main looper
        // by 15 ms, so at most 1.5 s of device time passes, less than the toast stays. any() stops
        // at the first hit.
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15))
        app.texts().contains(text)
    }

    private fun assertOpenedMain(login: LoginActivity, nickName: String) {
        assertEquals(nickName, GlobalCache.userInfo.nickName)
        // The p2p conversation id for target 0 embeds the current account, so it matches only once
        // the IM has taken the logged-in account.
        assertEquals("${GlobalCache.account}|1|0", V2NIMConversationIdUtil.p2pConversationId("0")) // the IM logs in too
        assertTrue(login.isFinishing)
        // nextStartedActivity is the intent the login screen fired, and its component must be
        // MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    /** Gives the account of [mobile] a password (logged in as it) and logs out again. */
    private fun givePassword(mobileCode: String, mobile: String, password: String) = runBlocking {
        // Logs in as the account so that setPassword applies to it, then logs out so that the test
        // starts signed out.
        app.loginAs(mobileCode, mobile)
        ApiClient.apiService.setPassword(hashMapOf("newPassword" to AESUtils.encrypt(password)))
        GlobalCache.logout()
    }

    private fun passwordLogin(mobile: String, password: String) = runBlocking {
        // Type 2 sends a password login with the encrypted password. The raw response code is
        // returned, and 200 is the success case in the test below.
        ApiClient.apiService.login(hashMapOf("mobileCode" to "+86", "mobile" to mobile, "type" to 2, "password" to AESUtils.encrypt(password))).code
    }

    @Test
    fun smsCodeLogsIn() {
        val login = openLogin()
        type("et_input1", "13800000003")
        tap("btn_get_code")
        // The code is looked up by the full number with its region code. The second argument is 1
        // for this login and 2 in the password reset test.
        val code = Gateways.smsCode("+8613800000003", 1)!!
        tap("iv_agreement")
        // Builds a wrong code that differs from the real one whichever value was issued.
        type("et_input2", if (code == "000000") "111111" else "000000")
        // Clicked without settling, so shows() can catch the toast while it is still up.
        app.viewWithId("btn_login")!!.performClick()
        assertTrue(shows("验证码错误"))
        app.settle()
        type("et_input2", code)
        tap("btn_login")
        assertOpenedMain(login, "小明")
    }

    @Test
    fun passwordLogsInOnceTheAgreementIsTicked() {
        givePassword("+86", "13800000003", "secret1")
        val login = openLogin()
        tap("btn_login_mode")
        type("et_input1", "13800000003")
        type("et_input2", "secret1")
        app.viewWithId("btn_login")!!.performClick()
        // The login is refused with a prompt until the agreement is ticked. After the tick, the
        // same button logs in.
        assertTrue(shows("请先阅读并同意用户协议和隐私政策"))
        tap("iv_agreement")
        tap("btn_login")
        assertOpenedMain(login, "小明")
    }

    @Test
    fun regionCodePickerSwitchesToTheUk() {
        openLogin()
        tap("ll_region_code")
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("中国大陆 +86", "英国 +44")))
        val wheel = app.viewWithId("mRecyclerView") as RecyclerView
        // Scrolls the wheel by one row height, moving the selection from the first region to the
        // second.
        wheel.smoothScrollBy(0, wheel.getChildAt(0).height)
        app.settle()
        tap("btn_confirm")
        assertEquals("+44", (app.viewWithId("tv_region_code") as TextView).text.toString())
        type("et_input1", "7700900001")
        tap("btn_get_code")
        // A code was issued for the number with +44, so the picked region was used.
        assertNotNull(Gateways.smsCode("+447700900001", 1))
    }

    @Test
    fun agreementOpensInTheHtmlScreen() {
        openLogin()
        val agreement = app.viewWithId("tv_agreement") as TextView
        (agreement.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[0].onClick(agreement) }
        app.settle()
        assertTrue(app.texts().contains("用户协议"))
        assertEquals("https://www.company.example/notes/userAgreenment.html", shadowOf(app.viewWithId("mWebView") as WebView).lastLoadedUrl)
    }

    @Test
    fun forgottenPasswordIsReplaced() {
        givePassword("+86", "13800000003", "oldpass1")
        openLogin()
        tap("btn_login_mode")
        tap("btn_forgot_password")
        type("et_phone", "13800000003")
        tap("btn_get_code")
        type("et_code", Gateways.smsCode("+8613800000003", 2)!!)
        tap("btn_confirm")
        type("et_password2", "newpass1")
        tap("btn_confirm")
        // Finding the mode button shows that the reset returned to the login screen.
        assertNotNull(app.viewWithId("btn_login_mode"))
        // After the reset, the old password gets 10109 and the new one gets 200.
        assertEquals(10109, passwordLogin("13800000003", "oldpass1"))
        assertEquals(200, passwordLogin("13800000003", "newpass1"))
    }

    @Test
    fun weChatAnswerLogsIn() {
        val login = openLogin()
        tap("iv_agreement")
        tap("btn_login_wechat")
        // the WeChat app signs the user in and answers to the app's WXEntryActivity
        val resp = SendAuth.Resp().apply { code = Gateways.issueWeChatCode("wx-open-0042"); state = "wechat_sdk_demo_test" }
        // Wraps the login context so that it reports the WeChat package name, and the message
        // reads as sent from that app.
        val weChat = object : ContextWrapper(login) { override fun getPackageName() = "com.tencent.mm" }
        // send targets the app's own package with the auth response bundled. Robolectric records
        // the activity start that results, which is read just below.
        MMessageActV2.send(weChat, MMessageActV2.Args().apply {
            targetPkgName = login.packageName
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        val answer = shadowOf(login).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, answer.component!!.className)
        // WXEntryActivity handles the answer and finishes at once, and the result reaches the
        // login screen that is still open.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get().isFinishing)
        app.settle()
        // The new user's nickname ends with the last four characters of the open id passed to
        // Gateways, 0042.
        assertOpenedMain(login, "微信用户0042")
    }
}
