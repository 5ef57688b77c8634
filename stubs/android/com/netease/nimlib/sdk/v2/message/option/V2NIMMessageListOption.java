// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message.option;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;

public class V2NIMMessageListOption {
    private String conversationId;
    private V2NIMMessage anchorMessage;
    private int limit = 50;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The oldest message loaded so far (not part of the page), or null for the newest page */
    public V2NIMMessage getAnchorMessage() {
        return anchorMessage;
    }

    public void setAnchorMessage(V2NIMMessage anchorMessage) {
        this.anchorMessage = anchorMessage;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
