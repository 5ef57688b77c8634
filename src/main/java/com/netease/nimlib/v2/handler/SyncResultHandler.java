/*
 * On a successful sync result, dispatches the conversation group from the response as changed and
 * then delivers null. A failed reply delivers null without any event.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.v2.center.ConversationGroupNotificationCenter;
import com.netease.nimlib.v2.protocol.response.SyncResultResponse;

public class SyncResultHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }

        SyncResultResponse syncMsg = (SyncResultResponse) message;
        ConversationGroupNotificationCenter.dispatchConversationGroupChanged(syncMsg.getGroup());
        deliverResult(message, null);
    }
}
