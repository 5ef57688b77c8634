// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.conversation.model;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

import java.io.Serializable;

/**
 * Keeps only type, text, attachment and create time, while the SDK's last message also carries
 * sending state and sender name.
 */
public class V2NIMLastMessage implements Serializable {
    private final V2NIMMessageRefer messageRefer;
    private final V2NIMMessageType messageType;
    private final String text;
    private final V2NIMMessageAttachment attachment;

    public V2NIMLastMessage(V2NIMMessage message) {
        messageRefer = new V2NIMMessageRefer(message.getCreateTime());
        messageType = message.getMessageType();
        text = message.getText();
        attachment = message.getAttachment();
    }

    public V2NIMMessageRefer getMessageRefer() {
        return messageRefer;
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
}
