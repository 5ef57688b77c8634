/*
 * Delivers a null result for every reply. The only work done beforehand is adjusting the response
 * code, so a reply counts as successful only when it returns at least one id.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.v2.protocol.response.ConversationEmptyCheckResponse;

public class ConversationEmptyCheckHandler extends RequestResponseHandler {


    @Override
    public void handle(Response message) {
        // 成功但返回的 id 列表为空时，按请求失败处理
        ConversationEmptyCheckResponse syncMsg = (ConversationEmptyCheckResponse) message;
        if (syncMsg.isSuccess() && (syncMsg.getIds() == null || syncMsg.getIds().isEmpty())) {
            // Server failures pass through with their own code; only an otherwise successful reply
            // with no ids has its code rewritten in place here.
            message.getErrorStatus().setCode(V2NIMErrorCode.V2NIM_ERROR_CODE_REQUEST_FAILED.getCode());
        }
        deliverResult(message, null);
    }
}
