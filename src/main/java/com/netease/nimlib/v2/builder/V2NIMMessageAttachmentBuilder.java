/*
 * Holds a message type, the raw attachment text and an optional sub type, and hands all three to
 * the AttachmentFactory singleton to produce a V2NIMMessageAttachment.
 */
package com.netease.nimlib.v2.builder;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.v2.messageops.AttachmentFactory;

public class V2NIMMessageAttachmentBuilder {

    private final V2NIMMessageType messageType;

    private final String raw;

    /**
     * Stays 0 unless subType() is called before build().
     */
    private int subType = 0;

    private V2NIMMessageAttachmentBuilder(V2NIMMessageType messageType, String raw) {
        this.messageType = messageType;
        this.raw = raw;
    }

    private V2NIMMessageAttachmentBuilder() {
        this.messageType = null;
        this.raw = null;
    }

    public V2NIMMessageAttachmentBuilder subType(int subType) {
        this.subType = subType;
        return this;
    }

    public static V2NIMMessageAttachmentBuilder builder(V2NIMMessageType messageType, String raw) {
        return new V2NIMMessageAttachmentBuilder(messageType, raw);
    }

    /**
     * Each call asks the factory again with the current sub type, so calling subType() afterwards
     * changes only later results.
     */
    public V2NIMMessageAttachment build() {
        return AttachmentFactory.getInstance().createAttachment(messageType, subType, raw);
    }
}
