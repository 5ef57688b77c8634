/*
 * Sends read receipts, acks and conversation receipts for V2 messages to the server. Each method
 * first checks its input through V2ParamChecker, which reports a failure through the callback and
 * makes the method return early. It then casts to the internal model and builds a request from the
 * message's identifying fields and the caller's tag. Finally it attaches the callback, flags the
 * request as V2, and hands it to RequestManager, so the outcome arrives only through the callback.
 * The class is a stateless, lazily created singleton.
 */
package com.netease.nimlib.v2.messageops;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.biz.RequestManager;
import com.netease.nimlib.biz.request.message.ConversationReceiptRequest;
import com.netease.nimlib.biz.request.message.MessageAckRequest;
import com.netease.nimlib.biz.request.message.MessageReceiptRequest;
import com.netease.nimlib.biz.request.message.ReferReceiptRequest;
import com.netease.nimlib.invocation.ResultCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.ReceiverResolver;
import com.netease.nimlib.v2.message.base.MessageModelConverter;
import com.netease.nimlib.v2.message.impl.MessageImpl;
import com.netease.nimlib.v2.message.impl.ThreadMessage;
import com.netease.nimlib.v2.service.V2ParamChecker;

public class MessageSender {
    /**
     * volatile makes the double-checked locking in getInstance publish only a fully built
     * instance.
     */
    private static volatile MessageSender INSTANCE;

    private MessageSender() {
    }

    public static MessageSender getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageSender.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageSender();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The receiver id comes from ReceiverResolver, which is given the message and the logged-in
     * account, rather than from a receiver field as in sendReferReceipt.
     */
    public void sendMessageReceipt(ResultCallback callback, V2NIMMessage message, String requestTag) {
        if (!V2ParamChecker.checkMessage(callback, message, true)) return;
        MessageImpl impl = (MessageImpl) message;
        MessageReceiptRequest messageRequest = new MessageReceiptRequest(
                impl.getConversationTypeV1(), impl.getSenderId(),
                ReceiverResolver.resolveReceiverId(impl, AccountManager.getAccount()),
                impl.getCreateTime(),
                impl.getServerIdV1(),
                impl.getMessageClientId(),
                requestTag
        );
        // The callback must be attached before send, since the request object carries it to the
        // response.
        messageRequest.setCallback(callback);
        messageRequest.setFromV2(true);
        RequestManager.getInstance().send(messageRequest);
    }

    /**
     * Works like sendMessageReceipt but for a thread reply reference. It uses the ThreadMessage's
     * own receiver id and its server id as a long.
     */
    public void sendReferReceipt(ResultCallback callback, V2NIMMessageRefer refer, String requestTag) {
        if (!V2ParamChecker.checkMessageRefer(callback, refer, true, false)) return;
        ThreadMessage impl = (ThreadMessage) refer;
        ReferReceiptRequest request = new ReferReceiptRequest(
                impl.getConversationTypeV1(), impl.getSenderId(),
                impl.getReceiverId(),
                impl.getCreateTime(),
                impl.getServerIdAsLong(),
                impl.getMessageClientId(),
                requestTag
        );
        request.setCallback(callback);
        request.setFromV2(true);
        RequestManager.getInstance().send(request);
    }

    /**
     * Builds from the same fields as sendMessageReceipt, but as a MessageAckRequest.
     */
    public void sendMessageAck(ResultCallback callback, V2NIMMessage message, String requestTag) {
        if (!V2ParamChecker.checkMessage(callback, message, true)) return;
        MessageImpl impl = (MessageImpl) message;
        MessageAckRequest messageRequest = new MessageAckRequest(
                impl.getConversationTypeV1(), impl.getSenderId(),
                ReceiverResolver.resolveReceiverId(impl, AccountManager.getAccount()),
                impl.getCreateTime(),
                impl.getServerIdV1(),
                impl.getMessageClientId(),
                requestTag
        );
        messageRequest.setCallback(callback);
        messageRequest.setFromV2(true);
        RequestManager.getInstance().send(messageRequest);
    }

    /**
     * Only the conversation id is needed here. Its type is mapped through
     * MessageModelConverter.toConversationType, not through V2NIMConversationIdUtil.sessionTypeV1.
     */
    public void sendConversationReceipt(ResultCallback callback, String conversationId) {
        if (!V2ParamChecker.checkConversationId(callback, conversationId)) return;
        String targetId = V2NIMConversationIdUtil.conversationTargetId(conversationId);
        SessionTypeEnum sessionType = MessageModelConverter.toConversationType(V2NIMConversationIdUtil.conversationType(conversationId));
        ConversationReceiptRequest request = new ConversationReceiptRequest(targetId, sessionType, 0L);
        request.setCallback(callback);
        request.setFromV2(true);
        RequestManager.getInstance().send(request);
    }
}
