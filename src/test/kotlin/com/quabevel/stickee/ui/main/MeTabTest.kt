/*
 * Covers profiles. The first test checks the user's own me tab and its pages of posts, comments
 * and likes. The second checks another user's profile: unfollowing and following, reporting
 * through a Compose sheet, and copying the id. Follow state is read back through
 * ApiClient.apiService, and screens are reached with the startAs, go and top helpers from the user
 * tests.
 */
package com.quabevel.stickee.ui.main

import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.user.MING
import com.quabevel.stickee.ui.user.clickCompose
import com.quabevel.stickee.ui.user.typeCompose
import com.quabevel.stickee.ui.user.composeTexts
import com.quabevel.stickee.ui.user.go
import com.quabevel.stickee.ui.user.startAs
import com.quabevel.stickee.ui.user.top
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeTabTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun meTabShowsMyInfoPostsCommentsAndLikes() {
        val activity = app.startAs("+44", "7700900001")
        val main = activity.top as MainFragment
        // Index 4 is the last tab, whose content is the fragment tagged module04.
        main.mBinding.mTabLayout.getTabAt(4)!!.select()
        app.settle()
        val me = main.childFragmentManager.findFragmentByTag("module04") as Module04Fragment
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Alice", "University College London", "MSc Computer Science")))
        assertTrue(app.texts().toString(), app.texts().any { it.startsWith("伦敦哪家超市最便宜") })
        // Pager pages 1 and 2 hold the comments and the likes. Each is checked after settling.
        me.mBinding.mViewPager.currentItem = 1
        app.settle()
        assertTrue(app.texts().toString(), "谢谢！我周一早上去试试。" in app.texts())
        me.mBinding.mViewPager.currentItem = 2
        app.settle()
        assertTrue(app.texts().toString(), app.texts().any { it.startsWith("刚到曼城") })
    }

    @Test
    fun anotherUsersProfileFollowsAndOpensItsMenu() {
        val activity = app.startAs("+44", "7700900001")
        // The global action opens this account's profile through its accountId argument, in the
        // same Module04Fragment class.
        app.go(activity, R.id.action_global_to_user_fragment, "accountId" to MING)
        val user = activity.top as Module04Fragment
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("小明", "ID:$MING")))
        assertTrue(app.texts().toString(), app.texts().any { it.startsWith("Fallowfield") })
        // The account starts out following this user. btnFollowed unfollows and btnFollow follows
        // again, and each step is checked with getUserInfo.
        user.mBinding.btnFollowed.performClick()
        app.settle()
        assertFalse(runBlocking { ApiClient.apiService.getUserInfo(MING).data.isFollow })
        user.mBinding.btnFollow.performClick()
        app.settle()
        assertTrue(runBlocking { ApiClient.apiService.getUserInfo(MING).data.isFollow })
        user.mBinding.btnSettings.performClick()
        app.settle()
        // The settings menu is a Compose sheet, so its texts are read with composeTexts instead of
        // from views.
        assertTrue(app.composeTexts().toString(), app.composeTexts().containsAll(listOf("举报", "屏蔽该用户", "取消")))
        // report the user: a type and a description; the sheet closes once the stand-in took it
        app.clickCompose("举报")
        app.clickCompose("人身攻击")
        app.typeCompose("辱骂他人")
        app.clickCompose("提交")
        // The sheet is judged closed once its submit text is gone.
        assertFalse(app.composeTexts().toString(), "提交" in app.composeTexts())
        // copy the id
        user.mBinding.btnCopy.performClick()
        // The copy button puts the ID label with the account id into the system clipboard as its
        // first item.
        val clip = activity.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!
        assertEquals("ID:$MING", clip.getItemAt(0).text.toString())
    }
}
