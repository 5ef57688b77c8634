// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageImageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

import java.util.UUID;

public final class V2NIMMessageCreator {
    private V2NIMMessageCreator() {
    }

    public static V2NIMMessage createTextMessage(String text) {
        return create(V2NIMMessageType.V2NIM_MESSAGE_TYPE_TEXT, text, null);
    }

    /** A tip shown in the chat; kept with insertMessageToLocal. */
    public static V2NIMMessage createTipsMessage(String text) {
        return create(V2NIMMessageType.V2NIM_MESSAGE_TYPE_TIPS, text, null);
    }

    /** The picture at [imagePath] (sent scaled down as JPEG); [sceneName] is not used by the stand-in. */
    public static V2NIMMessage createImageMessage(String imagePath, String name, String sceneName, int width, int height) {
        return create(V2NIMMessageType.V2NIM_MESSAGE_TYPE_IMAGE, null,
                new V2NIMMessageImageAttachment(null, imagePath, name, width, height));
    }

    private static V2NIMMessage create(V2NIMMessageType type, String text, V2NIMMessageImageAttachment attachment) {
        return new V2NIMMessage(UUID.randomUUID().toString(), type, text, attachment);
    }
}
