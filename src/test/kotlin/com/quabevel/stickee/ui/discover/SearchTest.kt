/*
 * Drives the search screen end to end: a logged-in user opens it from the first module's search
 * button, searches a post keyword and then a user name, and the test checks the results, the
 * history an empty field shows, and clearing that history through a confirmation dialog. Each tap
 * is followed by app.settle() so that fragment transactions and requests finish before the next
 * assertion reads the screen.
 */
package com.quabevel.stickee.ui.discover

import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.ui.main.MainFragment
import com.quabevel.stickee.ui.main.Module01Fragment
import com.quabevel.stickee.ui.user.startAs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun searchPostsAndUsersKeepsAndClearsHistory() {
        val activity = app.startAs("+86", "13800000003")
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!
        // The module fragment is not a direct child of the nav host; it is found by its tag in
        // MainFragment's own child manager.
        val m1 = (nav.childFragmentManager.fragments.first() as MainFragment).childFragmentManager.findFragmentByTag("module01") as Module01Fragment
        m1.mBinding.btnSearch.performClick()
        app.settle()
        // The search screen is pushed onto the nav host, so it is the last of the host's child
        // fragments.
        val search = nav.childFragmentManager.fragments.last() as SearchFragment
        search.mBinding.etInput.setText("超市")
        search.mBinding.btnSearch.performClick()
        app.settle()
        assertTrue(app.texts().toString(), app.texts().any { it.contains("伦敦哪家超市最便宜") })
        search.mBinding.etInput.setText("Alice")
        search.mBinding.btnSearch.performClick()
        app.settle()
        // The name search only shows as a result once the user tab is switched to.
        search.mBinding.btnUser.performClick()
        app.settle()
        assertTrue(app.texts().toString(), app.texts().contains("Alice"))
        // an empty field shows the history, newest first; it is cleared after the confirmation
        search.mBinding.etInput.setText("")
        app.settle()
        // Two searches give two history keys, and the later one comes first.
        assertEquals(listOf("Alice", "超市"), listOf(search.mBinding.tvKey1.text.toString(), search.mBinding.tvKey2.text.toString()))
        search.mBinding.btnDelete.performClick()
        app.settle()
        app.viewWithText(activity.getString(R.string.yes))!!.performClick()
        app.settle()
        assertFalse(search.mBinding.clHistory.isShown)
    }
}
