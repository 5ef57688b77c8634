/*
 * Immutable, serializable value carrying the source account id, body text and time of a
 * pass-through proxy notification. The public constructor sets all three, and the getters only
 * read them back. toString prints the whole body, so anything logged through it includes the full
 * body.
 */
package com.netease.nimlib.sdk.v2.passthrough.model;

import java.io.Serializable;

/**
 * v2透传代理的通知
 */
public class V2NIMProxyNotify implements Serializable {

    /**
     * 来源的账号id
     */
    private final String fromAccountId;

    /**
     * 同步的body
     */
    private final String body;

    /**
     * 同步的时间
     */
    private final long time;

    public V2NIMProxyNotify(String fromAccountId, String body, long time) {
        this.fromAccountId = fromAccountId;
        this.body = body;
        this.time = time;
    }

    /**
     * Leaves the account id and body null and the time 0.
     */
    private V2NIMProxyNotify() {
        fromAccountId = null;
        body = null;
        time = 0;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getBody() {
        return body;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "V2NIMProxyNotify{" +
                "fromAccountId='" + fromAccountId + '\'' +
                ", body='" + body + '\'' +
                ", time=" + time +
                '}';
    }

}
