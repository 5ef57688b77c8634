/*
 * Turns a pushed AI agent chat notification into an AIAgentChatNotification and hands it to
 * AINotificationCenter.dispatchAIModelCall. Failed responses and a disabled SDK state are dropped
 * before any parsing. Fields are read from the packet properties by numeric key: 1 is the round
 * type, 2 the round id, 3 the content, and 4 an optional JSON call-content object.
 */
package com.netease.nimlib.v2.handler;

import android.text.TextUtils;

import com.netease.nimlib.SdkState;
import com.netease.nimlib.biz.handler.BaseResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.property.PacketProperty;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallContent;
import com.netease.nimlib.v2.ai.model.AIAgentChatNotification;
import com.netease.nimlib.v2.center.AINotificationCenter;
import com.netease.nimlib.v2.protocol.response.AiAgentChatNotifyResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ai agent chat
 */
public class AiAgentChatNotifyHandler extends BaseResponseHandler {

    @Override
    public void handle(Response message2) {
        if (!message2.isSuccess()) {
            return;
        }
        if (!SdkState.isEnabled()) {
            return;
        }
        // The cast assumes this handler is registered only for AiAgentChatNotifyResponse; any
        // other Response subtype would throw ClassCastException here.
        AiAgentChatNotifyResponse message = (AiAgentChatNotifyResponse) message2;
        PacketProperty property = message.getPacketProperties();
        if (property == null) {
            NimLog.d("V2AiAgentChatNotifyHandler", "property is null");
            return;
        }
        int roundType = property.getInt(1);
        String roundId = property.getString(2);
        String content = property.getString(3);
        String callContentJson = property.getString(4);
        V2NIMAIModelCallContent aiAgentCallContent = null;
        // A null or empty key 4 leaves the call content null, and the notification is still
        // dispatched with that null.
        if (!TextUtils.isEmpty(callContentJson)) {
            try {
                // The JSONObject constructor is the only step that can throw, so malformed JSON is
                // logged and leaves the call content null without stopping dispatch. Missing "msg"
                // or "type" keys fall back to the defaults of optString and optInt, which are an
                // empty string and 0.
                JSONObject contentObj = new JSONObject(callContentJson);
                aiAgentCallContent = new V2NIMAIModelCallContent();
                aiAgentCallContent.setMsg(contentObj.optString("msg"));
                aiAgentCallContent.setType(contentObj.optInt("type"));
            } catch (JSONException e) {
                NimLog.e("V2AiAgentChatNotifyHandler", "parse content error", e);
            }
        }
        AINotificationCenter.dispatchAIModelCall(new AIAgentChatNotification(roundType, roundId, content, aiAgentCallContent));
    }
}
