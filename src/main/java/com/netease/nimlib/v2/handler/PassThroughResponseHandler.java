/*
 * Delivers a null result for every reply, success or failure, with no other processing.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;

public class PassThroughResponseHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        deliverResult(message, null);
    }
}
