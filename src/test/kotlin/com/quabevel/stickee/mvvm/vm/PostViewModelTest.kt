/*
 * Drives PostViewModel against the backend AppRule serves, reading each request's result from the
 * LiveData the view model posts to. run() is the shared pattern: fire the call, wait, read the
 * value.
 */
package com.quabevel.stickee.mvvm.vm

import com.quabevel.stickee.AppRule
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.bean.likeType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.mvvm.PostRepository
import com.quabevel.stickee.mvvm.SearchRepository
import com.quabevel.stickee.mvvm.UploadRepository
import com.quabevel.stickee.net.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the feed rests on: paging at a refresh's timestamp, the help board's pinned post, the like/follow toggles. */
@RunWith(RobolectricTestRunner::class)
class PostViewModelTest {

    @get:Rule
    val app = AppRule()

    private val vm by lazy { PostViewModel(PostRepository(), SearchRepository(), CommonRepository(), UploadRepository()) }

    /**
     * The call goes first and the settle lets its response reach the LiveData; a null value then
     * fails the test at !!. A LiveData keeps its last value, so each read follows its own call.
     */
    private fun <T> run(result: () -> T?, call: () -> Unit): T {
        call()
        app.settle(800)
        return result()!!
    }

    @Test
    fun pagesStayStableAtTheRefreshTimestamp() {
        GlobalCache.saveUniversity(University(id = "1", name = "UCL"))
        app.loginAs("+44", "7700900001")
        val ts = System.currentTimeMillis() / 1000 - 1 // a second before the newer post, which stays out
        val first = run({ vm.postListResult.value }) { vm.getList(PostType.ALL.value, 1, 4, ts) }
        // A post published after the first page is newer than ts, so neither the second page nor
        // the full list may include it.
        runBlocking { ApiClient.apiService.releasePost(hashMapOf("content" to "newer", "isHidePost" to 0, "universityId" to "1")) }
        val second = run({ vm.postListResult.value }) { vm.getList(PostType.ALL.value, 2, 4, ts) }
        val all = run({ vm.postListResult.value }) { vm.getList(PostType.ALL.value, 1, 20, ts) }
        // Pages 1 and 2 of size 4 must equal the first 8 of one 20-item query: the added post
        // shifts nothing.
        assertEquals(all.take(8).map { it.id }, (first + second).map { it.id })
        // the campus list takes the saved university and channel
        val campus = run({ vm.postListResult.value }) { vm.getList(PostType.CAMPUS.value, 1, 20, ts) }
        assertEquals(3, campus.size)
    }

    @Test
    fun bannerTopPostLeadsTheFirstPageOnly() {
        GlobalCache.saveUniversity(University(id = "4", name = "Manchester"))
        val now = System.currentTimeMillis() / 1000
        // With one item asked per page, page 1 holds two: the pinned post first, then one regular
        // post.
        val page1 = run({ vm.postBannerListResult.value }) { vm.getBannerList(1, 1, "1", now) }
        assertTrue(page1[0].isTop && page1[0].content.startsWith("新生入学指南"))
        assertEquals(2, page1.size)
        val page2 = run({ vm.postBannerListResult.value }) { vm.getBannerList(2, 1, "1", now) }
        assertTrue(page2.none { it.isTop })
    }

    @Test
    fun likeAndFollowToggle() {
        app.loginAs("+86", "13800000003")
        // Refetches post 5 each time so every assertion reads the server's current state.
        fun post(): Post = runBlocking { ApiClient.apiService.getPostInfo("5").data }
        // liked by 小明: the type sent is the reverse of the state
        run({ vm.likedResult.value }) { vm.invokeLiked(post().likeType, "5") }
        // The first toggle undoes the existing like (0 likes); the second restores it.
        assertEquals(0 to 0, post().isMyLike to post().likeNum)
        run({ vm.likedResult.value }) { vm.invokeLiked(post().likeType, "5") }
        assertEquals(1 to 1, post().isMyLike to post().likeNum)
        val alice = post().user.accountId
        // The follow result echoes the type sent: 0 unfollows, 1 follows again.
        assertEquals("0", run({ vm.followResult.value }) { vm.invokeFollow(alice, "0") }["type"])
        assertTrue(!post().user.isFollow)
        run({ vm.followResult.value }) { vm.invokeFollow(alice, "1") }
        assertTrue(post().user.isFollow)
    }
}
