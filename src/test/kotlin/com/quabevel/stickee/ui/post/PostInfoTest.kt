/*
 * Opens one post from the campus feed as the +86 account and checks that its content and a comment
 * are shown. It then toggles like and follow on the post, verifying each change through
 * getPostInfo for post id 5 rather than through the screen. openAlicesPost is also used by the
 * feed and comment tests in this package and returns the PostInfoFragment on top of the nav
 * container.
 */
package com.quabevel.stickee.ui.post

import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.main.MainFragment
import com.quabevel.stickee.ui.main.Module01Fragment
import com.quabevel.stickee.ui.user.startAs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Content of the post that openAlicesPost looks for, also checked on screen by FeedTest after
 * leaving the post.
 */
const val CHEAP = "伦敦哪家超市最便宜？Lidl 和 Aldi 比 Tesco 便宜不少。"

/** 小明 opens Alice's post from the campus feed. */
fun AppRule.openAlicesPost(): PostInfoFragment {
    val activity = startAs("+86", "13800000003")
    val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!
    val m1 = (nav.childFragmentManager.fragments.first() as MainFragment).childFragmentManager.findFragmentByTag("module01") as Module01Fragment
    val list = m1.childFragmentManager.fragments.filterIsInstance<PostListFragment>().first { it.type == PostType.CAMPUS.value }
    list.mBinding.mRefreshLayout.autoRefresh()
    settle()
    val rv = list.mBinding.mRecyclerView
    // No scroll precedes this lookup, so the post must already be laid out after the refresh;
    // otherwise findViewHolderForAdapterPosition returns null and the !! throws.
    rv.findViewHolderForAdapterPosition(list.mAdapter.items.indexOfFirst { it.content == CHEAP })!!.itemView.performClick()
    settle()
    // The newest fragment in the nav container is taken as the opened post.
    return nav.childFragmentManager.fragments.last() as PostInfoFragment
}

@RunWith(RobolectricTestRunner::class)
class PostInfoTest {

    @get:Rule
    val app = AppRule()

    private fun post() = runBlocking { ApiClient.apiService.getPostInfo("5").data }

    @Test
    fun postWithItsCommentsAndReplies() {
        app.openAlicesPost()
        val texts = app.texts()
        assertTrue(texts.contains(CHEAP))
        assertTrue(texts.contains("Aldi 的水果很新鲜，周末人比较多。"))
    }

    @Test
    fun likeAndFollowToggle() {
        val info = app.openAlicesPost()
        assertEquals(CHEAP, post().content)
        // 小明 liked the post and follows Alice: both toggle off, then on again
        info.mBinding.ivLike.performClick()
        app.settle()
        assertEquals(0, post().likeNum)
        assertEquals(0, post().isMyLike)
        info.mBinding.tvbFollow.performClick()
        app.settle()
        assertTrue(!post().user.isFollow)
        info.mBinding.ivLike.performClick()
        app.settle()
        info.mBinding.tvbFollow.performClick()
        app.settle()
        assertEquals(1, post().likeNum)
        assertTrue(post().user.isFollow)
    }
}
