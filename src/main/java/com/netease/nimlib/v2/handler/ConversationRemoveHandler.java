/*
 * Handles the reply to removing a conversation from its groups. The id comes from the original
 * request and the version from the response, and the cache removes the conversation from its
 * groups and returns the affected conversations. On success, a removed-from-group event is always
 * dispatched, a changed event only when the cache returned something, and the caller gets null.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.center.ConversationGroupNotificationCenter;
import com.netease.nimlib.v2.center.ConversationNotificationCenter;
import com.netease.nimlib.v2.protocol.request.ConversationRemoveRequest;
import com.netease.nimlib.v2.protocol.response.ConversationRemoveResponse;

import java.util.List;

/**
 * conversation remove 操作回复统一处理
 *
 */
public class ConversationRemoveHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }

        ConversationRemoveRequest request = (ConversationRemoveRequest) getRequest(message);
        ConversationRemoveResponse syncMsg = (ConversationRemoveResponse) message;
        String conversationId = request.getConversationId();
        // The version from the response is passed along with the id, so the cache applies the
        // removal under that version.
        List<V2NIMConversation> list = ConversationCacheHelper.getInstance().removeConversationsFromGroup(conversationId, syncMsg.getVersion());
        // This event is dispatched whether or not the cache returned any conversations, unlike the
        // changed event below.
        ConversationGroupNotificationCenter.dispatchConversationsRemovedFromGroup(conversationId);
        if (CollectionUtils.isNotEmpty(list)) {
            ConversationNotificationCenter.dispatchConversationChanged(list);
        }
        deliverResult(message, null);
    }
}
