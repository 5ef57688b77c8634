/*
 * Applies a clear reply to the conversation store and cache, then delivers a null result.
 * clearConversations reads a clear type and a timestamp from the response. CLEAR_ALL clears
 * everything up to that timestamp, while CLEAR_BY_TYPES clears only the listed conversation types.
 * In both branches the store is cleared first, then the conversations changed in the cache are
 * dispatched, then the cached unread totals are reset or recomputed.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.conversation.enums.V2ConversationClearType;
import com.netease.nimlib.v2.center.ConversationNotificationCenter;
import com.netease.nimlib.v2.protocol.response.ConversationClearResponse;
import com.netease.nimlib.v2.store.ConversationStore;

import java.util.List;

public class ConversationClearHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }
        ConversationClearResponse syncMsg = (ConversationClearResponse) message;
        clearConversations(syncMsg);
        deliverResult(message, null);
    }

    /**
     * Protected so that subclasses share it. A null clear type returns with no change, and handle
     * still delivers a null result afterwards.
     */
    protected void clearConversations(ConversationClearResponse message) {
        V2ConversationClearType type = message.getClearType();
        if (type == null) {
            return;
        }
        // The same timestamp goes to both the store and the cache, so both clear against one point
        // in time.
        long ts = message.getTimestamp();
        switch (type) {
            case CLEAR_ALL:
                ConversationStore.clearAll(ts);
                // The cache returns the conversations whose unread count it cleared for ts. These
                // are dispatched as changed before clearAllUnread resets the totals.
                ConversationNotificationCenter.dispatchConversationChanged(ConversationCacheHelper.getInstance().clearUnreadByVersion(ts));
                ConversationCacheHelper.getInstance().clearAllUnread();
                break;
            case CLEAR_BY_TYPES:
                List<V2NIMConversationType> types = message.getConversationTypes();
                // A null or empty type list skips the store calls, but that same list still
                // reaches clearUnreadByTypes below. Types other than P2P, team and super team are
                // skipped. For example, the list [P2P, TEAM] results in clearP2p(ts) and then
                // clearTeam(ts).
                if (CollectionUtils.isNotEmpty(types)) {
                    for (V2NIMConversationType conversationType : types) {
                        if (conversationType == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P) {
                            ConversationStore.clearP2p(ts);
                        } else if (conversationType == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM) {
                            ConversationStore.clearTeam(ts);
                        } else if (conversationType == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_SUPER_TEAM) {
                            ConversationStore.clearSuperTeam(ts);
                        }
                    }
                }
                ConversationNotificationCenter.dispatchConversationChanged(ConversationCacheHelper.getInstance().clearUnreadByTypes(types, ts));
                // Here the totals are recomputed with refreshAllUnread instead of being zeroed
                // with clearAllUnread, since only the listed types were cleared.
                ConversationCacheHelper.getInstance().refreshAllUnread();
                break;
            default:
                break;
        }
    }
}
