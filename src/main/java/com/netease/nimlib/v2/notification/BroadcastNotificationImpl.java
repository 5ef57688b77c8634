/*
 * Immutable broadcast notification holding an id, sender id, timestamp and content, set once in
 * the constructor and returned by the getters. It defines no toString, so logging one prints only
 * the class name and hash.
 */
package com.netease.nimlib.v2.notification;

import com.netease.nimlib.sdk.v2.notification.V2NIMBroadcastNotification;

/**
 * 广播消息实现
 * 廣播消息實現
 */
public class BroadcastNotificationImpl implements V2NIMBroadcastNotification {

    private final long id;
    private final String senderId;
    private final long timestamp;
    private final String content;

    public BroadcastNotificationImpl(long id,
                                     String senderId,
                                     long timestamp,
                                     String content) {
        // No field is validated; a null sender or content is stored as given.
        this.id = id;
        this.senderId = senderId;
        this.timestamp = timestamp;
        this.content = content;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getSenderId() {
        return senderId;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getContent() {
        return content;
    }
}
