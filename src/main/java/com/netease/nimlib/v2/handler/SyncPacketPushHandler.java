/*
 * Hands a SyncPacketPushResponse to PushClient.handleSyncPacket. Other response types return early
 * at the instanceof check, so nothing is processed or thrown for them.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.BaseResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.v2.protocol.response.SyncPacketPushResponse;

/**
 * 处理同步数据推包
 */
public class SyncPacketPushHandler extends BaseResponseHandler {


    @Override
    public void handle(Response message) {
        if (!(message instanceof SyncPacketPushResponse)) {
            return;
        }
        SyncPacketPushResponse packet = (SyncPacketPushResponse) message;
        PushClient.getInstance().handleSyncPacket(packet);
    }
}
