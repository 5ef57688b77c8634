/*
 * Immutable holder for a thread query result: a message, a timestamp, a reply count and a list of
 * reply messages, each returned exactly as stored.
 */
package com.netease.nimlib.v2.message.result;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.result.V2NIMThreadMessageListResult;

import java.util.List;

public class ThreadMessageListResultImpl implements V2NIMThreadMessageListResult {
    private final V2NIMMessage message;
    private final long timestamp;
    private final int replyCount;
    private final List<V2NIMMessage> replyList;

    /**
     * replyCount is stored independently of replyList, so it need not equal replyList.size(); a
     * list of 20 replies may sit beside a count of 150.
     */
    public ThreadMessageListResultImpl(V2NIMMessage message, long timestamp, int replyCount, List<V2NIMMessage> replyList) {
        this.message = message;
        this.timestamp = timestamp;
        this.replyCount = replyCount;
        // The list is kept by reference, not copied, so later changes made by the caller show
        // through getReplyList.
        this.replyList = replyList;
    }

    @Override
    public V2NIMMessage getMessage() {
        return message;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getReplyCount() {
        return replyCount;
    }

    @Override
    public List<V2NIMMessage> getReplyList() {
        return replyList;
    }

    @Override
    public String toString() {
        return "V2NIMThreadMessageListResult{" +
                "message=" + message +
                ", timestamp=" + timestamp +
                ", replyCount=" + replyCount +
                ", replyList=" + replyList +
                '}';
    }
}
