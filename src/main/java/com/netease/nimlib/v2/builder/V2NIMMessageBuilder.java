/*
 * Gathers the fields of a message through chained setters and assembles a MessageImpl in build().
 * Besides copying values, build() derives the conversation target id and a session key from
 * conversationId, conversationType and senderId. It also sets the direction by comparing senderId
 * with the logged-in account, and maps the upload and sending states onto the V1 AttachStatusEnum
 * and MsgStatusEnum values. Setters may be called in any order, but every input that build() reads
 * must be set before it runs, and the two state enums are required.
 */
package com.netease.nimlib.v2.builder;

import android.text.TextUtils;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.util.NumberUtil;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAIConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAntispamConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessagePushConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRobotConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRouteConfig;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.SessionManager;
import com.netease.nimlib.v2.message.impl.MessageImpl;
import com.netease.nimlib.v2.message.impl.MessageStatusInfo;

public class V2NIMMessageBuilder {

    private V2NIMMessageAIConfig aiConfig;

    private V2NIMMessageAntispamConfig antispamConfig;

    private V2NIMMessageAttachment attachment;

    /**
     * Must be non-null before build(), because switching on a null enum reference throws
     * NullPointerException.
     */
    private V2NIMMessageAttachmentUploadState attachmentUploadState;

    private String callbackExtension;

    /**
     * Not copied as is: build() reduces it to a target id with
     * V2NIMConversationIdUtil.conversationTargetId, and that target also feeds the session key.
     */
    private String conversationId;

    private V2NIMConversationType conversationType;

    private long createTime;

    /**
     * Only read by the comparison log in build(), because MessageImpl is never given this value.
     */
    private boolean isSelf;

    private String localExtension;

    private String messageClientId;

    private V2NIMMessageConfig messageConfig;

    /**
     * Held as a long, since messageServerId() converts the incoming text.
     */
    private long messageServerId;

    /**
     * Null until messageStatus() is called, and in that case build() passes null through.
     */
    private MessageStatusInfo messageStatus;

    /**
     * messageType and subType are copied to the message unchanged. build() does not check them
     * against the attachment, so a mismatch goes through unnoticed.
     */
    private V2NIMMessageType messageType;

    private String modifyAccountId;

    private long modifyTime;

    private V2NIMMessagePushConfig pushConfig;

    private String receiverId;

    private V2NIMMessageRobotConfig robotConfig;

    private V2NIMMessageRouteConfig routeConfig;

    private String senderId;

    /**
     * The same non-null requirement as attachmentUploadState applies. A value outside the three
     * handled states leaves the message status null.
     */
    private V2NIMMessageSendingState sendingState;

    private String serverExtension;

    private int subType;

    private String text;

    private V2NIMMessageRefer threadReply;

    private V2NIMMessageRefer threadRoot;

    private V2NIMMessageBuilder() {
    }

    /**
     * This is the only way to get an instance, since the constructor is private, and every field
     * starts at its Java default.
     */
    public static V2NIMMessageBuilder builder() {
        return new V2NIMMessageBuilder();
    }

    public V2NIMMessageBuilder messageClientId(String messageClientId) {
        this.messageClientId = messageClientId;
        return this;
    }

    public V2NIMMessageBuilder messageServerId(String messageServerId) {
        // NumberUtil.parseLong is given 0L as its default, so the server id is stored as a long
        // rather than as the text passed in.
        this.messageServerId = NumberUtil.parseLong(messageServerId, 0L);
        return this;
    }

    public V2NIMMessageBuilder createTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public V2NIMMessageBuilder senderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public V2NIMMessageBuilder conversationType(V2NIMConversationType conversationType) {
        this.conversationType = conversationType;
        return this;
    }

    public V2NIMMessageBuilder receiverId(String receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public V2NIMMessageBuilder messageType(V2NIMMessageType messageType) {
        this.messageType = messageType;
        return this;
    }

    public V2NIMMessageBuilder subType(int subType) {
        this.subType = subType;
        return this;
    }

    public V2NIMMessageBuilder text(String text) {
        this.text = text;
        return this;
    }

    public V2NIMMessageBuilder attachment(V2NIMMessageAttachment attachment) {
        this.attachment = attachment;
        return this;
    }

    public V2NIMMessageBuilder serverExtension(String serverExtension) {
        this.serverExtension = serverExtension;
        return this;
    }

    public V2NIMMessageBuilder localExtension(String localExtension) {
        this.localExtension = localExtension;
        return this;
    }

    public V2NIMMessageBuilder callbackExtension(String callbackExtension) {
        this.callbackExtension = callbackExtension;
        return this;
    }

    public V2NIMMessageBuilder messageConfig(V2NIMMessageConfig messageConfig) {
        this.messageConfig = messageConfig;
        return this;
    }

    public V2NIMMessageBuilder pushConfig(V2NIMMessagePushConfig pushConfig) {
        this.pushConfig = pushConfig;
        return this;
    }

    public V2NIMMessageBuilder routeConfig(V2NIMMessageRouteConfig routeConfig) {
        this.routeConfig = routeConfig;
        return this;
    }

    public V2NIMMessageBuilder antispamConfig(V2NIMMessageAntispamConfig antispamConfig) {
        this.antispamConfig = antispamConfig;
        return this;
    }

    public V2NIMMessageBuilder robotConfig(V2NIMMessageRobotConfig robotConfig) {
        this.robotConfig = robotConfig;
        return this;
    }

    public V2NIMMessageBuilder threadRoot(V2NIMMessageRefer threadRoot) {
        this.threadRoot = threadRoot;
        return this;
    }

    public V2NIMMessageBuilder threadReply(V2NIMMessageRefer threadReply) {
        this.threadReply = threadReply;
        return this;
    }

    /**
     * Each call creates a fresh MessageStatusInfo and replaces any earlier one, so the status and
     * the offline flag are always set together.
     */
    public V2NIMMessageBuilder messageStatus(int status, boolean offline){
        messageStatus = new MessageStatusInfo();
        messageStatus.setStatus(status);
        messageStatus.setOffline(offline);
        return this;
    }

    public V2NIMMessageBuilder conversationId(String conversationId){
        this.conversationId = conversationId;
        return this;
    }

    public V2NIMMessageBuilder isSelf(boolean isSelf){
        this.isSelf = isSelf;
        return this;
    }

    public V2NIMMessageBuilder attachmentUploadState(V2NIMMessageAttachmentUploadState state){
        this.attachmentUploadState = state;
        return this;
    }

    public V2NIMMessageBuilder sendingState(V2NIMMessageSendingState state){
        this.sendingState = state;
        return this;
    }

    public V2NIMMessageBuilder aiConfig(V2NIMMessageAIConfig aiConfig){
        this.aiConfig = aiConfig;
        return this;
    }

    public V2NIMMessageBuilder modifyTime(long modifyTime){
        this.modifyTime = modifyTime;
        return this;
    }

    public V2NIMMessageBuilder modifyAccountId(String modifyAccountId){
        this.modifyAccountId = modifyAccountId;
        return this;
    }

    public V2NIMMessage build() {
        // A new MessageImpl is made per call, and the builder keeps its fields, so build() can be
        // repeated.
        MessageImpl msg = new MessageImpl();
        msg.setMessageClientId(messageClientId);
        msg.setMessageServerId(messageServerId);
        msg.setCreateTime(createTime);
        msg.setSenderId(senderId);
        msg.setConversationType(conversationType);
        // Only the target part of conversationId reaches the message. conversationType is
        // translated separately to the V1 SessionTypeEnum, since resolveSessionKey takes that
        // type.
        String conff = V2NIMConversationIdUtil.conversationTargetId(conversationId);
        SessionTypeEnum type = V2NIMConversationIdUtil.sessionTypeV1(conversationType);
        msg.setConversationTargetId(conff);
        // The session key depends on the target, the session type and senderId together, so all
        // three setters must run before build() for the key to match the conversation.
        msg.setSessionKey(SessionManager.getInstance().resolveSessionKey(conff, type, senderId));
        msg.setReceiverId(receiverId);
        msg.setMessageType(messageType);
        msg.setSubType(subType);
        msg.setText(text);
        msg.setAttachment(attachment);
        msg.setServerExtension(serverExtension);
        msg.setLocalExtension(localExtension);
        msg.setCallbackExtension(callbackExtension);
        msg.setMessageConfig(messageConfig);
        msg.setPushConfig(pushConfig);
        msg.setRouteConfig(routeConfig);
        msg.setAntispamConfig(antispamConfig);
        msg.setRobotConfig(robotConfig);
        msg.setThreadRoot(threadRoot);
        msg.setThreadReply(threadReply);
        msg.setMessageStatus(messageStatus);
        // TextUtils.equals treats two nulls as equal, so with no logged-in account and no senderId
        // the message is marked Out. For example, account "a" with senderId "a" gives Out, while
        // senderId "b" gives In.
        msg.setDirection(TextUtils.equals(AccountManager.getAccount(), senderId) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);

        AttachStatusEnum attachStatusEnum;
        // Translates the V2 upload state into the V1 attachment status that MessageImpl stores. A
        // null state throws NullPointerException here before any mapping takes place.
        switch (attachmentUploadState){
            case V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_FAILED:
                attachStatusEnum = AttachStatusEnum.fail;
                break;
            case V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED:
                attachStatusEnum = AttachStatusEnum.transferred;
                break;
            case V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UPLOADING:
                attachStatusEnum = AttachStatusEnum.transferring;
                break;
            default:
                attachStatusEnum = AttachStatusEnum.def;
        }
        msg.setAttachStatus(attachStatusEnum);
        MsgStatusEnum sendingStateEnum;
        // Sending states other than the three listed leave the message's V1 status null instead of
        // a default value.
        switch (sendingState){
            case V2NIM_MESSAGE_SENDING_STATE_FAILED:
                sendingStateEnum = MsgStatusEnum.fail;
                break;
            case V2NIM_MESSAGE_SENDING_STATE_SENDING:
                sendingStateEnum = MsgStatusEnum.sending;
                break;
            case V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED:
                sendingStateEnum = MsgStatusEnum.success;
                break;
            default:
                sendingStateEnum = null;
        }
        msg.setStatus(sendingStateEnum);

        // modifyTime and modifyAccountId are copied as 0 and null when their setters were never
        // called.
        msg.setAIConfig(aiConfig);
        msg.setModifyTime(modifyTime);
        msg.setModifyAccountId(modifyAccountId);

        // Logs whether the requested isSelf matches the value the built message reports
        NimLog.info("build message isSelf = " + (isSelf == msg.isSelf()));
        return msg;
    }
}
