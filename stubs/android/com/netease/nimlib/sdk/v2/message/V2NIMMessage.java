// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

import java.io.Serializable;

/**
 * A one-to-one message as the logged-in account sees it: the conversation is the one with the other account.
 * Two objects of the same message are equal (by client id).
 */
public class V2NIMMessage implements Serializable {
    private final String messageClientId, text;
    private final V2NIMMessageType messageType;
    private final V2NIMMessageAttachment attachment;
    private String conversationId, senderId, receiverId;
    private boolean self;
    private long createTime;
    private V2NIMMessageSendingState sendingState = V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SENDING;

    public V2NIMMessage(String messageClientId, V2NIMMessageType messageType, String text,
                        V2NIMMessageAttachment attachment) {
        this.messageClientId = messageClientId;
        this.messageType = messageType;
        this.text = text;
        this.attachment = attachment;
    }

    /** Used by the stand-in when the message is sent, received or kept locally. */
    public void setRoute(String conversationId, String senderId, String receiverId, boolean self, long createTime) {
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.self = self;
        this.createTime = createTime;
    }

    public void setSendingState(V2NIMMessageSendingState sendingState) {
        this.sendingState = sendingState;
    }

    public String getMessageClientId() {
        return messageClientId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    /** Sent by the logged-in account */
    public boolean isSelf() {
        return self;
    }

    public V2NIMMessageType getMessageType() {
        return messageType;
    }

    public String getText() {
        return text;
    }

    public V2NIMMessageAttachment getAttachment() {
        return attachment;
    }

    /** ms */
    public long getCreateTime() {
        return createTime;
    }

    public V2NIMMessageSendingState getSendingState() {
        return sendingState;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof V2NIMMessage && messageClientId.equals(((V2NIMMessage) o).messageClientId);
    }

    @Override
    public int hashCode() {
        return messageClientId.hashCode();
    }
}
