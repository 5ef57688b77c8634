/*
 * Short predicates over a message's type and sending state. isText is true for both text and image
 * messages. The three sending checks each match a single state, so a message in any other state
 * makes all three false.
 */
package com.quabevel.stickee.im

import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType

fun V2NIMMessage.isText(): Boolean {
    return messageType == V2NIMMessageType.V2NIM_MESSAGE_TYPE_TEXT || messageType == V2NIMMessageType.V2NIM_MESSAGE_TYPE_IMAGE
}

fun V2NIMMessage.isSending(): Boolean {
    return sendingState == V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SENDING
}

fun V2NIMMessage.isSuccess(): Boolean {
    return sendingState == V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED
}

fun V2NIMMessage.isFailed(): Boolean {
    return sendingState == V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_FAILED
}
