// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message;

import java.io.Serializable;

public class V2NIMMessageRefer implements Serializable {
    private final long createTime;

    public V2NIMMessageRefer(long createTime) {
        this.createTime = createTime;
    }

    /** ms */
    public long getCreateTime() {
        return createTime;
    }
}
