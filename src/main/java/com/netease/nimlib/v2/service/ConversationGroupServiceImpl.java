/*
 * Implements the conversation-group service: each call passes BaseService's shouldAbort gate, then
 * checks its arguments. A bad argument is logged and reported through notifyFailure with the
 * invalid-parameter code, and the call returns. Otherwise the call logs its inputs, builds the
 * matching request, attaches the invocation from getInvocation and sends it through the shared
 * RequestManager. Listener registration follows a separate path: it is gated by checkV2ModeValid,
 * and every failure is only logged. It then goes to the static
 * ConversationGroupNotificationCenter.
 */
package com.netease.nimlib.v2.service;

import android.text.TextUtils;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupListener;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupResult;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupService;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversationGroup;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationOperationResult;
import com.netease.nimlib.v2.center.ConversationGroupNotificationCenter;
import com.netease.nimlib.v2.biz.request.AddConversationsToGroupRequest;
import com.netease.nimlib.v2.biz.request.CreateConversationGroupRequest;
import com.netease.nimlib.v2.biz.request.DeleteConversationGroupRequest;
import com.netease.nimlib.v2.biz.request.GetConversationGroupListByIdsRequest;
import com.netease.nimlib.v2.biz.request.GetConversationGroupListRequest;
import com.netease.nimlib.v2.biz.request.GetConversationGroupRequest;
import com.netease.nimlib.v2.biz.request.RemoveConversationsFromGroupRequest;
import com.netease.nimlib.v2.biz.request.UpdateConversationGroupRequest;
import com.netease.nimlib.biz.RequestManager;

import java.util.List;

public class ConversationGroupServiceImpl extends BaseService implements V2NIMConversationGroupService {
    @Override
    public void createConversationGroup(String name, String serverExtension, List<String> conversationIds, V2NIMSuccessCallback<V2NIMConversationGroupResult> success, V2NIMFailureCallback failure) {
        // The gate reads the opposite way to canProceed in the AI service: a true result means
        // stop. No request is sent and this method reports no failure of its own.
        if(shouldAbort("createConversationGroup")){
            return;
        }
        // TextUtils.isEmpty rejects both null and "", so a group cannot be created without a name.
        if(TextUtils.isEmpty(name)){
            NimLog.f("V2NIMConversationGroupService", "createConversationGroup failed, name is empty");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(),V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        // String concatenation prints null arguments as "null", so this log line is still written
        // when the extension or id list is missing.
        NimLog.d("V2NIMConversationGroupService", "createConversationGroup name:"+name+" serverExtension:"+serverExtension+" conversationIds:"+conversationIds);
        // Only the name is checked; serverExtension and conversationIds go into the request
        // unchecked and may be null or empty.
        CreateConversationGroupRequest request = new CreateConversationGroupRequest(name,serverExtension,conversationIds);
        // The invocation is attached before send, so the request carries it from the moment
        // RequestManager takes it.
        request.setInvocation(getInvocation());
        RequestManager.getInstance().send(request);
    }

    @Override
    public void deleteConversationGroup(String groupId, V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        if(shouldAbort("deleteConversationGroup")){
            return;
        }
        // A null or empty group id fails here, before any request is built.
        if(TextUtils.isEmpty(groupId)){
            NimLog.f("V2NIMConversationGroupService", "deleteConversationGroup failed, groupId is empty");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        NimLog.d("V2NIMConversationGroupService", "deleteConversationGroup groupId:"+groupId);
        // Deletion is sent as DeleteConversationGroupRequest keyed by the group id.
        DeleteConversationGroupRequest request = new DeleteConversationGroupRequest(groupId);
        request.setInvocation(getInvocation());
        RequestManager.getInstance().send(request);
    }

    @Override
    public void updateConversationGroup(String groupId, String name, String serverExtension, V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        if(shouldAbort("updateConversationGroup")){
            return;
        }
        if(TextUtils.isEmpty(groupId)){
            NimLog.f("V2NIMConversationGroupService", "updateConversationGroup failed, groupId is empty");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        // An update must change something. At least one of name and serverExtension must be
        // non-null; for example, name null with serverExtension "x" passes.
        if(name == null && serverExtension == null){
            NimLog.f("V2NIMConversationGroupService", "updateConversationGroup failed, name and serverExtension are null");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        // A name may be left out (null) but may not be set to "". For example, name "" with
        // serverExtension null fails here, not at the null check above. serverExtension "" is
        // accepted, because only the name gets this check.
        if(name!=null&&name.isEmpty()){
            NimLog.f("V2NIMConversationGroupService", "updateConversationGroup failed, name cannot be empty");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        NimLog.d("V2NIMConversationGroupService", "updateConversationGroup groupId:"+groupId+" name:"+name+" serverExtension:"+serverExtension);
        // Either field may still be null at this point. The request carries both as given, with
        // null marking the field the caller left out.
        UpdateConversationGroupRequest request = new UpdateConversationGroupRequest(groupId, name,serverExtension);
        request.setInvocation(getInvocation());
        RequestManager.getInstance().send(request);
    }

    @Override
    public void addConversationsToGroup(String groupId, List<String> conversationIds, V2NIMSuccessCallback<List<V2NIMConversationOperationResult>> success, V2NIMFailureCallback failure) {
        if(shouldAbort("addConversationsToGroup")){
            return;
        }
        if(TextUtils.isEmpty(groupId)){
            NimLog.f("V2NIMConversationGroupService", "addConversationsToGroup failed, groupId is empty");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        // Both null and empty lists are rejected, but the ids inside the list are not checked. A
        // list such as [null, ""] passes.
        if(conversationIds == null || conversationIds.isEmpty()){
            NimLog.f("V2NIMConversationGroupService", "addConversationsToGroup failed, conversationIds is empty");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        NimLog.d("V2NIMConversationGroupService", "addConversationsToGroup groupId:"+groupId+" conversationIds:"+conversationIds);
        // The list is passed to the request as the caller gave it.
        AddConversationsToGroupRequest request = new AddConversationsToGroupRequest(groupId, conversationIds);
        request.setInvocation(getInvocation());
        RequestManager.getInstance().send(request);
    }

    @Override
    public void removeConversationsFromGroup(String groupId, List<String> conversationIds, V2NIMSuccessCallback<List<V2NIMConversationOperationResult>> success, V2NIMFailureCallback failure) {
        if(shouldAbort("removeConversationsFromGroup")){
            return;
        }
        // This method runs the same two checks as addConversationsToGroup, in the same order: the
        // group id first, then the conversation-id list.
        if(TextUtils.isEmpty(groupId)){
            NimLog.f("V2NIMConversationGroupService", "removeConversationsFromGroup failed, groupId is empty");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        if(conversationIds == null || conversationIds.isEmpty()){
            NimLog.f("V2NIMConversationGroupService", "removeConversationsFromGroup failed, conversationIds is empty");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        NimLog.d("V2NIMConversationGroupService", "removeConversationsFromGroup groupId:"+groupId+" conversationIds:"+conversationIds);
        RemoveConversationsFromGroupRequest request = new RemoveConversationsFromGroupRequest(groupId, conversationIds);
        request.setInvocation(getInvocation());
        RequestManager.getInstance().send(request);
    }

    @Override
    public void getConversationGroup(String groupId, V2NIMSuccessCallback<V2NIMConversationGroup> success, V2NIMFailureCallback failure) {
        if(shouldAbort("getConversationGroup")){
            return;
        }
        // Looking up a single group needs a non-empty id. A null or empty id gets the same
        // invalid-parameter failure as the other methods.
        if(TextUtils.isEmpty(groupId)){
            NimLog.f("V2NIMConversationGroupService", "getConversationGroup failed, groupId is empty");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        NimLog.d("V2NIMConversationGroupService", "getConversationGroup groupId:"+groupId);
        GetConversationGroupRequest request = new GetConversationGroupRequest(groupId);
        request.setInvocation(getInvocation());
        RequestManager.getInstance().send(request);
    }

    @Override
    public void getConversationGroupList(V2NIMSuccessCallback<List<V2NIMConversationGroup>> success, V2NIMFailureCallback failure) {
        // This call takes no arguments, so the gate is its only check before the request is sent.
        if(shouldAbort("getConversationGroupList")){
            return;
        }
        NimLog.d("V2NIMConversationGroupService", "getConversationGroupList");
        GetConversationGroupListRequest request = new GetConversationGroupListRequest();
        request.setInvocation(getInvocation());
        RequestManager.getInstance().send(request);
    }

    @Override
    public void getConversationGroupListByIds(List<String> groupIds, V2NIMSuccessCallback<List<V2NIMConversationGroup>> success, V2NIMFailureCallback failure) {
        if(shouldAbort("getConversationGroupListByIds")){
            return;
        }
        // An empty id list is refused rather than sent, so this call cannot be used to fetch
        // nothing. The ids in the list are not checked one by one.
        if(groupIds == null || groupIds.isEmpty()){
            NimLog.f("V2NIMConversationGroupService", "getConversationGroupListByIds failed, groupIds is empty");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }
        NimLog.d("V2NIMConversationGroupService", "getConversationGroupListByIds groupIds:"+groupIds);
        GetConversationGroupListByIdsRequest request = new GetConversationGroupListByIdsRequest(groupIds);
        request.setInvocation(getInvocation());
        RequestManager.getInstance().send(request);
    }

    @Override
    public void addConversationGroupListener(V2NIMConversationGroupListener listener) {
        // The listener methods use checkV2ModeValid instead of shouldAbort. Each failure here is
        // only logged at fatal level; no failure callback is called.
        if(!checkV2ModeValid("V2NIMConversationGroupService", "addConversationGroupListener")){
            NimLog.f("V2NIMConversationGroupService", "addConversationGroupListener checkV2ModeValid failed");
            return;
        }
        if(listener == null){
            NimLog.f("V2NIMConversationGroupService", "addConversationGroupListener listener is null");
            return;
        }
        // The boolean from the notification center is only written to the debug log. The method
        // acts the same whichever value comes back.
        boolean add = ConversationGroupNotificationCenter.addListener(listener);
        NimLog.d("V2NIMConversationGroupService", "addConversationGroupListener listener:"+listener+" result:"+add);
    }

    @Override
    public void removeConversationGroupListener(V2NIMConversationGroupListener listener) {
        if(!checkV2ModeValid("V2NIMConversationGroupService", "removeConversationGroupListener")){
            NimLog.f("V2NIMConversationGroupService", "removeConversationGroupListener checkV2ModeValid failed");
            return;
        }
        if(listener == null){
            NimLog.f("V2NIMConversationGroupService", "removeConversationGroupListener listener is null");
            return;
        }
        // As with adding, the result of removeListener is logged and nothing else depends on it.
        boolean remove = ConversationGroupNotificationCenter.removeListener(listener);
        NimLog.d("V2NIMConversationGroupService", "removeConversationGroupListener listener:"+listener+" result:"+remove);
    }
}
