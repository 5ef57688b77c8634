/*
 * Delivers a null result only for failed replies; a successful reply is ignored and delivers
 * nothing.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;

public class ConversationFailureHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (message.isSuccess()) {
            return;
        }
        deliverResult(message, null);
    }
}
