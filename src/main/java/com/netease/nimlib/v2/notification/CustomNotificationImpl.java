/*
 * Mutable custom notification that implements the read-only V2NIMCustomNotification interface and
 * adds setters on the implementation class. An instance starts empty from the no-arg constructor
 * and is filled field by field, and each getter returns whatever was last set. Code that holds
 * only the interface type can read the notification but not change it.
 */
package com.netease.nimlib.v2.notification;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.notification.V2NIMCustomNotification;
import com.netease.nimlib.sdk.v2.notification.config.V2NIMNotificationAntispamConfig;
import com.netease.nimlib.sdk.v2.notification.config.V2NIMNotificationConfig;
import com.netease.nimlib.sdk.v2.notification.config.V2NIMNotificationPushConfig;
import com.netease.nimlib.sdk.v2.notification.config.V2NIMNotificationRouteConfig;

/**
 * 自定义通知实现
 * 自定義通知實現
 */
public class CustomNotificationImpl implements V2NIMCustomNotification {

    /**
     * Stays null until setSenderId is called. The same holds for every reference field, while
     * timestamp starts at 0.
     */
    private String senderId;

    private String receiverId;

    private V2NIMConversationType conversationType;

    private long timestamp;

    private String content;

    /**
     * Four config objects follow. Each is stored by reference, so later changes to a config object
     * after it is set show through its getter.
     */
    private V2NIMNotificationConfig notificationConfig;

    private V2NIMNotificationPushConfig pushConfig;

    private V2NIMNotificationAntispamConfig antispamConfig;

    private V2NIMNotificationRouteConfig routeConfig;

    /**
     * Builds an empty notification; callers must set each field they need, since nothing is filled
     * in by default.
     */
    public CustomNotificationImpl() {

    }

    @Override
    public String getSenderId() {
        return senderId;
    }

    @Override
    public String getReceiverId() {
        return receiverId;
    }

    @Override
    public V2NIMConversationType getConversationType() {
        return conversationType;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public V2NIMNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    @Override
    public V2NIMNotificationPushConfig getPushConfig() {
        return pushConfig;
    }

    @Override
    public V2NIMNotificationAntispamConfig getAntispamConfig() {
        return antispamConfig;
    }

    @Override
    public V2NIMNotificationRouteConfig getRouteConfig() {
        return routeConfig;
    }

    /**
     * Setters do no validation and may be called in any order or more than once; the last value
     * wins.
     */
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setConversationType(V2NIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNotificationConfig(V2NIMNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public void setPushConfig(V2NIMNotificationPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    public void setAntispamConfig(V2NIMNotificationAntispamConfig antispamConfig) {
        this.antispamConfig = antispamConfig;
    }

    public void setRouteConfig(V2NIMNotificationRouteConfig routeConfig) {
        this.routeConfig = routeConfig;
    }

    /**
     * String fields are quoted and config objects are printed by their own toString. Unset
     * reference fields appear as null and an unset timestamp as 0.
     */
    @Override
    public String toString() {
        return "V2NIMCustomNotificationImpl{" +
                "senderId='" + senderId + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", conversationType=" + conversationType +
                ", timestamp=" + timestamp +
                ", content='" + content + '\'' +
                ", notificationConfig=" + notificationConfig +
                ", pushConfig=" + pushConfig +
                ", antispamConfig=" + antispamConfig +
                ", routeConfig=" + routeConfig +
                '}';
    }
}
