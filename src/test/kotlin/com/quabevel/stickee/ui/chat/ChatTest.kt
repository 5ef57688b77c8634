/*
 * Runs chat, message-list and notification flows through MainActivity against the backend AppRule
 * serves. The account under test is started with startAs; other accounts act on the backend
 * directly: tokenOf logs one in there, and call and say post to its endpoints with that token, so
 * their messages, likes and follows reach the app as from another device. Screens are reached
 * through activity.top, cast to MainFragment or ChatFragment, and each UI step is followed by a
 * settle so the async work lands before assertions.
 */
package com.quabevel.stickee.ui.chat

import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.backend.Gateways
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.activity.MainActivity
import com.quabevel.stickee.ui.help.TravelPartnerFragment
import com.quabevel.stickee.ui.main.MainFragment
import com.quabevel.stickee.ui.msg.ChatFragment
import com.quabevel.stickee.ui.msg.PageListFragment
import com.quabevel.stickee.ui.user.FansParentFragment
import com.quabevel.stickee.ui.user.clickCompose
import com.quabevel.stickee.ui.user.MING
import com.quabevel.stickee.ui.user.ALICE
import com.quabevel.stickee.ui.user.LINA
import com.quabevel.stickee.ui.user.go
import com.quabevel.stickee.ui.user.openSettingsRow
import com.quabevel.stickee.ui.user.startAs
import com.quabevel.stickee.ui.user.top
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    @get:Rule
    val app = AppRule()

    /** Logs [mobile] in at the backend only (the app's login stays) and gives its token. */
    private fun tokenOf(code: String, mobile: String) = runBlocking {
        val api = ApiClient.apiService
        // A code is requested first; login then sends the code Gateways.smsCode gives for the same
        // code plus number and type 1.
        api.getCode(hashMapOf<String, Any>("mobileCode" to code, "mobile" to mobile, "type" to 1))
        api.login(hashMapOf<String, Any>("mobileCode" to code, "mobile" to mobile, "type" to 1,
            "authCode" to Gateways.smsCode(code + mobile, 1))).data.token
    }

    /** A call of [token]'s account to the backend: [path] with the query [query]; the answer's body. */
    private fun call(token: String, path: String, query: String, method: String = "POST"): String {
        // All parameters go in the query; a POST always sends an empty JSON object as its body.
        val c = URL(app.server.url() + "redbook/app/" + path + "?" + query).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("token", token)
        if (method == "POST") c.apply { doOutput = true }.outputStream.use { it.write("{}".toByteArray()) }
        // Every answer must carry code 200, or the test fails with the body as its message.
        return c.inputStream.bufferedReader().readText().also { assertTrue(it, it.contains("\"code\":200")) }
    }

    /** [token]'s account sends [text] to [to] through the IM relay, as the other app would. */
    private fun say(token: String, to: String, text: String) {
        // nanoTime gives each message its own client id, and the text is URI-encoded for the
        // query.
        call(token, "im/send", "accountId=$to&messageClientId=${System.nanoTime()}&messageType=V2NIM_MESSAGE_TYPE_TEXT&text=${Uri.encode(text)}")
    }

    private fun main(activity: MainActivity) = activity.top as MainFragment

    private fun messagesTab(activity: MainActivity) {
        // Tab 3 is the messages tab; tab 4, used below, is the Me tab.
        main(activity).mBinding.mTabLayout.getTabAt(3)!!.select()
        app.settle()
    }

    private fun rowOf(text: String): View {
        var v: View = app.viewWithText(text) ?: error("no $text on screen: ${app.texts()}")
        // Climbs from the text to the row that is a direct child of the RecyclerView, where the
        // row's dot, delete and chat views live; the text must sit in a RecyclerView.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun chat(activity: MainActivity) = activity.top as ChatFragment

    /** The texts of the chat's messages, newest first. */
    private fun messages(activity: MainActivity): List<String> {
        val list = chat(activity).mBinding.mRecyclerView
        // Rows are ordered bottom first; a row gives its tv_content text, else its tv_tips text,
        // and rows with neither are dropped.
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { -it.top }
            .mapNotNull { it.findViewById<android.widget.TextView>(R.id.tv_content)?.text?.toString() ?: it.findViewById<android.widget.TextView>(R.id.tv_tips)?.text?.toString() }
    }

    private fun send(activity: MainActivity, text: String) {
        chat(activity).mBinding.etInput.setText(text)
        chat(activity).mBinding.btnSend.performClick()
        app.settle()
    }

    @Test
    fun conversationsNewestFirstWithLastMessageAndUnreadDotAndOneIsSwipedAway() {
        val ming = tokenOf("+86", "13800000003")
        val lina = tokenOf("+44", "7700900004")
        // The second sender's conversation is the newer one, so it must head the list.
        say(ming, ALICE, "周末去Aldi吗")
        say(lina, ALICE, "CA937见")
        val activity = app.startAs("+44", "7700900001")
        messagesTab(activity)
        val names = app.texts().filter { it == "小明" || it == "Lina" }
        assertEquals(listOf("Lina", "小明"), names)
        assertTrue(app.texts().containsAll(listOf("CA937见", "周末去Aldi吗")))
        assertTrue(rowOf("Lina").findViewById<View>(R.id.tv_dot).isShown)

        val row = rowOf("小明")
        val list = row.parent as RecyclerView
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        // A right-to-left drag across the row's middle: down at 90% of the list's width, moves to
        // 60% and 0, up at 0; scrollX above 0 then shows the row slid open to its delete button.
        listOf(MotionEvent.ACTION_DOWN to 0.9f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)
            .forEach { (action, x) -> list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * list.width, y, 0)) }
        app.settle(500)
        assertTrue(row.scrollX > 0)
        // The delete action removes only that conversation.
        row.findViewById<View>(R.id.tv_delete).performClick()
        app.settle()
        assertFalse(app.texts().toString(), "小明" in app.texts())
        assertTrue("Lina" in app.texts())
    }

    @Test
    fun aTextFromAProfileIsSentAndTheOtherAccountReadsIt() {
        call(tokenOf("+86", "13800000003"), "im/read", "accountId=111111111") // 小明 has read his welcome notice
        var activity = app.startAs("+44", "7700900001")
        // Opens the profile of MING, whose chat button leads into the conversation.
        app.go(activity, R.id.action_global_to_user_fragment, "accountId" to MING)
        app.viewWithId("btn_chat")!!.performClick()
        app.settle()
        assertEquals("小明", chat(activity).mBinding.tvNickname.text.toString())
        // A laid-out list, so its children can be read.
        assertTrue(chat(activity).mBinding.mRecyclerView.height > 0)
        send(activity, "你好小明")
        assertEquals(listOf("你好小明"), messages(activity))
        val sent = chat(activity).mBinding.mRecyclerView.getChildAt(0)
        assertFalse(sent.findViewById<View>(R.id.iv_failed).isShown)

        // The recipient then starts in a new activity: the messages-tab dot shows until the
        // conversation has been opened and left.
        activity.finish()
        activity = app.startAs("+86", "13800000003")
        assertTrue(main(activity).mBinding.tvDotMsg.isShown)
        messagesTab(activity)
        assertTrue(app.texts().toString(), "你好小明" in app.texts())
        rowOf("Alice").performClick()
        app.settle()
        assertEquals(listOf("你好小明"), messages(activity))
        // Opening and leaving the conversation clears both its row dot and the tab dot.
        activity.navController!!.navigateUp()
        app.settle()
        assertFalse(rowOf("Alice").findViewById<View>(R.id.tv_dot).isShown)
        assertFalse(main(activity).mBinding.tvDotMsg.isShown)
    }

    @Test
    fun aPictureIsSentInChat() {
        val activity = app.startAs("+44", "7700900001")
        // Opens a chat straight from an id in the ALICE|1|target form.
        app.go(activity, R.id.action_global_to_chat_fragment, "conversationId" to "$ALICE|1|$MING")
        val file = File(activity.cacheDir, "pic.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picture is handed to the chat's image input directly, without a picker.
        chat(activity).mBinding.chatImage.imagePic.value = listOf(Uri.fromFile(file))
        app.settle()
        val sent = chat(activity).mBinding.mRecyclerView.getChildAt(0)
        assertTrue(sent.findViewById<View>(R.id.tv_image).isShown)
        assertFalse(sent.findViewById<View>(R.id.iv_failed2).isShown)
        val history = call(tokenOf("+86", "13800000003"), "im/history", "accountId=$ALICE", "GET")
        // The recipient's history from the backend must hold an image message as a base64 JPEG
        // data URI, though the file written was a PNG.
        assertTrue(history, history.contains("V2NIM_MESSAGE_TYPE_IMAGE") && history.contains("data:image/jpeg;base64,"))
    }

    @Test
    fun aBlockedMessageShowsTheTip() {
        // The other account dislikes ALICE at the backend before ALICE writes.
        call(tokenOf("+44", "7700900004"), "userDislike/dislike", "userId=$ALICE")
        val activity = app.startAs("+44", "7700900001")
        app.go(activity, R.id.action_global_to_chat_fragment, "conversationId" to "$ALICE|1|$LINA")
        send(activity, "在吗")
        // Newest first: the tip sits above the sent text.
        assertEquals(listOf("你已被该用户屏蔽", "在吗"), messages(activity))
        // The blocked message's row shows the failure icon.
        assertTrue(chat(activity).mBinding.mRecyclerView.getChildAt(1).findViewById<View>(R.id.iv_failed).isShown)
    }

    @Test
    fun aChatIsOpenedWithATravelCompanion() {
        val activity = app.startAs("+44", "7700900001")
        app.go(activity, R.id.action_main_fragment_to_travel_partner_fragment)
        assertTrue(activity.top is TravelPartnerFragment)
        // Each row of the travel partner list has its own chat button.
        rowOf("Lina").findViewById<View>(R.id.btn_chat).performClick()
        app.settle()
        assertEquals("Lina", chat(activity).mBinding.tvNickname.text.toString())
    }

    @Test
    fun aLikeAndANewFanAreNotificationsThatOpenTheirLists() {
        val activity = app.startAs("+44", "7700900001")
        val lina = tokenOf("+44", "7700900004")
        call(lina, "post/likeOrNot", "postId=5&type=1")
        call(lina, "contact/followOrNot", "accountId=$ALICE&type=1")
        // The like and follow come from the other account after ALICE's app is running, so the
        // settle waits for their notices.
        app.settle(2500)
        // Notifications are keyed by their text; exactly the like and the new-fan notices must be
        // posted.
        val notices = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
            .associateBy { it.extras.getString(Notification.EXTRA_TEXT) }
        assertEquals(setOf("你新收到一条点赞，点击前往查看", "你有一个新粉丝，点击前往查看"), notices.keys)
        mapOf("你新收到一条点赞，点击前往查看" to PageListFragment::class, "你有一个新粉丝，点击前往查看" to FansParentFragment::class).forEach { (text, screen) ->
            val opened = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notices[text]!!.contentIntent).savedIntent).setup().get()
            app.settle()
            assertEquals(screen, opened.top::class)
        }
    }

    @Test
    fun likesCommentsAndNoticesAreListedFromTheMessagesHeader() {
        val lina = tokenOf("+44", "7700900004")
        call(lina, "post/likeOrNot", "postId=5&type=1")
        call(lina, "post/reply", "postId=5&content=${Uri.encode("我也想知道")}")
        val activity = app.startAs("+44", "7700900001")
        messagesTab(activity)
        val dots = listOf("tv_dot1", "tv_dot2", "tv_dot3")
        assertTrue(dots.all { app.viewWithId(it)?.isShown == true })
        mapOf("ll_like" to "赞了你的动态", "ll_comment" to "我也想知道", "ll_notify" to "欢迎来到Stickee！先选择你的学校，看看校园里的新鲜事吧。").forEach { (entry, text) ->
            app.viewWithId(entry)!!.performClick()
            app.settle()
            // in binds tighter than ==, so the check reads: the text is shown, and the other
            // account's name shows exactly when the entry is not the notice list.
            assertTrue(app.texts().toString(), text in app.texts() && "Lina" in app.texts() == (entry != "ll_notify"))
            activity.navController!!.navigateUp()
            app.settle()
        }
        // Visiting the three lists clears all three header dots.
        assertTrue(dots.none { app.viewWithId(it)?.isShown == true })
    }

    @Test
    fun badgesOnTheMessagesAndMeTabsAndAnOperatorsUnreadNotices() {
        var activity = app.startAs("+44", "7700900001")
        assertTrue(main(activity).mBinding.tvDotMsg.isShown) // the welcome notice
        main(activity).mBinding.mTabLayout.getTabAt(4)!!.select()
        app.settle()
        assertTrue(main(activity).mBinding.tvDotMine.isShown) // WeChat not bound
        activity.finish()
        // An operator account sees a dot on tv_dot2 in the Me tab for its unread notices.
        activity = app.startAs("+44", "7700900009")
        main(activity).mBinding.mTabLayout.getTabAt(4)!!.select()
        app.settle()
        assertTrue(app.viewWithId("tv_dot2")!!.isShown)
    }

    @Test
    fun customerServiceAnswersFromSettingsAndProblemGuidance() {
        val activity = app.startAs("+44", "7700900001")
        // The contact-us row in settings opens the service chat.
        app.openSettingsRow(activity) { it.llContactUs }
        assertEquals("Stickee客服", chat(activity).mBinding.tvNickname.text.toString())
        send(activity, "认证邮件收不到")
        app.settle(1500)
        // The service chat answers with a reply quoting the question.
        assertEquals("你好，客服已收到你的留言“认证邮件收不到”，会在24小时内在这里回复你。", messages(activity).first())
        app.go(activity, R.id.action_global_to_problem_guidance_fragment)
        app.clickCompose("没找到我学校邮箱的后缀")
        assertEquals(ALICE + "|1|999999999", chat(activity).requireArguments().getString("conversationId"))
        assertEquals(2, messages(activity).size)
    }
}
