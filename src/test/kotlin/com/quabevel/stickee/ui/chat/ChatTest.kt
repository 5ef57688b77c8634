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
import com.quabevel.stickee.ui.user.MING
import com.quabevel.stickee.ui.user.ALICE
import com.quabevel.stickee.ui.user.LINA
import com.quabevel.stickee.ui.user.go
import com.quabevel.stickee.ui.user.startAs
import com.quabevel.stickee.ui.user.top
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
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
        api.getCode(hashMapOf<String, Any>("mobileCode" to code, "mobile" to mobile, "type" to 1))
        api.login(hashMapOf<String, Any>("mobileCode" to code, "mobile" to mobile, "type" to 1,
            "authCode" to Gateways.smsCode(code + mobile, 1))).data.token
    }

    /** A call of [token]'s account to the backend: [path] with the query [query]; the answer's body. */
    private fun call(token: String, path: String, query: String, method: String = "POST"): String {
        val c = URL(app.server.url() + "redbook/app/" + path + "?" + query).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("token", token)
        if (method == "POST") c.apply { doOutput = true }.outputStream.use { it.write("{}".toByteArray()) }
        return c.inputStream.bufferedReader().readText().also { assertTrue(it, it.contains("\"code\":200")) }
    }

    /** [token]'s account sends [text] to [to] through the IM relay, as the other app would. */
    private fun say(token: String, to: String, text: String) {
        call(token, "im/send", "accountId=$to&messageClientId=${System.nanoTime()}&messageType=V2NIM_MESSAGE_TYPE_TEXT&text=${Uri.encode(text)}")
    }

    private fun main(activity: MainActivity) = activity.top as MainFragment

    private fun messagesTab(activity: MainActivity) {
        main(activity).mBinding.mTabLayout.getTabAt(3)!!.select()
        app.settle()
    }

    private fun rowOf(text: String): View {
        var v: View = app.viewWithText(text) ?: error("no $text on screen: ${app.texts()}")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun chat(activity: MainActivity) = activity.top as ChatFragment

    /** The texts of the chat's messages, newest first. */
    private fun messages(activity: MainActivity): List<String> {
        val list = chat(activity).mBinding.mRecyclerView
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
        listOf(MotionEvent.ACTION_DOWN to 0.9f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)
            .forEach { (action, x) -> list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * list.width, y, 0)) }
        app.settle(500)
        assertTrue(row.scrollX > 0)
        row.findViewById<View>(R.id.tv_delete).performClick()
        app.settle()
        assertFalse(app.texts().toString(), "小明" in app.texts())
        assertTrue("Lina" in app.texts())
    }

    @Test
    fun aTextFromAProfileIsSentAndTheOtherAccountReadsIt() {
        call(tokenOf("+86", "13800000003"), "im/read", "accountId=111111111") // 小明 has read his welcome notice
        var activity = app.startAs("+44", "7700900001")
        app.go(activity, R.id.action_global_to_user_fragment, "accountId" to MING)
        app.viewWithId("btn_chat")!!.performClick()
        app.settle()
        assertEquals("小明", chat(activity).mBinding.tvNickname.text.toString())
        assertTrue(chat(activity).mBinding.mRecyclerView.height > 0)
        send(activity, "你好小明")
        assertEquals(listOf("你好小明"), messages(activity))
        val sent = chat(activity).mBinding.mRecyclerView.getChildAt(0)
        assertFalse(sent.findViewById<View>(R.id.iv_failed).isShown)

        activity.finish()
        activity = app.startAs("+86", "13800000003")
        assertTrue(main(activity).mBinding.tvDotMsg.isShown)
        messagesTab(activity)
        assertTrue(app.texts().toString(), "你好小明" in app.texts())
        rowOf("Alice").performClick()
        app.settle()
        assertEquals(listOf("你好小明"), messages(activity))
        activity.navController!!.navigateUp()
        app.settle()
        assertFalse(rowOf("Alice").findViewById<View>(R.id.tv_dot).isShown)
        assertFalse(main(activity).mBinding.tvDotMsg.isShown)
    }

    @Test
    fun aPictureIsSentInChat() {
        val activity = app.startAs("+44", "7700900001")
        app.go(activity, R.id.action_global_to_chat_fragment, "conversationId" to "$ALICE|1|$MING")
        val file = File(activity.cacheDir, "pic.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        chat(activity).mBinding.chatImage.imagePic.value = listOf(Uri.fromFile(file))
        app.settle()
        val sent = chat(activity).mBinding.mRecyclerView.getChildAt(0)
        assertTrue(sent.findViewById<View>(R.id.tv_image).isShown)
        assertFalse(sent.findViewById<View>(R.id.iv_failed2).isShown)
        val history = call(tokenOf("+86", "13800000003"), "im/history", "accountId=$ALICE", "GET")
        assertTrue(history, history.contains("V2NIM_MESSAGE_TYPE_IMAGE") && history.contains("data:image/jpeg;base64,"))
    }

    @Test
    fun aBlockedMessageShowsTheTip() {
        call(tokenOf("+44", "7700900004"), "userDislike/dislike", "userId=$ALICE")
        val activity = app.startAs("+44", "7700900001")
        app.go(activity, R.id.action_global_to_chat_fragment, "conversationId" to "$ALICE|1|$LINA")
        send(activity, "在吗")
        assertEquals(listOf("你已被该用户屏蔽", "在吗"), messages(activity))
        assertTrue(chat(activity).mBinding.mRecyclerView.getChildAt(1).findViewById<View>(R.id.iv_failed).isShown)
    }

    @Test
    fun aChatIsOpenedWithATravelCompanion() {
        val activity = app.startAs("+44", "7700900001")
        app.go(activity, R.id.action_main_fragment_to_travel_partner_fragment)
        assertTrue(activity.top is TravelPartnerFragment)
        rowOf("Lina").findViewById<View>(R.id.btn_chat).performClick()
        app.settle()
        assertEquals("Lina", chat(activity).mBinding.tvNickname.text.toString())
    }

    @Test
    fun aNewFanIsShownAsANotification() {
        val activity = app.startAs("+44", "7700900001")
        call(tokenOf("+44", "7700900004"), "contact/followOrNot", "accountId=$ALICE&type=1")
        app.settle(2500)
        val notices = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("你有一个新粉丝，点击前往查看"), notices.map { it.extras.getString(Notification.EXTRA_TEXT) }.distinct())
    }
}
