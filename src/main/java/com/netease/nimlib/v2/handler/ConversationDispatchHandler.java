/*
 * Routes a successful reply by its type byte to a matching extractor and delivers what that
 * extractor produces; failures deliver null.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.v2.protocol.response.common.PayloadResponse;
import com.netease.nimlib.v2.protocol.response.common.ResultResponse;
import com.netease.nimlib.v2.protocol.response.common.TokenResponse;
import com.netease.nimlib.v2.util.LoginTokenUtils;

public class ConversationDispatchHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }

        byte type = message.getType();
        // Type 1 is a TokenResponse, types 3 and 4 deliver a payload, and type 5 delivers null.
        // Each cast assumes that the response class matches its type byte. Any other type,
        // including 2, falls to default and delivers nothing at all.
        switch (type) {
            case 1:
                handleTokenResponse((TokenResponse) message);
                break;
            case 3:
                handlePayloadResponse((PayloadResponse) message);
                break;
            case 4:
                handleResultResponse((ResultResponse) message);
                break;
            case 5:
                finishWithoutResult((ResultResponse) message);
                break;
            default:
                break;
        }
    }

    private void handleTokenResponse(TokenResponse message) {
        // The raw token is parsed before delivery, so the caller receives the parsed value rather
        // than the raw string.
        deliverResult(message, LoginTokenUtils.parseToken(message.getRawToken()));
    }

    private void handlePayloadResponse(PayloadResponse message) {
        deliverResult(message, message.getPayload());
    }

    private void handleResultResponse(ResultResponse message) {
        deliverResult(message, message.getPayload());
    }

    /**
     * Type 5 is also a ResultResponse, but its payload is ignored and only a null result is sent.
     */
    private void finishWithoutResult(ResultResponse message) {
        deliverResult(message, null);
    }
}
