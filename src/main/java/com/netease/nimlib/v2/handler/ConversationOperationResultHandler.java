/*
 * Handles replies that carry per-conversation operation results together with updated
 * conversations. The updated conversations are merged into the cache. A changed event and an
 * unread refresh follow only when the merged list is non-empty. The list of operation results is
 * delivered to the caller as received.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationOperationResult;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.center.ConversationNotificationCenter;
import com.netease.nimlib.v2.protocol.response.ConversationOperationResultResponse;

import java.util.List;

/**
 * conversation 操作回复统一处理
 *
 */
public class ConversationOperationResultHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }
        ConversationOperationResultResponse syncMsg = (ConversationOperationResultResponse) message;
        List<V2NIMConversationOperationResult> list = syncMsg.getResults();
        // If updateConversations2 returns a null or empty list, listeners are not told and the
        // unread totals stay untouched.
        List<V2NIMConversation> conversations = ConversationCacheHelper.getInstance().updateConversations2(syncMsg.getConversations());
        if (CollectionUtils.isNotEmpty(conversations)) {
            ConversationNotificationCenter.dispatchConversationChanged(conversations);
            ConversationCacheHelper.getInstance().refreshAllUnread();
        }
        // The results are delivered even when no conversation changed, so the caller still
        // receives the outcome for each id.
        deliverResult(message, list);
    }
}
