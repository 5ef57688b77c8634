/*
 * Holds the outcome of publishing a custom user status as an immutable value: the constructor
 * takes the unique id, server id and publish time once, and each getter returns the stored value
 * unchanged.
 */
package com.netease.nimlib.v2.subscription.model;

import com.netease.nimlib.sdk.v2.subscription.result.V2NIMCustomUserStatusPublishResult;

public class CustomUserStatusPublishResultImpl implements V2NIMCustomUserStatusPublishResult {
    private final String uniqueId;
    private final String serverId;
    private final long publishTime;

    public CustomUserStatusPublishResultImpl(String uniqueId, String serverId, long publishTime) {
        this.uniqueId = uniqueId;
        this.serverId = serverId;
        this.publishTime = publishTime;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getServerId() {
        return serverId;
    }

    @Override
    public long getPublishTime() {
        return publishTime;
    }
}
