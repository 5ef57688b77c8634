/*
 * Forwards a NotifyPacketPushResponse to PushClient.handlePacket. Any other response type is
 * ignored by the instanceof check, so it does nothing rather than throwing at the cast.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.BaseResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.v2.protocol.response.NotifyPacketPushResponse;

/**
 * packet-notify-push
 */
public class NotifyPacketPushHandler extends BaseResponseHandler {

    @Override
    public void handle(Response message) {
        if (!(message instanceof NotifyPacketPushResponse)) {
            return;
        }
        NotifyPacketPushResponse packetPush = (NotifyPacketPushResponse) message;
        PushClient.getInstance().handlePacket(packetPush);
    }
}
