/*
 * Collects the identifying fields of a referenced message and builds a ThreadReference from them.
 * As in the message builder, the server id is stored as a long, and only the target part of the
 * conversation id is kept.
 */
package com.netease.nimlib.v2.builder;

import com.netease.nimlib.util.NumberUtil;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.v2.message.impl.ThreadReference;

public class V2NIMMessageReferBuilder {

    /**
     * Only read by build(), which hands
     * V2NIMConversationIdUtil.conversationTargetId(conversationId) to ThreadReference instead of
     * the full id. conversationType travels separately.
     */
    private String conversationId;

    private V2NIMConversationType conversationType;

    private long createTime;

    private String messageClientId;

    /**
     * Parsed from text in messageServerId(), with 0L passed as the default to
     * NumberUtil.parseLong.
     */
    private long messageServerId;

    private String receiverId;

    private String senderId;

    private V2NIMMessageReferBuilder() {
    }

    public static V2NIMMessageReferBuilder builder() {
        return new V2NIMMessageReferBuilder();
    }

    public V2NIMMessageReferBuilder senderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public V2NIMMessageReferBuilder receiverId(String receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public V2NIMMessageReferBuilder messageClientId(String messageClientId) {
        this.messageClientId = messageClientId;
        return this;
    }

    public V2NIMMessageReferBuilder messageServerId(String messageServerId) {
        this.messageServerId = NumberUtil.parseLong(messageServerId, 0L);
        return this;
    }

    public V2NIMMessageReferBuilder conversationType(V2NIMConversationType conversationType) {
        this.conversationType = conversationType;
        return this;
    }

    public V2NIMMessageReferBuilder conversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    public V2NIMMessageReferBuilder createTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    /**
     * A new ThreadReference is made per call. The argument order mirrors its constructor, so
     * inserting a field means updating both.
     */
    public V2NIMMessageRefer build() {
        return new ThreadReference(senderId, receiverId, messageClientId, messageServerId, conversationType, V2NIMConversationIdUtil.conversationTargetId(conversationId), createTime);
    }
}
