/*
 * Answers a batch conversation update by pairing the conversation ids from the original request
 * with the per-id operation results in the response. It then delivers the cached conversations for
 * the ids whose operation did not fail.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationOperationResult;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.protocol.request.ConversationBatchUpdateRequest;
import com.netease.nimlib.v2.protocol.response.ConversationBatchUpdateResponse;

import java.util.List;

public class ConversationBatchUpdateHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }
        // getRequest returns the request that this response answers; the ids are taken from there
        // because the response supplies only results.
        ConversationBatchUpdateRequest request = (ConversationBatchUpdateRequest) getRequest(message);
        ConversationBatchUpdateResponse message2 = (ConversationBatchUpdateResponse) message;
        List<String> ids = request.getConversationIds();
        List<V2NIMConversationOperationResult> results = message2.getResults();
        // Only the cache is read here; no change events are dispatched for a batch update.
        deliverResult(message, ConversationCacheHelper.getInstance().getConversationsExcludingFailed(ids, results));
    }
}
