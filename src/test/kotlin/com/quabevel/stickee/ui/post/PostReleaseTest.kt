/*
 * Releases posts through PostReleaseFragment, reached by selecting tab 2 of MainFragment, and
 * checks the results by reading post lists straight from ApiClient. The tests cover a text post
 * with a topic, the content and topic limits, image upload and readback, and an anonymous post
 * kept as a draft and placed in a channel. A back-dated post by the +44 7700900009 account is
 * checked as well. After a release the main screen is expected back on top.
 */
package com.quabevel.stickee.ui.post

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.main.MainFragment
import com.quabevel.stickee.ui.main.Module01Fragment
import com.quabevel.stickee.ui.user.startAs
import com.quabevel.stickee.ui.user.top
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostReleaseTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun releaseATextPostWithATopic() {
        val activity = app.startAs("+44", "7700900001")
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!
        (nav.childFragmentManager.fragments.first() as MainFragment).mBinding.mTabLayout.getTabAt(2)!!.select()
        app.settle()
        val release = nav.childFragmentManager.fragments.last() as PostReleaseFragment
        release.mBinding.etContent.setText("周末去 Borough Market 吗？")
        // The counter reads length over limit: 3 + 1 + 7 + 1 + 6 + 1 + 2 = 21 characters in this
        // content, hence 21/5000.
        assertEquals("21/5000", release.mBinding.tvCount.text.toString())
        release.mBinding.btnAddTopic.performClick()
        app.settle()
        (app.viewWithId("et_input") as EditText).setText("美")
        app.settle()
        app.viewWithText("#美食")!!.performClick()
        app.settle()
        assertTrue(app.texts().contains("#美食"))
        release.mBinding.btnRelease.performClick()
        app.settle()
        // back on the main screen; the post is in Alice's campus feed with its topic
        assertTrue(nav.childFragmentManager.fragments.last() is MainFragment)
        val post = runBlocking {
            // Reads page 1 of the campus list for universityId 1 and channel 0, where the new post
            // is expected first.
            ApiClient.apiService.getPostList(hashMapOf("type" to PostType.CAMPUS.value, "page" to 1, "size" to 20, "timestamp" to 0, "universityId" to "1", "channel" to 0)).data.first()
        }
        assertEquals("周末去 Borough Market 吗？", post.content)
        assertEquals(listOf("#美食"), post.topics.map { it.name })
    }

    @Test
    fun contentAndTopicLimits() {
        val activity = app.startAs("+44", "7700900001")
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!
        (nav.childFragmentManager.fragments.first() as MainFragment).mBinding.mTabLayout.getTabAt(2)!!.select()
        app.settle()
        val release = nav.childFragmentManager.fragments.last() as PostReleaseFragment
        // LIMIT_POST_CONTENT: 5000 characters, further typing is refused
        release.mBinding.etContent.setText("字".repeat(5000))
        // At 5000 characters an append changes nothing, so the counter stays at 5000/5000.
        release.mBinding.etContent.append("多")
        assertEquals("5000/5000", release.mBinding.tvCount.text.toString())
        // a paste is cut to the room that is left
        release.mBinding.etContent.setText("字".repeat(4998))
        // 4998 + 3 would make 5001, so only 2 of the appended characters are kept, giving
        // 5000/5000 again.
        release.mBinding.etContent.append("多多多")
        assertEquals("5000/5000", release.mBinding.tvCount.text.toString())
        // LIMIT_TOPIC_COUNT: the add-topic button goes at the fifth topic
        repeat(5) {
            release.mBinding.btnAddTopic.performClick()
            app.settle(500)
            (app.viewWithId("et_input") as EditText).run { setText("话题$it"); onEditorAction(EditorInfo.IME_ACTION_SEND) }
            app.settle(500)
        }
        // Only the first five children of flTopics are checked; once five topics exist the add
        // button must no longer be shown.
        assertEquals(5, (0 until 5).count { release.mBinding.flTopics.getChildAt(it).isShown })
        assertTrue(!release.mBinding.btnAddTopic.isShown)
    }

    @Test
    fun releaseAPostWithImagesThatLoadFromTheStore() {
        val activity = app.startAs("+44", "7700900001")
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!
        val main = nav.childFragmentManager.fragments.first() as MainFragment
        main.mBinding.mTabLayout.getTabAt(2)!!.select()
        app.settle()
        val release = nav.childFragmentManager.fragments.last() as PostReleaseFragment
        release.mBinding.etContent.setText("Borough Market 的周末")
        // Picks two generated photos, one with default size and one 3000 by 2000. The lambda opens
        // the choice by clicking the first slot of the image list.
        app.pick(release, app.photo(), app.photo(3000, 2000)) {
            release.mBinding.mRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        release.mBinding.btnRelease.performClick()
        app.settle(3000)
        // in Alice's campus feed, its images read back from the object store, the large one shrunk (long side 1500)
        val feed = (main.childFragmentManager.findFragmentByTag("module01") as Module01Fragment).childFragmentManager.fragments
            .filterIsInstance<PostListFragment>().first { it.type == PostType.CAMPUS.value }
        feed.mBinding.mRefreshLayout.autoRefresh()
        app.settle()
        val post = feed.mAdapter.items.first { it.content == "Borough Market 的周末" }
        // 3000 by 2000 with a long side of 1500 scales to 1500 by 1000, so the widths read back
        // are 800 for the default photo and 1500 for the large one.
        assertEquals(listOf(800, 1500), post.files.map { ImageIO.read(URL(it.url).openStream()).width })
    }

    @Test
    fun anAnonymousPostInADiscussionGroupFromAKeptDraft() {
        val activity = app.startAs("+44", "7700900001")
        fun openRelease(): PostReleaseFragment {
            (activity.top as MainFragment).mBinding.mTabLayout.getTabAt(2)!!.select()
            app.settle()
            return activity.top as PostReleaseFragment
        }
        var release = openRelease()
        release.mBinding.etContent.setText("新生求问：BRP 去哪里领？")
        // Backing out with text present asks whether to keep a draft; answering yes lets the
        // reopened release screen show the same text.
        release.mBinding.mAppBarLayout.findViewById<android.view.View>(R.id.btn_back).performClick()
        app.settle()
        // keep the draft, and find it again
        app.viewWithText(activity.getString(R.string.yes))!!.performClick()
        app.settle()
        release = openRelease()
        assertEquals("新生求问：BRP 去哪里领？", release.mBinding.etContent.text.toString())
        release.mBinding.anonymousSwitch.isChecked = true
        app.settle()
        release.mBinding.discussionGroup.performClick()
        app.settle()
        app.viewWithText("新手村")!!.performClick()
        app.settle()
        release.mBinding.btnRelease.performClick()
        app.settle()
        val post = runBlocking {
            ApiClient.apiService.getPostList(hashMapOf("type" to PostType.CAMPUS.value, "page" to 1, "size" to 20, "timestamp" to 0, "universityId" to "1", "channel" to 1)).data.first()
        }
        assertEquals("新生求问：BRP 去哪里领？", post.content)
        assertEquals(listOf("#新手村"), post.topics.map { it.name })
        // 1 is the value expected after the anonymous switch was turned on above.
        assertEquals(1, post.isHidePost)
    }

    @Test
    fun anOperatorBackDatesAPost() {
        val activity = app.startAs("+44", "7700900009")
        (activity.top as MainFragment).mBinding.mTabLayout.getTabAt(2)!!.select()
        app.settle()
        val release = activity.top as PostReleaseFragment
        release.mBinding.etContent.setText("新学期迎新活动回顾")
        release.mBinding.tvDate.performClick()
        app.settle()
        // Choosing day 1 in the date dialog makes the shown date end in /01.
        app.viewWithText("1")!!.performClick()
        app.viewWithId("tv_confirm")!!.performClick()
        app.settle()
        val date = release.mBinding.tvDate.text.toString()
        assertTrue(date, date.endsWith("/01"))
        release.mBinding.tvHour.performClick()
        app.settle()
        // The hour dialog is confirmed unchanged, so whatever tvHour shows is the time used below.
        app.viewWithId("btn_confirm")!!.performClick()
        app.settle()
        release.mBinding.btnRelease.performClick()
        app.settle()
        val post = runBlocking { ApiClient.apiService.getPostList(hashMapOf("type" to PostType.ALL.value, "page" to 1, "size" to 20, "timestamp" to 0)).data }
            .first { it.content == "新学期迎新活动回顾" }
        // Joins the date and hour texts and parses them as yyyy/MM/dd hh:mm a in English. Dividing
        // the epoch milliseconds by 1000 gives seconds, which createAt must equal, so the post
        // carries the chosen time rather than the release time.
        val at = java.text.SimpleDateFormat("yyyy/MM/dd hh:mm a", java.util.Locale.ENGLISH).parse("$date ${release.mBinding.tvHour.text}")!!
        assertEquals(at.time / 1000, post.createAt.toLong())
    }
}
