package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;

/**
 * No-op handler for responses that need no processing
 */
public class NoOpResponseHandler extends RequestResponseHandler {

    /**
     * Never calls deliverResult, so a request sent through this handler is never completed by it.
     */
    @Override
    public void handle(Response message) {
        // Do nothing, no-op for handlers that don't need processing
    }
}
