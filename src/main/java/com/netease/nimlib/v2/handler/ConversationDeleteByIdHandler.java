/*
 * Handles the reply to deleting one conversation by id, after adjusting the response code. On
 * success, the cache deletes the conversation, passing along the request's deleteRemote flag. A
 * deleted event and an unread refresh are issued only if the cache reports that something was
 * removed. Every path delivers a null result to the caller.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.center.ConversationNotificationCenter;
import com.netease.nimlib.v2.protocol.request.ConversationDeleteByIdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * conversationId delete 操作回复统一处理
 *
 */
public class ConversationDeleteByIdHandler extends RequestResponseHandler {

    @Override
    public void handle(Response message) {
        // 会话不存在时按成功处理，修改服务端返回码
        if (message.getCode() == V2NIMErrorCode.V2NIM_ERROR_CODE_CONVERSATION_NOT_EXIST.getCode()) {
            // The code is changed in place on the response's error status, which lets the
            // isSuccess check below pass for this case.
            message.getErrorStatus().setCode(V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode());
        }
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }

        ConversationDeleteByIdRequest request = (ConversationDeleteByIdRequest) getRequest(message);
        String conversationId = request.getConversationId();
        // A false return ends the handling here with a null result, and no event or unread refresh
        // is issued.
        boolean hasDeleted = ConversationCacheHelper.getInstance().deleteConversation2(conversationId, request.isDeleteRemote());
        if (!hasDeleted) {
            deliverResult(message, null);
            return;
        }
        // The deleted event takes a list, so the single id is wrapped in one. The unread totals
        // are refreshed only after listeners have been told.
        List<String> list = new ArrayList<>();
        list.add(conversationId);
        ConversationNotificationCenter.dispatchConversationDeleted(list);
        ConversationCacheHelper.getInstance().refreshAllUnread();
        deliverResult(message, null);
    }
}
