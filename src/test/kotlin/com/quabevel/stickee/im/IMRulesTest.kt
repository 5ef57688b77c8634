/*
 * Checks the IM helpers: the preview text formatContent builds from a conversation's last message,
 * the conversation id format, which ids count as system users, unread counting and history paging
 * through IMRepository. The second and third tests log in at the backend with AppRule, start
 * NIMClient against ApiClient's server, log in to IM and settle before use; repository calls run
 * in an Unconfined coroutine, and a second settle lets them finish before the results are read.
 */
package com.quabevel.stickee.im

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMLastMessage
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAudioAttachment
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.mvvm.IMRepository
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.user.ALICE
import com.quabevel.stickee.ui.user.MING
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class IMRulesTest {

    @get:Rule
    val app = AppRule()

    /**
     * The message becomes the last message of a Proxy conversation that answers only
     * getLastMessage and returns null for every other method; an attachment that isn't a
     * V2NIMMessageAttachment becomes null through as?.
     */
    private fun lastText(type: V2NIMMessageType, text: String? = null, attachment: Any? = null): String {
        val message = V2NIMMessage("1", type, text, attachment as? com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment)
        return (Proxy.newProxyInstance(javaClass.classLoader, arrayOf(V2NIMConversation::class.java)) { _, m, _ ->
            if (m.name == "getLastMessage") V2NIMLastMessage(message) else null
        } as V2NIMConversation).formatContent
    }

    @Test
    fun theLastMessageTextPerType() {
        // The duration field is set by reflection; 1500 shows as 2 in the audio preview. Text and
        // tips show their own text, the other types a fixed label each.
        val audio = V2NIMMessageAudioAttachment().also { a -> a.javaClass.getDeclaredField("duration").apply { isAccessible = true }.setLong(a, 1500) }
        assertEquals(listOf("你好", "[图片]", "[语音]2\"", "[视频]", "[位置]", "[聊天记录]", "你已被该用户屏蔽", "自定义消息"), listOf(
            lastText(V2NIMMessageType.V2NIM_MESSAGE_TYPE_TEXT, "你好"), lastText(V2NIMMessageType.V2NIM_MESSAGE_TYPE_IMAGE),
            lastText(V2NIMMessageType.V2NIM_MESSAGE_TYPE_AUDIO, attachment = audio), lastText(V2NIMMessageType.V2NIM_MESSAGE_TYPE_VIDEO),
            lastText(V2NIMMessageType.V2NIM_MESSAGE_TYPE_LOCATION), lastText(V2NIMMessageType.V2NIM_MESSAGE_TYPE_FILE),
            lastText(V2NIMMessageType.V2NIM_MESSAGE_TYPE_TIPS, "你已被该用户屏蔽"), lastText(V2NIMMessageType.V2NIM_MESSAGE_TYPE_CUSTOM)))
    }

    @Test
    fun conversationIdsAndUnreadCountsOfTheLoggedInAccount() {
        app.loginAs("+44", "7700900001")
        NIMClient.init(ApiClient.serverUrl())
        IMClient.loginService.login(GlobalCache.account, GlobalCache.getToken(), null, {}, {})
        app.settle()
        // A conversation id joins the own account, 1 and the target with |, and toTargetId gives
        // the target back.
        assertEquals("$ALICE|1|$MING", MING.toConversationId)
        assertEquals(MING, MING.toConversationId.toTargetId)
        assertEquals(listOf(true, true, true, false), listOf(notifyId, likedId, replyId, serviceId).map { it.isSystemUser })

        val counts = mutableListOf<Int>()
        // Unconfined runs the block on this thread up to its first suspension; the counts fill in
        // as the calls complete.
        CoroutineScope(Dispatchers.Unconfined).launch {
            counts += IMRepository().getUnreadCount() // the welcome notice
            IMRepository().clearUnreadCountByIds(listOf(notifyId.toConversationId))
            counts += IMRepository().getUnreadCount()
        }
        app.settle()
        // One unread welcome notice before the clear, none after.
        assertEquals(listOf(1, 0), counts)
        assertEquals(0, getNotifyUnreadCount())
    }

    @Test
    fun historyComesInPagesOfFiftyNewestFirst() {
        app.loginAs("+44", "7700900009") // a certified operator: an uncertified sender gets one message before a reply
        NIMClient.init(ApiClient.serverUrl())
        IMClient.loginService.login(GlobalCache.account, GlobalCache.getToken(), null, {}, {})
        app.settle()
        val pages = mutableListOf<List<String?>>()
        CoroutineScope(Dispatchers.Unconfined).launch {
            val repository = IMRepository()
            val params = com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams.V2NIMSendMessageParamsBuilder.builder().build()
            repeat(60) { repository.sendMessage(com.netease.nimlib.sdk.v2.message.V2NIMMessageCreator.createTextMessage("m$it"), MING.toConversationId, params) }
            // A null anchor gives the newest 50 messages; passing the last, oldest one of that
            // page gives the next older page, here the remaining 10.
            val first = repository.getMessageList(MING, null)
            pages += first.map { it.text }
            pages += repository.getMessageList(MING, first.last()).map { it.text }
        }
        app.settle(8000)
        assertEquals(listOf(50, 10), pages.map { it.size })
        assertEquals(listOf("m59", "m10", "m9", "m0"), listOf(pages[0].first(), pages[0].last(), pages[1].first(), pages[1].last()))
    }
}
