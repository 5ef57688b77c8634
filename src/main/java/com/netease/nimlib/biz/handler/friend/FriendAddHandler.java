/*
 * Handles replies to this client's own add (1), delete (2) and update (3) friend requests; any
 * other id is ignored. Each handler recovers its original request with getRequest for the account
 * and options, applies local changes through FriendManager, MsgDBHelper or the conversation
 * helpers, and then calls notifyResult with a null result whether or not the call succeeded. For
 * adds, the request's verify type picks the outcome: 1 or 3 record the new friend, and 4 emits an
 * internal rejected application. For V1 requests, the AddFriend system message status is also set
 * from the verify type or the error code.
 */
package com.netease.nimlib.biz.handler.friend;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.biz.handler.ResponseHandlerBase;
import com.netease.nimlib.biz.request.friend.AddFriendRequest;
import com.netease.nimlib.biz.request.friend.DeleteFriendRequest;
import com.netease.nimlib.biz.request.friend.UpdateFriendRequest;
import com.netease.nimlib.biz.response.ProtocolMessage;
import com.netease.nimlib.biz.response.friend.FriendResponse;
import com.netease.nimlib.common.time.TimestampUtils;
import com.netease.nimlib.dispatcher.DispatcherUtils;
import com.netease.nimlib.friend.FriendHelper;
import com.netease.nimlib.friend.FriendManager;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationStatus;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.v2.V2Helper;
import com.netease.nimlib.v2.conversation.cache.V2ConversationDBHelper;
import com.netease.nimlib.v2.friend.model.V2NIMFriendAddApplicationImpl;

public class FriendAddHandler extends ResponseHandlerBase {

    @Override
    public void onResponse(ProtocolMessage protocolMessage) {
        switch (protocolMessage.getCommandId()) {
            case 1:
                handleAddResponse((FriendResponse) protocolMessage);
                break;
            case 2:
                handleDeleteFriend((FriendResponse) protocolMessage);
                break;
            case 3:
                handleFriendUpdate((FriendResponse) protocolMessage);
                break;
        }
    }

    private void handleAddResponse(FriendResponse protocolMessage) {
        // The request is fetched before the success check because the V1 status block below also
        // needs it when the call failed.
        AddFriendRequest body = (AddFriendRequest) getRequest(protocolMessage);
        // Verify types other than 1, 3 and 4 (for example 2) change nothing in this block. For 4,
        // the rejected application is built with the target account first, the current account in
        // both following account slots, and a timestamp from the response header time.
        if (protocolMessage.isSuccess()) {
            if (body.getVerifyType() == 1 || body.getVerifyType() == 3) { // 免验证或者验证通过
                FriendManager.onFriendAdded(body.getAccount(), null, body.isV1());
            } else if (body.getVerifyType() == 4) { // 拒绝
                // 内部通知
                DispatcherUtils.notifyFriendAddApplication(new V2NIMFriendAddApplicationImpl(body.getAccount(), AccountManager.getAccount(), AccountManager.getAccount(),
                        body.getMessage(), V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_REJECTED,
                        TimestampUtils.getTimestamp(true, protocolMessage.getHeader().getTime()), true,
                        null, -1L));
            }
        }

        // Runs independently of the block above, so a successful V1 add both records the friend
        // and updates its system message.
        if (body.isV1()) {
            if (protocolMessage.isSuccess()) {
                if (body.getVerifyType() == 1) { // 免验证添加成功
                    MsgDBHelper.setSystemMessageStatus(SystemMessageType.AddFriend.getValue(), body.getAccount(), SystemMessageStatus.directAdd);
                } else if (body.getVerifyType() == 3) { // 验证通过
                    MsgDBHelper.setSystemMessageStatus(SystemMessageType.AddFriend.getValue(), body.getAccount(), SystemMessageStatus.passed);
                } else if (body.getVerifyType() == 4) { // 拒绝单向好友
                    MsgDBHelper.setSystemMessageStatus(SystemMessageType.AddFriend.getValue(), body.getAccount(), SystemMessageStatus.declined);
                }
            } else {
                // Error-code mapping: an already-existing friend counts as passed. The rate-limit
                // code, 190000–199999 and 500–599 leave the status untouched. Every other code
                // marks it expired. For example, code 503 keeps the current status, while 404 sets
                // expired.
                if (protocolMessage.getResultCode() == V2NIMErrorCode.V2NIM_ERROR_CODE_FRIEND_ALREADY_EXIST.getCode()) {
                    MsgDBHelper.setSystemMessageStatus(SystemMessageType.AddFriend.getValue(), body.getAccount(), SystemMessageStatus.passed);
                } else if (protocolMessage.getResultCode() == V2NIMErrorCode.V2NIM_ERROR_CODE_FRIEND_OPERATION_RATE_LIMIT.getCode() || (protocolMessage.getResultCode() >= 190000 && protocolMessage.getResultCode() <= 199999) || (protocolMessage.getResultCode() >= 500 && protocolMessage.getResultCode() <= 599)) {
                    // 限流或以上错误码范围内不更新状态
                } else {
                    MsgDBHelper.setSystemMessageStatus(SystemMessageType.AddFriend.getValue(), body.getAccount(), SystemMessageStatus.expired);
                }
            }
        }
        // Reached on every path, success or failure, always with a null result.
        notifyResult(protocolMessage, null);
    }

    private void handleDeleteFriend(FriendResponse protocolMessage) {
        if (protocolMessage.isSuccess()) {
            DeleteFriendRequest body = (DeleteFriendRequest) getRequest(protocolMessage);
            String account = body.getAccount();
            // The nickname is read before onFriendDeleted runs, so the conversation data below is
            // rebuilt from the nickname as it was before the deletion.
            String nick = FriendHelper.getNick(account);
            FriendManager.onFriendDeleted(account, body.getDeleteOption(), true);
            NimLog.d("FriendResponseHandler", "on delete friend: " + account);
            // 重新计算会话的角标和名称等
            V2ConversationDBHelper.getInstance().completeDataByFriendNick(account, nick, null, true);
        }
        notifyResult(protocolMessage, null);
    }

    private void handleFriendUpdate(FriendResponse protocolMessage) {
        if (protocolMessage.isSuccess()) {
            UpdateFriendRequest body = (UpdateFriendRequest) getRequest(protocolMessage);
            // The V2 flag comes from the response header here, whereas the add handler reads
            // isV1() from the request body.
            FriendManager.onFriendUpdated(body.getAccount(), V2Helper.isV2(protocolMessage.getHeader()));
        }
        notifyResult(protocolMessage, null);
    }
}
