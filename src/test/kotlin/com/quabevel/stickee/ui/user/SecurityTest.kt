/*
 * Tests the account security rows: changing the phone, setting and changing the password, deleting
 * the account, and binding and unbinding WeChat. Each step is a tap on a View binding followed by
 * app.settle, and activity.top is then cast to the screen expected next. A cast that fails
 * therefore stops the test at the step that went wrong. Results are checked against the user info
 * the API returns and against GlobalCache.
 */
package com.quabevel.stickee.ui.user

import android.content.ContextWrapper
import android.os.Bundle
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.backend.Gateways
import com.quabevel.stickee.bean.isBindWechat
import com.quabevel.stickee.bean.isSetPassword
import com.quabevel.stickee.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.login.PasswordSetFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityTest {

    @get:Rule
    val app = AppRule()

    /**
     * The logged-in user's info, read fresh from the API on each call.
     */
    private fun me() = runBlocking { ApiClient.apiService.getUserInfo().data }

    /** Starts as Alice and opens Settings' security row. */
    private fun openSecurity() = app.startAs("+44", "7700900001").also { app.openSettingsRow(it) { s -> s.llAccountSecurity } }

    @Test
    fun changesPhoneSetsAndChangesPasswordAndDeletesTheAccount() {
        val activity = openSecurity()
        val security = activity.top as SecurityFragment
        // The bound phone is shown as the country code, a space and the number.
        assertTrue(app.texts().toString(), "+44 7700900001" in app.texts())

        security.mBinding.llBindPhone.performClick()
        app.settle()
        (activity.top as PhoneFragment).mBinding.btnBindChange.performClick()
        app.settle()
        (activity.top as PhoneChangeFragment).mBinding.run {
            etPhone.setText("13800000099")
            btnGetCode.performClick()
            app.settle()
            // The code the backend sent to the new number, given with its country code; so the
            // send must come first.
            etCode.setText(Gateways.smsCode("+8613800000099", 3))
            btnConfirm.performClick()
        }
        app.settle()
        // The mobile is stored without the country code.
        assertEquals("13800000099", me().mobile)

        // Security is reopened through Settings after the phone flow ends.
        app.openSettingsRow(activity) { it.llAccountSecurity }
        (activity.top as SecurityFragment).mBinding.llSetPassword.performClick()
        app.settle()
        (activity.top as PasswordSetFragment).mBinding.run {
            // With no password set yet, only the second field is filled.
            etPassword2.setText("abc12345")
            btnConfirm.performClick()
        }
        app.settle()
        assertTrue(me().isSetPassword)
        (activity.top as SecurityFragment).mBinding.llSetPassword.performClick()
        app.settle()
        (activity.top as PasswordSetFragment).mBinding.run {
            etPassword1.setText("abc12345")
            etPassword2.setText("xyz98765")
            btnConfirm.performClick()
        }
        app.settle()
        // A successful change returns to the security screen.
        assertTrue(activity.top is SecurityFragment)

        (activity.top as SecurityFragment).mBinding.btnUnregister.performClick()
        app.settle()
        app.viewWithText("确认注销")!!.performClick()
        app.settle()
        assertFalse(GlobalCache.isLogin)
        // After the account is deleted, logging in with its new number must fail.
        assertTrue(runCatching { app.loginAs("+86", "13800000099") }.isFailure)
    }

    @Test
    fun bindsWeChatThroughItsAnswerAndUnbindsIt() {
        val activity = openSecurity()
        val security = activity.top as SecurityFragment
        security.mBinding.llBindWechat.performClick()
        app.settle()
        // the WeChat app signs in and answers to the app's WXEntryActivity
        val resp = SendAuth.Resp().apply { code = Gateways.issueWeChatCode("wx-open-0077"); state = "wechat_sdk_demo_test" }
        // The wrapped context reports WeChat's package as its own, so the SDK sends the message as
        // if it came from WeChat.
        MMessageActV2.send(object : ContextWrapper(activity) { override fun getPackageName() = "com.tencent.mm" }, MMessageActV2.Args().apply {
            targetPkgName = activity.packageName
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        // The SDK's message starts an activity; that intent is taken from the shadow and used to
        // build WXEntryActivity, which handles the response.
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        app.settle()
        assertTrue(me().isBindWechat)
        // The row shows the bound WeChat name from the user info.
        assertEquals(me().wxName, security.mBinding.tvWechat.text.toString())

        // Tapping the row while bound asks for confirmation to unbind.
        security.mBinding.llBindWechat.performClick()
        app.settle()
        app.viewWithText("确认解绑")!!.performClick()
        app.settle()
        assertFalse(me().isBindWechat)
    }
}
