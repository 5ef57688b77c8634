/*
 * Delivers the result of a successful search response, or null on failure; a search reply needs no
 * cache update or event.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.v2.protocol.response.ConversationSearchResponse;

public class ConversationSearchHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }

        ConversationSearchResponse message2 = (ConversationSearchResponse) message;
        deliverResult(message, message2.getResult());
    }
}
