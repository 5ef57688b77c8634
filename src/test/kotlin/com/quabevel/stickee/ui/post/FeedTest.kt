/*
 * Exercises the post feeds of the main screen: tab and channel filtering with refresh and paging,
 * the return from a post to its feed, topic detail with its discuss button, and opening a post
 * whose author blocked the viewer. Tests reach a feed by walking fragment managers from the nav
 * container through MainFragment and the Module01Fragment tagged module01 to the PostListFragment
 * whose type equals a PostType value. State is changed either through the UI or directly through
 * ApiClient.apiService inside runBlocking, and each UI step is followed by app.settle before the
 * lists are read.
 */
package com.quabevel.stickee.ui.post

import androidx.recyclerview.widget.RecyclerView
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.main.MainFragment
import com.quabevel.stickee.ui.main.Module01Fragment
import com.quabevel.stickee.ui.user.ALICE
import com.quabevel.stickee.ui.user.startAs
import com.quabevel.stickee.ui.user.top
import android.view.ViewGroup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun feedTabsChannelsPagingAndRefresh() {
        val activity = app.startAs("+44", "7700900001")
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.fragments.first() as MainFragment
        val m1 = main.childFragmentManager.findFragmentByTag("module01") as Module01Fragment
        // Returns the attached list fragment for a feed type; first throws NoSuchElementException
        // when no attached list has that type.
        fun list(type: PostType) = m1.childFragmentManager.fragments.filterIsInstance<PostListFragment>().first { it.type == type.value }
        fun contents(type: PostType) = list(type).mAdapter.items.map { it.content }
        // 校园 is shown first, with its channel row
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("全部", "新手村", "易生活", "学业帮", "广告墙", "互助提问")))
        // campus opens first, Alice's university in all channels; pull to refresh
        list(PostType.CAMPUS).mBinding.mRefreshLayout.autoRefresh()
        app.settle()
        assertEquals(3, contents(PostType.CAMPUS).size)
        // the channel row filters the campus list (学业帮 is channel 3)
        m1.mBinding.tabSecond.getTabAt(3)!!.select()
        app.settle()
        assertEquals(listOf("有人一起复习统计学期末吗？图书馆三楼见。"), contents(PostType.CAMPUS))
        // Follow: the posts of 小明, whom Alice follows
        m1.mBinding.mTabLayout.getTabAt(0)!!.select()
        app.settle()
        assertEquals(2, contents(PostType.FOLLOW).size)
        // All, then 25 new posts: a refresh shows the first page of 20, scrolling to its end loads the rest
        m1.mBinding.mTabLayout.getTabAt(2)!!.select()
        app.settle()
        assertEquals(10, contents(PostType.ALL).size)
        // Releases 25 posts straight through the API, bypassing the UI, so the All feed holds 10 +
        // 25 = 35 posts. Selecting tab 2 again is what brings them into the shown list.
        runBlocking { repeat(25) { ApiClient.apiService.releasePost(hashMapOf("content" to "post $it", "isHidePost" to 0, "universityId" to "1")) } }
        m1.mBinding.mTabLayout.getTabAt(2)!!.select()
        app.settle()
        // post 24 is the last one the loop released, so the list is newest first.
        assertEquals("post 24", contents(PostType.ALL).first())
        assertEquals(20, contents(PostType.ALL).size)
        val rv = list(PostType.ALL).mBinding.mRecyclerView
        // Scrolling to the last adapter position loads the next page: 20 already shown plus the
        // remaining 15 gives 35.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        app.settle()
        assertEquals(35, contents(PostType.ALL).size)
    }

    @Test
    fun theFeedIsShownAgainWhenThePostIsLeft() {
        val info = app.openAlicesPost()
        info.requireActivity().onBackPressedDispatcher.onBackPressed()
        app.settle()
        // The texts are passed as the failure message so a failing run shows what the screen held
        // instead of CHEAP.
        assertTrue(app.texts().toString(), CHEAP in app.texts())
    }

    @Test
    fun topicDetailListsItsPostsAndItsDiscussButtonPostsToIt() {
        val activity = app.startAs("+44", "7700900001")
        val main = activity.top as MainFragment
        val campus = (main.childFragmentManager.findFragmentByTag("module01") as Module01Fragment).childFragmentManager.fragments
            .filterIsInstance<PostListFragment>().first { it.type == PostType.CAMPUS.value }
        campus.mBinding.mRefreshLayout.autoRefresh()
        app.settle()
        val pos = campus.mAdapter.items.indexOfFirst { it.content == "UCL 附近有什么好吃的中餐馆吗？求推荐！" }
        // Scrolling comes before the view holder lookup because findViewHolderForAdapterPosition
        // returns null for positions that are not laid out.
        campus.mBinding.mRecyclerView.scrollToPosition(pos)
        app.settle(300)
        val topics = campus.mBinding.mRecyclerView.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<ViewGroup>(R.id.fl_topic)
        topics.getChildAt(0).performClick()
        app.settle()
        val detail = activity.top as TopicDetailFragment
        assertEquals("#美食", detail.mBinding.tvTopicName.text.toString())
        val list = detail.childFragmentManager.fragments.filterIsInstance<PostListFragment>().single()
        list.mBinding.mRefreshLayout.autoRefresh()
        app.settle()
        assertEquals(listOf("UCL 附近有什么好吃的中餐馆吗？求推荐！"), list.mAdapter.items.map { it.content })
        // discuss: post release opens with the topic, and the new post is in the topic
        detail.mBinding.btnDiscuss.performClick()
        app.settle()
        (activity.top as PostReleaseFragment).mBinding.run {
            etContent.setText("推荐 Chinatown 的烤鸭")
            btnRelease.performClick()
        }
        app.settle()
        // Reads the topic list straight from the API for topicId 6, so the check does not depend
        // on the detail fragment refreshing after the release.
        val inTopic = runBlocking { ApiClient.apiService.getPostList(hashMapOf("type" to PostType.TOPIC_DETAIL.value, "page" to 1, "size" to 20, "timestamp" to 0, "topicId" to "6")).data }
        assertEquals("推荐 Chinatown 的烤鸭", inTopic.first().content)
        assertEquals(listOf("#美食"), inTopic.first().topics.map { it.name })
    }

    @Test
    fun aPostWhoseAuthorBlockedMeOpensAsGone() {
        app.loginAs("+86", "13800000003")
        // The +86 account logs in first and blocks ALICE through invokePostDisLikeUser before the
        // +44 account starts.
        runBlocking { ApiClient.apiService.invokePostDisLikeUser(hashMapOf("userId" to ALICE)) }
        val activity = app.startAs("+44", "7700900001")
        val m1 = (activity.top as MainFragment).childFragmentManager.findFragmentByTag("module01") as Module01Fragment
        m1.mBinding.mTabLayout.getTabAt(2)!!.select()
        app.settle()
        val all = m1.childFragmentManager.fragments.filterIsInstance<PostListFragment>().first { it.type == PostType.ALL.value }
        val pos = all.mAdapter.items.indexOfFirst { it.content == "刚到曼城，请问办银行卡需要预约吗？" }
        all.mBinding.mRecyclerView.scrollToPosition(pos)
        app.settle(300)
        // This post belongs to the +86 account, which blocked the viewer, so opening it must land
        // on EmptyPostFragment rather than the post.
        all.mBinding.mRecyclerView.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        app.settle()
        assertTrue(activity.top is EmptyPostFragment)
    }
}
