/*
 * Implements the AI service by passing each call through BaseService's canProceed gate, building a
 * request object and handing it to the shared RequestManager singleton. Each request is given the
 * invocation from getInvocation before it is sent. Adding and removing listeners goes straight to
 * the static AINotificationCenter, with no gate and no null check here.
 */
package com.netease.nimlib.v2.service;

import com.netease.nimlib.biz.RequestManager;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.property.PushPacketProperties;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.ai.V2NIMAIListener;
import com.netease.nimlib.sdk.v2.ai.V2NIMAIService;
import com.netease.nimlib.sdk.v2.ai.model.V2NIMAIUser;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMProxyAIModelCallParams;
import com.netease.nimlib.v2.ai.AIParamConverter;
import com.netease.nimlib.v2.center.AINotificationCenter;
import com.netease.nimlib.v2.biz.request.AIUserListRequest;
import com.netease.nimlib.v2.biz.request.ProxyAIModelCallRequest;

import java.util.List;

public class AIServiceImpl extends BaseService implements V2NIMAIService {

    @Override
    public void getAIUserList(V2NIMSuccessCallback<List<V2NIMAIUser>> success, V2NIMFailureCallback failure) {
        // When canProceed returns false the method returns at once and nothing is sent.
        if (!canProceed("getAIUserList")) {
            return;
        }

        // The user-list request is built around a new, empty PushPacketProperties object.
        PushPacketProperties packetProperties = new PushPacketProperties();
        AIUserListRequest request = new AIUserListRequest(packetProperties);
        request.setEnabled(true);
        request.setInvocation(getInvocation());
        RequestManager.getInstance().send(request);
    }

    @Override
    public void proxyAIModelCall(V2NIMProxyAIModelCallParams params, V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        if (!canProceed("proxyAIModelCall")) {
            return;
        }
        // The null test comes before isValid, so a null params object is reported as an
        // invalid-parameter failure instead of throwing.
        if (params == null || !params.isValid()) {
            NimLog.f("V2NIMAIService", "proxyAIModelCallproxyAIModelCall params is invalid");
            notifyFailure(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getDescription());
            return;
        }

        // The request receives the form produced by AIParamConverter, not the caller's params
        // object.
        ProxyAIModelCallRequest request = new ProxyAIModelCallRequest(AIParamConverter.convert(params));
        request.setEnabled(true);
        request.setInvocation(getInvocation());
        RequestManager.getInstance().send(request);
    }

    @Override
    public void addAIListener(V2NIMAIListener listener) {
        AINotificationCenter.addListener(listener);
    }

    @Override
    public void removeAIListener(V2NIMAIListener listener) {
        AINotificationCenter.removeListener(listener);
    }
}
