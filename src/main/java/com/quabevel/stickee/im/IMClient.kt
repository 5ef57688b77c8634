/*
 * Holds app-wide instant-messaging state: caches of conversations and users that other code fills
 * and reads, plus handles to the NetEase IM SDK services. Each service is fetched with
 * NIMClient.getService on first access, and the same instance is returned afterwards.
 */
package com.quabevel.stickee.im

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendService
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationService
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.netease.nimlib.sdk.v2.user.V2NIMUserService
import java.util.LinkedList

object IMClient {
    /**
     * Keyed by p2p conversation id. The unread-count helpers look up the notify, liked and reply
     * entries here by converting each account id with toConversationId, and give 0 when an entry
     * is missing.
     */
    val systemConversationMap = mutableMapOf<String, V2NIMConversation>()
    val conversationList = mutableListOf<V2NIMConversation>()
    val newConversationList = LinkedList<V2NIMConversation>()
    val moveConversationList = LinkedList<V2NIMConversation>()
    val deleteConversationList = mutableListOf<String>()
    /**
     * Keyed by a conversation's target account id. V2NIMConversation.user reads it and gets null
     * for accounts not yet stored.
     */
    val userMap = hashMapOf<String, V2NIMUser>()

    @JvmStatic
    val loginService: V2NIMLoginService by lazy { NIMClient.getService(V2NIMLoginService::class.java) }

    @JvmStatic
    val notificationService: V2NIMNotificationService by lazy { NIMClient.getService(V2NIMNotificationService::class.java) }

    @JvmStatic
    val userService: V2NIMUserService by lazy { NIMClient.getService(V2NIMUserService::class.java) }

    @JvmStatic
    val conversationService: V2NIMConversationService by lazy { NIMClient.getService(V2NIMConversationService::class.java) }

    @JvmStatic
    val messageService: V2NIMMessageService by lazy { NIMClient.getService(V2NIMMessageService::class.java) }

    @JvmStatic
    val msgService: MsgService by lazy { NIMClient.getService(MsgService::class.java) }

    @JvmStatic
    val friendService: V2NIMFriendService by lazy { NIMClient.getService(V2NIMFriendService::class.java) }

    @JvmStatic
    val teamService: V2NIMTeamService by lazy { NIMClient.getService(V2NIMTeamService::class.java) }
}
