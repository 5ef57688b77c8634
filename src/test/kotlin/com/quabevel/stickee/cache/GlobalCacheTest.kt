/*
 * Walks GlobalCache through two logins, a profile update, a logout and a re-login, with the token
 * set on ApiClient before each saveLogin so it is stored against that account.
 */
package com.quabevel.stickee.cache

import com.google.gson.Gson
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.net.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobalCacheTest {

    private fun login(id: String, token: String) {
        ApiClient.setToken(token)
        GlobalCache.saveLogin(Gson().fromJson("""{"accountId":"$id","nickName":"u$id"}""", UserInfo::class.java))
    }

    @Test
    fun loginKeepsATokenPerAccountAndLogoutForgetsOnlyTheCurrentOne() {
        login("1", "tok1")
        login("2", "tok2")
        // isSelf also holds for an empty id.
        assertTrue(GlobalCache.isLogin && GlobalCache.isSelf("2") && GlobalCache.isSelf(""))
        assertEquals("tok2", GlobalCache.getToken())
        // Only the last two entries are checked, as the list may hold other accounts too.
        assertEquals(listOf("1", "2"), GlobalCache.getAccounts().takeLast(2))
        GlobalCache.updateUserInfo(hashMapOf("nickName" to "renamed"))
        assertEquals("renamed", GlobalCache.userInfo.nickName)

        GlobalCache.logout()
        assertFalse(GlobalCache.isLogin)
        assertEquals("", GlobalCache.getToken())
        assertEquals("", ApiClient.getToken())
        assertEquals(listOf("1", "2"), GlobalCache.getAccounts().takeLast(2))
        // Logout keeps the account list; logging in again moves that account to the end and
        // replaces its token.
        login("1", "tok1b")
        assertEquals(listOf("2", "1"), GlobalCache.getAccounts().takeLast(2))
        assertEquals("tok1b", GlobalCache.getToken())
    }
}
