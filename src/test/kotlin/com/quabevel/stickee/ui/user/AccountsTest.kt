/*
 * Checks account switching by the +44 7700900009 account. The +44 7700900001 account first follows
 * accountId 10000002 through the API. The switching account then opens the account list from
 * Settings and sees one row per account, with an unread dot on only one of them. Switching must
 * make both GlobalCache and getUserInfo report the new nickname, finish the activity and start a
 * new MainActivity.
 */
package com.quabevel.stickee.ui.user

import androidx.recyclerview.widget.RecyclerView
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun operatorSwitchesToAnotherAccountAndMainRestarts() {
        // Alice follows Stickee活动君, which has unread notices; Stickee小助手 has read its notices
        app.loginAs("+44", "7700900001")
        runBlocking { ApiClient.apiService.invokeFollow(hashMapOf("accountId" to "10000002", "type" to "1")) }
        val activity = app.startAs("+44", "7700900009")
        // The switching account reads its notification history here, before the account rows are
        // checked for dots.
        runBlocking { ApiClient.apiService.getNotificationMsgHistory(hashMapOf("page" to 1, "size" to 20)) }
        app.openSettingsRow(activity) { it.llSelectAccount }
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Stickee小助手", "Stickee活动君")))
        val list = (activity.top as AccountsFragment).mBinding.mRecyclerView
        // Rows are keyed by their tv_name text, so two rows with one name would collapse into one.
        // Only rows currently attached as children of the RecyclerView are seen.
        val rows = (0 until list.childCount).map { list.getChildAt(it)!! }
            .associateBy { it.findViewById<android.widget.TextView>(R.id.tv_name)!!.text.toString() }
        assertEquals(mapOf("Stickee小助手" to false, "Stickee活动君" to true), rows.mapValues { it.value.findViewById<android.view.View>(R.id.tv_dot)!!.isShown })
        rows.getValue("Stickee活动君").performClick()
        app.settle()
        assertEquals("Stickee活动君", GlobalCache.userInfo.nickName)
        assertEquals("Stickee活动君", runBlocking { ApiClient.apiService.getUserInfo().data.nickName })
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
