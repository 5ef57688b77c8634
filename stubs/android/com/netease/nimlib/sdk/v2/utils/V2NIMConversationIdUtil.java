// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.utils;

import com.netease.nimlib.sdk.ImCore;

/** A conversation id is "{logged-in account}|1|{other account}". */
public final class V2NIMConversationIdUtil {
    private V2NIMConversationIdUtil() {
    }

    /** The logged-in account's conversation with [accountId]; null when either is missing. */
    public static String p2pConversationId(String accountId) {
        String self = ImCore.account();
        return self == null || accountId == null ? null : self + "|1|" + accountId;
    }

    /** The other account of [conversationId]; null when it is not a conversation id. */
    public static String conversationTargetId(String conversationId) {
        int bar = conversationId == null ? -1 : conversationId.lastIndexOf('|');
        return bar < 0 ? null : conversationId.substring(bar + 1);
    }
}
