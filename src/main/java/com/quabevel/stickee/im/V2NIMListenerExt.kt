/*
 * Wraps the IM SDK's notification, message and conversation listener interfaces so callers can
 * pass a lambda instead of implementing every callback. Each extension builds an anonymous
 * listener, registers it on the receiving service through also, and returns that same instance so
 * the caller keeps a reference to the registered object. Only a few callbacks forward to the
 * lambda and the rest are left empty. parseGetCode sits alongside as a helper that pulls a numeric
 * code out of a JSON payload.
 */
package com.quabevel.stickee.im

import com.google.gson.Gson
import com.netease.nimlib.sdk.v2.V2NIMError
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationListener
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter
import com.netease.nimlib.sdk.v2.message.V2NIMClearHistoryNotification
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.V2NIMMessageDeletedNotification
import com.netease.nimlib.sdk.v2.message.V2NIMMessageListener
import com.netease.nimlib.sdk.v2.message.V2NIMMessagePinNotification
import com.netease.nimlib.sdk.v2.message.V2NIMMessageQuickCommentNotification
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRevokeNotification
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService
import com.netease.nimlib.sdk.v2.message.V2NIMP2PMessageReadReceipt
import com.netease.nimlib.sdk.v2.message.V2NIMTeamMessageReadReceipt
import com.netease.nimlib.sdk.v2.notification.V2NIMBroadcastNotification
import com.netease.nimlib.sdk.v2.notification.V2NIMCustomNotification
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationListener
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationService
import com.quabevel.stickee.bean.YxContent

/**
 * Parses the receiver as JSON into YxContent and returns its code. Any exception thrown while
 * parsing or reading the result is caught, so malformed input gives 0, which a caller cannot tell
 * apart from a genuine code of 0.
 */
fun String.parseGetCode(): Int {
    return try {
        Gson().fromJson(this, YxContent::class.java).code
    } catch (e: Throwable) {
        0
    }
}

/**
 * 扩展V2NIMNotificationService，增加一个监听
 * @param receiveNotifications 接收自定义系统通知回调
 */
fun V2NIMNotificationService.addNotificationListenerClosure(receiveNotifications: (List<V2NIMCustomNotification>) -> Unit = {}): V2NIMNotificationListener {
    // Only custom notifications reach the lambda; broadcast notifications arrive in an empty
    // callback and are dropped.
    return object : V2NIMNotificationListener {

        override fun onReceiveCustomNotifications(customNotifications: List<V2NIMCustomNotification>?) {
            // A null list is skipped rather than passed on, so the lambda only ever receives a
            // non-null list.
            if (customNotifications != null) {
                receiveNotifications(customNotifications)
            }
        }

        override fun onReceiveBroadcastNotifications(broadcastNotifications: MutableList<V2NIMBroadcastNotification>) {

        }

    }.also { addNotificationListener(it) }
}

/**
 * 扩展V2NIMMessageService，增加一个监听
 * @param receiveMessages 接收消息
 *
 */
fun V2NIMMessageService.addMessageListenerClosure(receiveMessages: (List<V2NIMMessage>) -> Unit = {}): V2NIMMessageListener {
    // Only onReceiveMessages forwards to the lambda. Send results, read receipts, edits, history
    // clears, deletions, pins, quick comments and revokes all land in empty callbacks here.
    return object : V2NIMMessageListener {

        override fun onReceiveMessages(messages: List<V2NIMMessage>?) {
            if (messages != null) {
                receiveMessages(messages)
            }
        }

        override fun onReceiveTeamMessageReadReceipts(receipts: List<V2NIMTeamMessageReadReceipt>) {

        }

        override fun onSendMessage(message: V2NIMMessage) {

        }

        override fun onReceiveP2PMessageReadReceipts(receipts: List<V2NIMP2PMessageReadReceipt>) {

        }

        override fun onReceiveMessagesModified(messages: MutableList<V2NIMMessage>) {

        }

        override fun onClearHistoryNotifications(notifications: MutableList<V2NIMClearHistoryNotification>) {

        }

        override fun onMessageDeletedNotifications(notifications: MutableList<V2NIMMessageDeletedNotification>) {

        }

        override fun onMessagePinNotification(notification: V2NIMMessagePinNotification?) {

        }

        override fun onMessageQuickCommentNotification(notification: V2NIMMessageQuickCommentNotification?) {

        }

        override fun onMessageRevokeNotifications(notifications: MutableList<V2NIMMessageRevokeNotification>) {

        }
    }.also { addMessageListener(it) }
}

/**
 * 扩展V2NIMConversationService，增加一个监听
 * @param changed 会话同步完成，或有会话新建、删除、更新（含未读数）
 */
fun V2NIMConversationService.addConversationListenerClosure(changed: () -> Unit): V2NIMConversationListener {
    // Creation, deletion, change and the end of a sync all collapse into one callback with no
    // arguments, so the caller must re-query whatever it shows. Sync start, sync failure,
    // read-time updates and unread-count events do not trigger it.
    return object : V2NIMConversationListener {
        override fun onSyncStarted() {}

        override fun onSyncFinished() = changed()

        override fun onSyncFailed(error: V2NIMError) {}

        override fun onConversationCreated(conversation: V2NIMConversation) = changed()

        override fun onConversationDeleted(conversationIds: List<String>) = changed()

        override fun onConversationChanged(conversationList: List<V2NIMConversation>) = changed()

        override fun onConversationReadTimeUpdated(conversationId: String, readTime: Long) {}

        override fun onTotalUnreadCountChanged(unreadCount: Int) {}

        override fun onUnreadCountChangedByFilter(filter: V2NIMConversationFilter, unreadCount: Int) {}
    }.also { addConversationListener(it) }
}
