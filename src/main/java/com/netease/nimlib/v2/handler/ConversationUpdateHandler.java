/*
 * Stores the conversation from a successful update reply in the conversation cache and delivers
 * that same conversation; failures deliver null.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.protocol.response.ConversationUpdateResponse;

public class ConversationUpdateHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }

        ConversationUpdateResponse syncMsg = (ConversationUpdateResponse) message;
        // Only the cache is written here; unlike several other handlers, no changed event is
        // dispatched and no unread refresh is done.
        ConversationCacheHelper.getInstance().insertConversation(syncMsg.getConversation());
        deliverResult(message, syncMsg.getConversation());
    }
}
