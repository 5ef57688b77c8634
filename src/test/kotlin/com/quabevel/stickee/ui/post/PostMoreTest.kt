/*
 * Walks the more menu of posts in the All feed as the +86 account: deleting its own post, marking
 * another as not interesting, shielding an author, reporting and sharing. It ends by comparing the
 * shown list with a fresh API page. The local more() helper scrolls to the post, opens its
 * btn_more and clicks the menu entry by view id, so each action runs in the same order of locate,
 * open menu, choose.
 */
package com.quabevel.stickee.ui.post

import android.view.View
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.main.MainFragment
import com.quabevel.stickee.ui.main.Module01Fragment
import com.quabevel.stickee.ui.user.startAs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostMoreTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun deleteNotInterestedAndShield() {
        val activity = app.startAs("+86", "13800000003")
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!
        val m1 = (nav.childFragmentManager.fragments.first() as MainFragment).childFragmentManager.findFragmentByTag("module01") as Module01Fragment
        m1.mBinding.mTabLayout.getTabAt(2)!!.select()
        app.settle()
        val list = m1.childFragmentManager.fragments.filterIsInstance<PostListFragment>().first { it.type == PostType.ALL.value }
        fun contents() = list.mAdapter.items.map { it.content }
        fun more(content: String, action: String) {
            val rv = list.mBinding.mRecyclerView
            // indexOf returns -1 once the content is gone, which makes the view holder lookup
            // fail, so each call must name a post that is still in the list.
            val pos = contents().indexOf(content)
            rv.scrollToPosition(pos)
            app.settle(300)
            rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.btn_more)!!.performClick()
            app.settle(500)
            app.viewWithId(action)!!.performClick()
            app.settle()
        }
        // delete my own post, after the confirmation
        val mine = "刚到曼城，请问办银行卡需要预约吗？"
        more(mine, "ll_post_delete")
        // Deletion waits on a confirmation dialog, answered here with the yes string resource.
        app.viewWithText(activity.getString(R.string.yes))!!.performClick()
        app.settle()
        assertFalse(contents().contains(mine))
        // not interested: Lina's post leaves the feed
        val lina = "爱丁堡冬天需要买什么样的外套？"
        more(lina, "ll_post_dislike")
        assertFalse(contents().contains(lina))
        // shield the author: all of Alice's posts leave it
        more("UCL 附近有什么好吃的中餐馆吗？求推荐！", "ll_post_shield")
        app.composeClick("是")
        app.settle()
        // isNotEmpty keeps this check from passing on an empty list, where none would hold
        // trivially.
        assertTrue(list.mAdapter.items.isNotEmpty() && list.mAdapter.items.none { it.user.nickName == "Alice" })
        // report a post: a type and a description; the dialog closes once the stand-in took it
        val reported = list.mAdapter.items.first { it.user.accountId != GlobalCache.account }
        more(reported.content, "ll_post_report")
        app.composeClick("虚假信息")
        app.composeType("不实信息")
        app.settle(300)
        app.composeClick("提交")
        app.settle()
        assertFalse(app.composeTexts().contains("提交"))
        // share to WeChat: the post gets the stand-in's page for it
        more(reported.content, "ll_share_to_friend")
        assertTrue(reported.shareUrl.endsWith("/share/post/${reported.id}"))
        val left = runBlocking { ApiClient.apiService.getPostList(hashMapOf("type" to PostType.ALL.value, "page" to 1, "size" to 20, "timestamp" to 0)).data }
        // After all actions the shown list must match the API's first page of 20 item for item, so
        // the local removals agree with what the server returns.
        assertEquals(contents(), left.map { it.content })
    }
}
