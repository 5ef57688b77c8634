// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.notification;

/** A notice the relay sends to one account; filled by Gson from the relay's answer. */
public class V2NIMCustomNotification {
    private String senderId, content;
    private long timestamp;

    /** One of the system accounts: 222222222 likes, 333333333 comments and replies, 111111111 notices and fans */
    public String getSenderId() {
        return senderId;
    }

    /** JSON {"code": 20001..20005}, the codes of ext/NotificationExt */
    public String getContent() {
        return content;
    }

    /** ms */
    public long getTimestamp() {
        return timestamp;
    }
}
