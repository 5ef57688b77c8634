/*
 * Turns IM conversations into list-ready text. It converts between account ids and conversation
 * ids, reads unread counts of the system conversations from IMClient's cache, and builds each
 * conversation's preview text and relative time label. timeStr takes the last message's creation
 * time, falls back to the conversation's update time, and passes the result to time2Format2.
 */
package com.quabevel.stickee.im

import android.app.AlarmManager
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAudioAttachment
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.dortarix.basejetpack.utils.DateUtils
import com.quabevel.stickee.ext.todayStart
import java.util.Date
import kotlin.math.ceil

// Account ids of the system conversations
const val likedId = "222222222"
const val notifyId = "111111111"
const val replyId = "333333333"
const val serviceId = "999999999"

/**
 * Covers only the notify, liked and reply ids, so serviceId does not count as a system user.
 */
val String.isSystemUser get() = this in listOf(notifyId, likedId, replyId)

/**
 * Both conversions yield an empty string when the SDK utility returns null, so map lookups with
 * the result miss instead of throwing.
 */
val String.toConversationId get() = V2NIMConversationIdUtil.p2pConversationId(this) ?: ""
val String.toTargetId get() = V2NIMConversationIdUtil.conversationTargetId(this) ?: ""

fun getNotifyUnreadCount() = IMClient.systemConversationMap[notifyId.toConversationId]?.unreadCount ?: 0
fun getLikedUnreadCount() = IMClient.systemConversationMap[likedId.toConversationId]?.unreadCount ?: 0
fun getReplyUnreadCount() = IMClient.systemConversationMap[replyId.toConversationId]?.unreadCount ?: 0

val V2NIMConversation.user
    get() = IMClient.userMap[conversationId.toTargetId]
val V2NIMConversation.timeStr
    get() = time2Format2(lastMessage?.messageRefer?.createTime ?: updateTime)
val V2NIMConversation.formatContent
    get() = when (lastMessage?.messageType) {
        V2NIMMessageType.V2NIM_MESSAGE_TYPE_TEXT -> lastMessage?.text ?: ""
        V2NIMMessageType.V2NIM_MESSAGE_TYPE_IMAGE -> "[图片]"
        V2NIMMessageType.V2NIM_MESSAGE_TYPE_AUDIO -> {
            // Duration is in milliseconds and is rounded up to whole seconds, so 1500 becomes 2
            // and 1000 stays 1.
            val duration = (lastMessage.attachment as V2NIMMessageAudioAttachment).duration
            val second = ceil(duration / 1000f).toInt()
            "[语音]$second\""
        }
        V2NIMMessageType.V2NIM_MESSAGE_TYPE_VIDEO -> "[视频]"
        V2NIMMessageType.V2NIM_MESSAGE_TYPE_LOCATION -> "[位置]"
        V2NIMMessageType.V2NIM_MESSAGE_TYPE_FILE -> "[聊天记录]"
        V2NIMMessageType.V2NIM_MESSAGE_TYPE_TIPS -> lastMessage?.text ?: ""
        V2NIMMessageType.V2NIM_MESSAGE_TYPE_CUSTOM -> "自定义消息"
        else -> lastMessage?.text ?: ""
    }

/**
 * Uses the same thresholds as time2Format2, but adds the HH:mm clock time to the yesterday and
 * day-before labels and shows the year for dates outside the current year.
 */
private fun time2Format1(time: Long): String {
    val todayStart = todayStart()
    val past = System.currentTimeMillis() / 1000 - time / 1000
    return when {
        past < 60 -> {
            "刚刚"
        }

        past < 3600 -> {
            "${past / 60}分钟前"
        }

        time > todayStart -> {
            "${past / 3600}小时前"
        }

        time >= todayStart - AlarmManager.INTERVAL_DAY -> {
            "昨天${DateUtils.format("HH:mm", time)}"
        }

        time >= todayStart - AlarmManager.INTERVAL_DAY * 2 -> {
            "前天${DateUtils.format("HH:mm", time)}"
        }

        Date(time).year == Date().year -> {
            DateUtils.format("MM-dd HH:mm", time)
        }

        else -> {
            DateUtils.format("yyyy-MM-dd HH:mm", time)
        }
    }
}

private fun time2Format2(time: Long): String {
    val todayStart = todayStart()
    // past is in whole seconds. A timestamp in the future gives a negative value and falls into
    // the first branch.
    val past = System.currentTimeMillis() / 1000 - time / 1000
    return when {
        past < 60 -> {
            "刚刚"
        }

        past < 3600 -> {
            "${past / 60}分钟前"
        }

        // Integer division truncates, so a time 5400 seconds ago that is still today reads as 1
        // hour.
        time > todayStart -> {
            "${past / 3600}小时前"
        }

        // Anything from one day before todayStart up to todayStart lands here. The day before that
        // gets the next label.
        time >= todayStart - AlarmManager.INTERVAL_DAY -> {
            "昨天"
        }

        time >= todayStart - AlarmManager.INTERVAL_DAY * 2 -> {
            "前天"
        }

        // Date.year is deprecated but is applied to both dates, so the same-year comparison still
        // holds.
        Date(time).year == Date().year -> {
            DateUtils.format("MM-dd", time)
        }

        else -> {
            DateUtils.format("MM-dd", time)
        }
    }

}
