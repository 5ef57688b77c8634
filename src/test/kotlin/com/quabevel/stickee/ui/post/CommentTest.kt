package com.quabevel.stickee.ui.post

import androidx.recyclerview.widget.ConcatAdapter
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.adapter.CommentAdapter
import com.quabevel.stickee.net.ApiClient
import kotlinx.coroutines.runBlocking
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Its own class: DialogX's bottom dialog keeps to the first activity of the JVM. */
@RunWith(RobolectricTestRunner::class)
class CommentTest {

    @get:Rule
    val app = AppRule()

    private fun post() = runBlocking { ApiClient.apiService.getPostInfo("5").data }

    @Test
    fun commentWithAnImageThenDeleteIt() {
        val info = app.openAlicesPost()
        info.mBinding.btnComment.performClick()
        app.settle()
        app.composeType("我也常去 Aldi")
        // clickable in turn: the text, the camera, pictures, anonymous, send, then the album slot once pictures are open
        app.composeClickIcon("发送", 2)
        app.settle(500)
        app.pick(info, app.photo()) { app.composeClickIcon("发送", 5) }
        app.composeClick("发送")
        app.settle(3000)
        assertEquals(3, post().commentNum)
        val list = info.mBinding.mRecyclerView.adapter as ConcatAdapter
        val comments = list.adapters.filterIsInstance<CommentAdapter>().single()
        val mine = comments.items.indexOfFirst { it.content == "我也常去 Aldi" }
        assertEquals(800, ImageIO.read(URL(comments.items[mine].urls!!.single()).openStream()).width)
        // a long press on my comment offers to delete it
        val at = list.adapters.takeWhile { it !== comments }.sumOf { it.itemCount } + mine
        info.mBinding.mRecyclerView.findViewHolderForAdapterPosition(at)!!.itemView.performLongClick()
        app.settle()
        app.viewWithId("btn_confirm")!!.performClick()
        app.settle()
        assertEquals(2, post().commentNum)
        assertTrue(comments.items.none { it.content == "我也常去 Aldi" })
    }
}
