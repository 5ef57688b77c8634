/*
 * Checks that the profile's fans list shows an account who follows the user, and that following
 * that account back from its row is saved. The test first logs in as the +44 …0004 account and has
 * it follow ALICE through the API. It then starts the app as the …0001 account (the account
 * MyAuthV2Test reads as ALICE) and opens the fifth main tab and its fans count. It taps the follow
 * button on the fan's row in the fans child list. After each tap the test settles, then reads the
 * follow lists back through ApiClient.
 */
package com.quabevel.stickee.ui.user

import androidx.recyclerview.widget.RecyclerView
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.FollowType
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.main.MainFragment
import com.quabevel.stickee.ui.main.Module04Fragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FansTest {

    @get:Rule
    val app = AppRule()

    /**
     * Reads page 1 (up to 20 entries) of the logged-in account's list of the given FollowType,
     * keeping only nicknames; runBlocking makes the call finish before the asserts run.
     */
    private fun follows(type: Int) = runBlocking {
        ApiClient.apiService.getFollowList(hashMapOf("type" to type, "page" to 1, "size" to 20)).data.map { it.nickName }
    }

    @Test
    fun fansTabListsAFanWhomIFollowBack() {
        app.loginAs("+44", "7700900004")
        // This runs under the session loginAs opened, so the …0004 account is the follower;
        // startAs below replaces that session with ALICE's.
        runBlocking { ApiClient.apiService.invokeFollow(hashMapOf("accountId" to ALICE, "type" to "1")) }
        val activity = app.startAs("+44", "7700900001")
        val main = activity.top as MainFragment
        // Tab 4 holds the Module04Fragment that is looked up by the tag "module04"; settling first
        // lets it attach so the lookup doesn't return null.
        main.mBinding.mTabLayout.getTabAt(4)!!.select()
        app.settle()
        (main.childFragmentManager.findFragmentByTag("module04") as Module04Fragment).mBinding.tvFansCount.performClick()
        app.settle()
        val fans = activity.top as FansParentFragment
        // Reaching the pager from the fans count must select page 1, not page 0.
        assertEquals(1, fans.mBinding.mViewPager.currentItem)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Lina", "小明")))
        // The pager can hold several FansChildFragment instances, so the fans one is picked by its
        // "type" argument.
        val list = fans.childFragmentManager.fragments.filterIsInstance<FansChildFragment>()
            .first { it.requireArguments().getInt("type") == FollowType.FANS.value }.view!!.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // Only attached children are searched, so the row must be laid out within the
        // RecyclerView's visible rows.
        val row = (0 until list.childCount).map { list.getChildAt(it)!! }.first { it.findViewById<android.widget.TextView>(R.id.tv_nickname)?.text == "Lina" }
        row.findViewById<android.view.View>(R.id.btn_follow)!!.performClick()
        app.settle()
        // Both lists are sorted, so only the names are checked, not the order the server returns.
        assertEquals(listOf("小明", "Lina").sorted(), follows(FollowType.FOLLOW.value).sorted())
        assertEquals(listOf("小明", "Lina").sorted(), follows(FollowType.FRIEND.value).sorted())
    }
}
