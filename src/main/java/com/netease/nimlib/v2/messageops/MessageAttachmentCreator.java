/*
 * Turns a message type and its JSON text into a message attachment object.
 */
package com.netease.nimlib.v2.messageops;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

public interface MessageAttachmentCreator {

    V2NIMMessageAttachment createAttachment(V2NIMMessageType messageType, String json);

}
