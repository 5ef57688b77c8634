/*
 * Routes event-subscription responses by command id. Ack, sync and empty replies go to
 * notifyResult with their payload (the acked event, getResult() or null). Pushed events are
 * handled differently: single (2) or batched (9) packets are wrapped as EventImpl objects and sent
 * to DispatcherUtils.notifyEvents. When SdkConfig.isV2Enabled(), the same packets are also
 * converted to V2NIMUserStatus and sent to SubscriptionNotificationCenter. Ids with no case, such
 * as 8, fall to default and are dropped.
 */
package com.netease.nimlib.biz.handler.event;

import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.biz.handler.ResponseHandlerBase;
import com.netease.nimlib.biz.request.event.EventRequest;
import com.netease.nimlib.biz.response.ProtocolMessage;
import com.netease.nimlib.biz.response.event.EventAckResponse;
import com.netease.nimlib.biz.response.event.EventEmptyResponse;
import com.netease.nimlib.biz.response.event.EventNotifyBatchResponse;
import com.netease.nimlib.biz.response.event.EventNotifyResponse;
import com.netease.nimlib.biz.response.event.EventSyncResponse;
import com.netease.nimlib.biz.response.event.EventSyncResultResponse;
import com.netease.nimlib.dispatcher.DispatcherUtils;
import com.netease.nimlib.event.EventImpl;
import com.netease.nimlib.push.packet.model.Property;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.v2.subscription.model.V2NIMUserStatus;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.v2.center.SubscriptionNotificationCenter;
import com.netease.nimlib.v2.util.LoginTokenUtils;

import java.util.ArrayList;
import java.util.List;

public class EventHandler extends ResponseHandlerBase {

    @Override
    public void onResponse(ProtocolMessage protocolMessage) {
        // Each id is paired with one response subclass, and the casts rely on that pairing; a
        // message of another class under that id would throw ClassCastException. Ids 3 and 4 share
        // a handler, as do 6 and 7.
        switch (protocolMessage.getCommandId()) {
            case 1:
                handleAck((EventAckResponse) protocolMessage);
                break;
            case 2:
                handleSingleEvent((EventNotifyResponse) protocolMessage);
                break;
            case 3:
            case 4:
                handleSyncResult((EventSyncResultResponse) protocolMessage);
                break;
            case 5:
                handleEmptyEvent((EventEmptyResponse) protocolMessage);
                break;
            case 6:
            case 7:
                handleSyncRequest((EventSyncResponse) protocolMessage);
                break;
            case 9:
                handleEventBatch((EventNotifyBatchResponse) protocolMessage);
                break;
            default:
                break;
        }
    }

    /**
     * On success the original EventRequest is recovered with getRequest, and its event gets the
     * server's ack info before being passed to notifyResult. On failure null is passed instead, so
     * no event reaches the caller.
     */
    private void handleAck(EventAckResponse ackPb) {
        if (ackPb.isSuccess()) {
            EventRequest body = (EventRequest) getRequest(ackPb);
            EventImpl event = body.getEvent();
            event.setAckInfo(ackPb.getAckInfo());
            notifyResult(ackPb, event);
        } else {
            notifyResult(ackPb, null);
        }
    }

    /**
     * Wraps the one pushed packet in a one-element list so it takes the same notifyEvents path as
     * a batch.
     */
    private void handleSingleEvent(EventNotifyResponse eventNotifyPb) {
        ArrayList<Event> events = new ArrayList<Event>(1);
        events.add(new EventImpl(eventNotifyPb.getPacket()));
        DispatcherUtils.notifyEvents(events);

        // V2 listeners get the packet as a user status in addition to the V1 event dispatch, not
        // instead of it.
        if (SdkConfig.isV2Enabled()) {
            List<V2NIMUserStatus> updateStatusInfos = new ArrayList<>();
            updateStatusInfos.add(LoginTokenUtils.toUserStatus(eventNotifyPb.getPacket()));
            SubscriptionNotificationCenter.dispatchUserStatusChanged(updateStatusInfos);
        }
    }

    private void handleEventBatch(EventNotifyBatchResponse eventNotifyBatch) {
        List<Property> packets = eventNotifyBatch.getPackets();
        // A null or empty batch returns before any dispatch, so neither V1 nor V2 listeners ever
        // receive an empty list.
        if (CollectionUtils.isEmpty(packets)) {
            return;
        }

        ArrayList<Event> events = new ArrayList<Event>(packets.size());
        for (Property packet :
                packets) {
            events.add(new EventImpl(packet));
        }
        DispatcherUtils.notifyEvents(events);

        if (SdkConfig.isV2Enabled()) {
            List<V2NIMUserStatus> updateStatusInfos = new ArrayList<>();
            // Walks the packets a second time so the status list has the same order and count as
            // the event list.
            for (Property packet :
                    packets) {
                updateStatusInfos.add(LoginTokenUtils.toUserStatus(packet));
            }
            SubscriptionNotificationCenter.dispatchUserStatusChanged(updateStatusInfos);
        }

    }

    private void handleSyncResult(EventSyncResultResponse eventSyncResultPb) {
        notifyResult(eventSyncResultPb, eventSyncResultPb.getResult());
    }

    /**
     * An empty-event response carries no payload, so null is the result.
     */
    private void handleEmptyEvent(EventEmptyResponse eventEmptyPb) {
        notifyResult(eventEmptyPb, null);
    }

    private void handleSyncRequest(EventSyncResponse eventSyncPb) {
        notifyResult(eventSyncPb, eventSyncPb.getResult());
    }
}
