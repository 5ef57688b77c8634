/*
 * Serves three message lookups. search validates the keyword, limit and time range, then sends
 * either a grouped or a plain cloud search. queryMessagesByClientIds answers from local message
 * history only. getMessagesByRefer reads local messages first. It goes to the server only for
 * refers that are missing locally, have a server id and carry no delete tag. Each path ends by
 * completing the caller's Transaction directly or by attaching it to a sent request.
 */
package com.netease.nimlib.v2.messageops;

import android.text.TextUtils;

import com.netease.nimlib.biz.RequestManager;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.request.message.GetMessagesByReferRequest;
import com.netease.nimlib.biz.request.search.SearchCloudMessagesGroupedRequest;
import com.netease.nimlib.biz.request.search.SearchCloudMessagesRequest;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.message.params.V2NIMMessageSearchParams;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.transaction.Transaction;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.v2.database.MessageHistoryDao;
import com.netease.nimlib.v2.message.impl.MessageImpl;
import com.netease.nimlib.v2.messageops.model.MessageReferImpl;
import com.netease.nimlib.v2.service.V2ParamChecker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageQueryHelper {

    public static void search(Transaction callback, V2NIMMessageSearchParams params) {
        if (!validateSearchParams(callback, params)) {
            return;
        }
        BaseRequest request;
        // A conversation limit above zero selects the grouped request; zero or below falls back to
        // the flat search.
        if (params.getConversationLimit() > 0) {
            request = SearchCloudMessagesGroupedRequest.create(params);
        } else {
            request = SearchCloudMessagesRequest.create(params);
        }
        request.setTransaction(callback);
        request.setV2Request(true);
        RequestManager.getInstance().send(request);
    }

    /**
     * A null or empty list fails with invalid parameter. Otherwise the result is a new list of
     * whatever local history holds, so ids with no stored message are simply absent and the call
     * still succeeds.
     */
    public static void queryMessagesByClientIds(Transaction callback, List<String> clientIds) {
        if (CollectionUtils.isEmpty(clientIds)) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "V2NIMMessageSearchParams is isEmpty:" + clientIds).complete();
            return;
        }
        List<MessageImpl> messages = MessageHistoryDao.queryMessages(clientIds);
        callback.setResult(new ArrayList<>(messages)).setResultCode(V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode()).complete();
    }

    public static void getMessagesByRefer(Transaction callback, List<V2NIMMessageRefer> messageRefers) {
        // Returns without further work when V2ParamChecker.checkMessageRefers rejects the refers.
        if (!V2ParamChecker.checkMessageRefers(callback, messageRefers)) {
            return;
        }
        // Client ids are taken in refer order, one per refer.
        List<String> messageClientIds = CollectionUtils.map(messageRefers, new CollectionUtils.Transformer<V2NIMMessageRefer, String>() {
            @Override
            public String transform(V2NIMMessageRefer ref) {
                return ref.getMessageClientId();
            }
        });
        List<MessageImpl> messages = MessageHistoryDao.queryMessages(messageClientIds);
        // When the local hit count equals the number of requested ids, the local list is the
        // result and the server is not asked. Example: three refers with three local messages
        // return at once.
        if (messages.size() == messageClientIds.size()) {
            callback.setResult(messages).setResultCode(V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode()).complete();
            return;
        }
        // Client ids of the local hits, used to tell which refers are missing.
        Set<String> existMsgClientIds = new HashSet<>();
        for (MessageImpl message : messages) {
            existMsgClientIds.add(message.getMessageClientId());
        }
        // Looked up once for all requested ids, not only the missing ones.
        Set<String> deleteTags = MsgDBHelper.hasDeleteTagByIds(messageClientIds);
        // Refers missing locally that have a server id and were not deleted are fetched from the server
        List<MessageReferImpl> nonExistLocalMessages = new ArrayList<>();
        for (V2NIMMessageRefer messageRefer : messageRefers) {
            if (!existMsgClientIds.contains(messageRefer.getMessageClientId()) && !TextUtils.isEmpty(messageRefer.getMessageServerId())) {
                if (deleteTags.contains(messageRefer.getMessageClientId())) {
                    continue;
                }
                // The cast requires each refer sent to the server to be a MessageReferImpl, since
                // its message key is what the request carries.
                nonExistLocalMessages.add((MessageReferImpl) messageRefer);
            }
        }
        // If every missing refer was deleted or lacks a server id, the partial local list is
        // returned as success. Example: for refers A, B and C, with only A stored locally, B
        // deleted and C without a server id, the result is just A.
        if (nonExistLocalMessages.size() == 0) {
            callback.setResult(messages).setResultCode(V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode()).complete();
        } else {
            List<MessageKey> messageKeys = CollectionUtils.map(nonExistLocalMessages, new CollectionUtils.Transformer<MessageReferImpl, MessageKey>() {
                @Override
                public MessageKey transform(MessageReferImpl ref) {
                    return ref.getMessageKey();
                }
            });
            // The local hits are passed to the request along with the keys of the messages to
            // fetch. Nothing completes the callback in this branch.
            GetMessagesByReferRequest request = new GetMessagesByReferRequest(messages, messageKeys, true);
            request.setTransaction(callback);
            request.setV2Request(true);
            RequestManager.getInstance().send(request);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which completes the callback with an
     * invalid-parameter error naming the failed rule.
     */
    private static boolean validateSearchParams(Transaction callback, V2NIMMessageSearchParams params) {
        if (params == null) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "V2NIMMessageSearchParams is null").complete();
            return false;
        }
        if (TextUtils.isEmpty(params.getKeyword())) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "keyword is empty: " + params).complete();
            return false;
        }
        if (params.getMessageLimit() <= 0) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "messageLimit <= 0: " + params).complete();
            return false;
        }
        if (params.getBeginTime() < 0) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "beginTime < 0: " + params).complete();
            return false;
        }
        if (params.getEndTime() < 0) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "endTime < 0: " + params).complete();
            return false;
        }
        // An end time of 0 means no upper bound, so the begin/end order check is skipped. Example:
        // begin 500 with end 0 passes, begin 500 with end 400 fails, and equal times pass.
        if (params.getEndTime() == 0) {
            return true;
        }
        if (params.getBeginTime() > params.getEndTime()) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "beginTime > endTime: " + params).complete();
            return false;
        }
        return true;
    }

}
