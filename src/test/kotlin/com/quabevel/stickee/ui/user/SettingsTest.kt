/*
 * Tests the Settings rows: the feedback page URL, the rows that open screens, youth mode turned on
 * and off with a PIN, the invitation code, and logout. openSettingsRow gives the same
 * SettingsFragment across steps, so its labels are checked after each change. Every step settles
 * before the next lookup.
 */
package com.quabevel.stickee.ui.user

import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.HtmlFragment
import com.quabevel.stickee.ui.dialog.ChildPassWordDialog
import com.quabevel.stickee.ui.main.MainFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val app = AppRule()

    /**
     * The logged-in user's info, read fresh from the API on each call.
     */
    private fun me() = runBlocking { ApiClient.apiService.getUserInfo().data }

    @Test
    fun rowsOpenTheirPagesAndYouthModeTurnsOnAndOffWithAPin() {
        val activity = app.startAs("+44", "7700900001")
        val settings = app.openSettingsRow(activity) { it.llFeedback }
        val url = (activity.top as HtmlFragment).requireArguments().getString("url")!!
        // The feedback page URL must carry the current token and OS info as query parameters.
        assertTrue(url, url.contains("token=${ApiClient.token}&osInfo=${ApiClient.os_info}"))
        activity.navController!!.navigateUp()
        app.settle()
        // Each row must open its screen; navigateUp returns to Settings, so the next row can be
        // tapped.
        mapOf(settings.mBinding.llEditInfo to EditInfoFragment::class, settings.mBinding.llShield to ShieldFragment::class,
            settings.mBinding.llSelectAccount to AccountsFragment::class).forEach { (row, screen) ->
            row.performClick()
            app.settle()
            assertEquals(screen, activity.top::class)
            activity.navController!!.navigateUp()
            app.settle()
        }

        // Youth mode goes on, then off, with the same PIN; isYouthMode reads 1, then 0, and the
        // row label follows.
        for ((button, on) in listOf("开启青少年模式" to 1, "关闭青少年模式" to 0)) {
            settings.mBinding.llChild.performClick()
            app.settle()
            app.viewWithText(button)!!.performClick()
            app.settle()
            // The PIN field sits in the dialog's window, so every window is searched for it.
            val pin = app.windows().firstNotNullOf { it.findViewById<android.view.View>(R.id.ed_password) } as android.widget.EditText
            pin.setText("1234")
            app.viewWithText("确定")!!.performClick()
            app.settle()
            assertEquals(on, me().isYouthMode)
            assertEquals(if (on == 1) "已开启" else "未开启", settings.mBinding.childText.text.toString())
        }
    }

    @Test
    fun bindsAnInvitationCodeAndLogsOutToTheGuestMainScreen() {
        val activity = app.startAs("+44", "7700900001")
        val settings = app.openSettingsRow(activity) { it.invitationCode }
        // The invitation row opens a Compose input; its first text field takes the code.
        app.typeCompose("STICKEE")
        app.clickCompose("确定")
        assertEquals("STICKEE", me().invitationCode)
        assertEquals("STICKEE", settings.mBinding.invitationCodeRight.text.toString())

        settings.mBinding.btnLogout.performClick()
        app.settle()
        // The confirm label comes from the string resources rather than a literal.
        app.viewWithText(activity.getString(R.string.confirm))!!.performClick()
        app.settle()
        assertFalse(GlobalCache.isLogin)
        val main = activity.top as MainFragment
        // After logout, the profile tab (index 4) shows the guest login prompt.
        main.mBinding.mTabLayout.getTabAt(4)!!.select()
        app.settle()
        assertTrue(app.texts().toString(), "登录/注册" in app.texts())
    }
}
