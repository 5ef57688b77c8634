/*
 * Opens the main screen as a logged-in user at a saved university, goes to the second tab and then
 * its first menu button, and checks the help board that opens. The test checks the first-visit
 * guide flag, a pinned post, a question, and that the discuss button opens the post composer with
 * a topic tag filled in. The university is saved and the login is done before the activity is
 * built.
 */
package com.quabevel.stickee.ui.help

import com.blankj.utilcode.util.SPUtils
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ui.activity.MainActivity
import com.quabevel.stickee.ui.main.MainFragment
import com.quabevel.stickee.ui.main.Module02Fragment
import com.quabevel.stickee.ui.post.PostReleaseFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TravelBannerTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun helpBoardWithItsPinnedPostAndQuestionButton() {
        GlobalCache.saveUniversity(University(id = "4", name = "Manchester"))
        app.loginAs("+86", "13800000003")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        app.settle()
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!
        val main = nav.childFragmentManager.fragments.first() as MainFragment
        // Index 1 is the second tab, whose content is the fragment tagged module02.
        main.mBinding.mTabLayout.getTabAt(1)!!.select()
        app.settle()
        // the first visit shows the tips once per account
        assertFalse(SPUtils.getInstance().getBoolean("${GlobalCache.userInfo.accountId}_isFirstLoadGuide", true))
        val m2 = main.childFragmentManager.findFragmentByTag("module02") as Module02Fragment
        m2.mBinding.btnMenu1.performClick()
        app.settle()
        val board = nav.childFragmentManager.fragments.last() as TravelBannerFragment
        // autoRefresh starts the list load that the text assertions below read.
        board.mBinding.mRefreshLayout.autoRefresh()
        app.settle()
        val texts = app.texts()
        assertTrue(texts.toString(), texts.any { it.startsWith("新生入学指南") })
        assertTrue(texts.toString(), texts.contains("刚到曼城，请问办银行卡需要预约吗？"))
        board.mBinding.flDiscuss.performClick()
        app.settle()
        // The discuss button pushes the post composer onto the nav host, and the composer shows
        // the board's topic tag.
        assertTrue(nav.childFragmentManager.fragments.last() is PostReleaseFragment)
        assertTrue(app.texts().toString(), app.texts().contains("#新手村"))
    }
}
