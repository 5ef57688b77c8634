/*
 * Immutable value for one user-status subscription result: the account id, duration and subscribe
 * time are fixed in the constructor and returned unchanged by the getters, with no range check on
 * either long.
 */
package com.netease.nimlib.v2.subscription.model;

import com.netease.nimlib.sdk.v2.subscription.result.V2NIMUserStatusSubscribeResult;

public class UserStatusSubscribeResultImpl implements V2NIMUserStatusSubscribeResult {
    private final String accountId;
    private final long duration;
    private final long subscribeTime;

    public UserStatusSubscribeResultImpl(String accountId, long duration, long subscribeTime) {
        this.accountId = accountId;
        this.duration = duration;
        this.subscribeTime = subscribeTime;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getSubscribeTime() {
        return subscribeTime;
    }
}
