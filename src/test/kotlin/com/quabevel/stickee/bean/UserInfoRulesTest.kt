/*
 * Checks UserInfo's derived flags, labels, colors and resource ids by parsing small JSON fragments
 * with Gson, so each case sets only the fields it needs and leaves the rest at what Gson gives for
 * absent keys. The avatar depends on the login kept in GlobalCache, so that test clears and saves
 * the login itself.
 */
package com.quabevel.stickee.bean

import com.google.gson.Gson
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.UserType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.net.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoRulesTest {

    /**
     * The fragment is spliced in after a fixed accountId of "7", e.g. "gender":1 becomes
     * {"accountId":"7","gender":1}.
     */
    private fun user(json: String): UserInfo = Gson().fromJson("""{"accountId":"7",$json}""", UserInfo::class.java)

    @Test
    fun dotShowsUntilPhoneWechatAndPasswordAreAllSetExceptForOperators() {
        assertTrue(user(""""mobileStatus":1,"wxStatus":0,"passwordStatus":1""").isShowDot)
        assertFalse(user(""""mobileStatus":1,"wxStatus":1,"passwordStatus":1""").isShowDot)
        // An operator with no phone, WeChat or password set still gets no dot.
        assertFalse(user(""""type":${UserType.OPER.value}""").isShowDot)
        assertTrue(user(""""type":${UserType.OPER.value}""").isOpera)
    }

    @Test
    fun genderDecidesIconLabelAndAvatar() {
        val male = user(""""gender":1""")
        val hidden = user(""""gender":3""")
        assertEquals(R.mipmap.ic_gender_male, male.genderRes)
        assertEquals(0, hidden.genderRes)
        assertTrue(hidden.isHideGender && user(""""gender":0""").isHideGender && !male.isHideGender)
        // Logged out, the avatar ignores gender; once a login is saved, a male gets the male
        // avatar and a hidden gender the plain one.
        GlobalCache.logout()
        assertEquals(R.mipmap.img_avatar_normal2, male.avatarRes)
        ApiClient.setToken("t")
        GlobalCache.saveLogin(male)
        assertEquals(R.mipmap.img_avatar_normal_male, male.avatarRes)
        assertEquals(R.mipmap.img_avatar_normal, hidden.avatarRes)
    }

    @Test
    fun onlyAPassedCertificationShowsAsPassed() {
        val pass = user(""""authStatus":${AuthStatus.PASS.value}""")
        val review = user(""""authStatus":${AuthStatus.REVIEW.value}""")
        assertTrue(pass.isAuthPass && !review.isAuthPass)
        assertEquals(R.mipmap.ic_status2, pass.authStatusRes)
        assertEquals(R.mipmap.ic_status_normal, review.authStatusRes)
        assertTrue(pass.authStatusStr != review.authStatusStr && pass.authStatusColor != review.authStatusColor)
    }

    @Test
    fun phoneShowsWithItsCodeOnlyWhenBothAreKnown() {
        assertEquals("+44 7700900001", user(""""mobileCode":"+44","mobile":"7700900001"""").phoneStr)
        // A number without its code gives an empty string, not the bare number.
        assertEquals("", user(""""mobile":"7700900001"""").phoneStr)
    }
}
