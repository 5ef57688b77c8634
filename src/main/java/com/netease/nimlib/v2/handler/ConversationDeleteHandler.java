/*
 * Handles a delete reply that carries an updated conversation rather than a removal. The
 * conversation is merged into the cache with updateConversation2. If that call returns non-null,
 * the conversation is dispatched as changed and the unread totals are refreshed. The caller gets a
 * null result in either case.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.conversation.model.ConversationImpl;
import com.netease.nimlib.v2.center.ConversationNotificationCenter;
import com.netease.nimlib.v2.protocol.response.ConversationDeleteResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * conversation delete 操作回复统一处理
 *
 */
public class ConversationDeleteHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }

        ConversationDeleteResponse syncMsg = (ConversationDeleteResponse) message;
        ConversationImpl conversation = syncMsg.getConversation();
        // The local variable is replaced by the cache's return value, so the changed event carries
        // that object rather than the response's. A null return skips both the event and the
        // refresh.
        conversation = ConversationCacheHelper.getInstance().updateConversation2(conversation);

        if (conversation != null) {
            List<V2NIMConversation> list = new ArrayList<>();
            list.add(conversation);
            ConversationNotificationCenter.dispatchConversationChanged(list);
            ConversationCacheHelper.getInstance().refreshAllUnread();
        }
        deliverResult(message, null);
    }
}
