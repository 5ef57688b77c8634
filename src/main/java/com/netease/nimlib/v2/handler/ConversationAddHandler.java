/*
 * Handles the reply to a conversation add request. On success, the returned conversation is
 * completed through the database helper, inserted into the conversation cache, announced as
 * created, and delivered to the caller. On failure, a null result is delivered.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.conversation.cache.V2ConversationDBHelper;
import com.netease.nimlib.v2.conversation.model.ConversationImpl;
import com.netease.nimlib.v2.center.ConversationNotificationCenter;
import com.netease.nimlib.v2.protocol.response.ConversationAddResponse;

/**
 * conversation add 操作回复统一处理
 *
 */
public class ConversationAddHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }

        ConversationAddResponse syncMsg = (ConversationAddResponse) message;
        ConversationImpl conversation = syncMsg.getConversation();
        // Completion runs before the cache insert and the created event, so the cache and the
        // listeners both receive the same filled-in object.
        V2ConversationDBHelper.getInstance().completeData(conversation);
        ConversationCacheHelper.getInstance().insertConversation(conversation);
        ConversationNotificationCenter.dispatchConversationCreated(conversation);

        deliverResult(message, conversation);
    }
}
