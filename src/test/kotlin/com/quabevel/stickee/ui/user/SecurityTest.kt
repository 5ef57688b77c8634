package com.quabevel.stickee.ui.user

import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.backend.Gateways
import com.quabevel.stickee.bean.isSetPassword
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

    private fun me() = runBlocking { ApiClient.apiService.getUserInfo().data }

    @Test
    fun changesPhoneSetsAndChangesPasswordAndDeletesTheAccount() {
        val activity = app.startAs("+44", "7700900001")
        app.go(activity, R.id.action_global_to_settings_fragment)
        (activity.top as SettingsFragment).mBinding.llAccountSecurity.performClick()
        app.settle()
        val security = activity.top as SecurityFragment
        assertTrue(app.texts().toString(), "+44 7700900001" in app.texts())

        security.mBinding.llBindPhone.performClick()
        app.settle()
        (activity.top as PhoneFragment).mBinding.btnBindChange.performClick()
        app.settle()
        (activity.top as PhoneChangeFragment).mBinding.run {
            etPhone.setText("13800000099")
            btnGetCode.performClick()
            app.settle()
            etCode.setText(Gateways.smsCode("+8613800000099", 3))
            btnConfirm.performClick()
        }
        app.settle()
        assertEquals("13800000099", me().mobile)

        app.go(activity, R.id.action_global_to_settings_fragment)
        (activity.top as SettingsFragment).mBinding.llAccountSecurity.performClick()
        app.settle()
        (activity.top as SecurityFragment).mBinding.llSetPassword.performClick()
        app.settle()
        (activity.top as PasswordSetFragment).mBinding.run {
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
        assertTrue(activity.top is SecurityFragment)

        (activity.top as SecurityFragment).mBinding.btnUnregister.performClick()
        app.settle()
        app.viewWithText("确认注销")!!.performClick()
        app.settle()
        assertFalse(GlobalCache.isLogin)
        assertTrue(runCatching { app.loginAs("+86", "13800000099") }.isFailure)
    }
}
