/*
 * Tests shielding a user from the profile menu and lifting the shield from the shield list. The
 * test prepares post 10's counts through the API as ALICE, then shields MING from MING's profile.
 * It then checks the shielded posts tab and the shielded people tab, both read through
 * composeTexts. The server's shield list is read back after each change.
 */
package com.quabevel.stickee.ui.user

import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.main.Module04Fragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShieldTest {

    @get:Rule
    val app = AppRule()

    /**
     * The nicknames on page 1 (up to 20) of the logged-in account's shield list.
     */
    private fun shielded() = runBlocking { ApiClient.apiService.shieldUserList(1, 20).data.records.map { it.nickName } }

    @Test
    fun shieldsAUserFromTheProfileMenuAndLiftsItInMyShieldList() {
        val activity = app.startAs("+44", "7700900001")
        runBlocking {
            // post 10 gets 1 like and 2 comments before it is shielded
            ApiClient.apiService.invokeLiked(hashMapOf("postId" to "10", "type" to 1))
            repeat(2) { ApiClient.apiService.replyPost(hashMapOf("postId" to "10", "content" to "comment $it")) }
            ApiClient.apiService.invokePostDisLike(hashMapOf("postId" to "10"))
        }
        // Another user's profile is shown by the same Module04Fragment as one's own profile.
        app.go(activity, R.id.action_global_to_user_fragment, "accountId" to MING)
        (activity.top as Module04Fragment).mBinding.btnSettings.performClick()
        app.settle()
        app.clickCompose("屏蔽该用户")
        app.clickCompose("是")
        assertEquals(listOf("小明"), shielded())

        app.go(activity, R.id.action_global_to_shield_fragment)
        assertTrue(activity.top is ShieldFragment)
        assertTrue(app.composeTexts().toString(), "爱丁堡冬天需要买什么样的外套？" in app.composeTexts())
        // the like count, then the comment count under the comment icon
        assertTrue(app.composeTexts().toString(), java.util.Collections.indexOfSubList(app.composeTexts(), listOf("1", "2")) >= 0)
        app.clickCompose("屏蔽的人")
        // The people tab shows the count against its limit, here 1 shielded of 50.
        assertTrue(app.composeTexts().toString(), app.composeTexts().containsAll(listOf("小明", "1/50")))
        app.clickCompose("取消屏蔽")
        assertEquals(emptyList<String>(), shielded())
        // The name must also leave the screen, not only the server's list.
        assertFalse(app.composeTexts().toString(), "小明" in app.composeTexts())
    }
}
