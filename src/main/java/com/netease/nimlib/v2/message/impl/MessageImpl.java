/*
 * Implements the message object used both by the public V2 API and by the internal send and
 * storage paths, on top of MessageMeta's session, direction, status and attachment fields. Most
 * members just store and return values. The rest derive state: server id and conversation id
 * strings, config getters that fall back to default-built configs, legacy v1 types and MessageKey,
 * error-code bookkeeping in a StatusInfo, and upload and sending states combined from the
 * attachment, MessageMeta status and SendingStateCache. deepCopy clones the whole object graph
 * through Java serialization, so any field value that cannot be serialized makes it return null.
 */
package com.netease.nimlib.v2.message.impl;

import android.text.TextUtils;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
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
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageTargetConfig;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAIStatus;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageStatus;
import com.netease.nimlib.sdk.v2.message.params.V2NIMMessageAIConfigParams;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.SessionUtil;
import com.netease.nimlib.session.TimeConsumingStatistics;
import com.netease.nimlib.v2.message.base.BaseMessage;
import com.netease.nimlib.v2.message.base.ConversationTypeConverter;
import com.netease.nimlib.v2.message.base.MessageMeta;
import com.netease.nimlib.v2.message.impl.attachment.UploadableAttachment;
import com.netease.nimlib.v2.send.SendingStateCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MessageImpl extends MessageMeta implements V2NIMMessage, BaseMessage, InternalMessage {

    /**
     * Starts non-null, and setStatusInfo never stores null. Even so, every writer recreates it
     * when it is null, and every reader falls back to a default.
     */
    private StatusInfo statusInfo = new StatusInfo();
    private String messageClientId;
    /**
     * Zero means no server id yet, and getMessageServerId then returns an empty string.
     */
    private long serverId;
    private long createTime;
    private String senderId;
    private V2NIMConversationType conversationType;
    private String receiverId;
    private V2NIMMessageType messageType;
    private int subType;
    private String text;
    private V2NIMMessageAttachment attachment;
    private String serverExtension;
    private String localExtension;
    private String callbackExtension;
    private V2NIMMessageConfig messageConfig;
    private V2NIMMessagePushConfig pushConfig;
    private V2NIMMessageRouteConfig routeConfig;
    private V2NIMMessageAntispamConfig antispamConfig;
    private V2NIMMessageRobotConfig robotConfig;
    private V2NIMMessageRefer threadRoot;
    private V2NIMMessageRefer threadReply;

    /**
     * Stays -1 until setMessageId assigns a local id.
     */
    private long messageId = -1L;
    private TimeConsumingStatistics timeConsumingStatistics;
    private V2NIMMessageAIConfig aiConfig;
    private long modifyTime;
    private String modifyAccountId;
    /**
     * Boxed so that a never-set code can be told apart, and getStatusCode reads null as 0.
     */
    private Integer statusCode;
    /**
     * Cleared whenever setAIConfig replaces the AI config, while setAIConfigParams in turn
     * rewrites aiConfig.
     */
    private V2NIMMessageAIConfigParams aiConfigParams;
    private V2NIMMessageTargetConfig targetConfig;

    /**
     * Returns the same StatusInfo instance that setAccountBlocked, setReadReceiptSent and the
     * error-code setters change, so later changes show through it.
     */
    @Override
    public V2NIMMessageStatus getMessageStatus() {
        return getStatusInfo();
    }

    @Override
    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public String getMessageClientId() {
        return messageClientId;
    }

    @Override
    public String getMessageServerId() {
        // Example: serverId 123456 gives "123456", while 0 gives "" rather than "0".
        return serverId == 0 ? "" : String.valueOf(serverId);
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Same value as getMessageServerId, exposed for BaseMessage callers.
     */
    @Override
    public String getServerIdString() {
        return getMessageServerId();
    }

    @Override
    public String getSenderId() {
        return senderId;
    }

    @Override
    public V2NIMConversationType getConversationType() {
        return conversationType;
    }

    @Override
    public String getReceiverId() {
        return receiverId;
    }

    /**
     * Blocking stores the block-list code through setErrorCodeOfMessageStatus. Unblocking resets
     * the code to success only when the current code counts as a block code, so any other error
     * already recorded is kept.
     */
    public void setAccountBlocked(boolean accountBlocked) {
        if (accountBlocked) {
            setErrorCodeOfMessageStatus(V2NIMErrorCode.V2NIM_ERROR_CODE_ACCOUNT_IN_BLOCK_LIST.getCode());
        } else {
            if (statusInfo == null) {
                statusInfo = new StatusInfo();
            }
            if (isBlockedCode(statusInfo.getErrorCode())) {
                statusInfo.setErrorCode(V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode());
            }
        }
    }

    public boolean isAccountBlocked() {
        if (statusInfo == null) {
            return false;
        }
        int code = statusInfo.getErrorCode();
        return isBlockedCode(code);
    }

    // 7101 is treated as a block-list error as well
    private boolean isBlockedCode(int errorCode) {
        return errorCode == V2NIMErrorCode.V2NIM_ERROR_CODE_ACCOUNT_IN_BLOCK_LIST.getCode()
                || errorCode == 7101;
    }

    /**
     * Recreates StatusInfo when needed, so the read-receipt flag always has a place to be stored.
     */
    public void setReadReceiptSent(boolean readReceiptSent) {
        if (statusInfo == null) {
            statusInfo = new StatusInfo();
        }
        statusInfo.setReadReceiptSent(readReceiptSent);
    }

    public boolean isReadReceiptSent() {
        if (statusInfo == null) {
            return false;
        }
        return statusInfo.getReadReceiptSent();
    }

    /**
     * BaseMessage's time setter, which writes the create time.
     */
    @Override
    public void setTime(long time) {
        setCreateTime(time);
    }

    /**
     * BaseMessage's setter, routed to setServerIdValue so that both paths update the same field.
     */
    @Override
    public void setServerId(long serverId) {
        setServerIdValue(serverId);
    }

    @Override
    public V2NIMMessageType getMessageType() {
        return messageType;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * Returns "" when the effective push config has no push content. For team, super team and
     * QChat conversations with push nicknames enabled, nick "n1" and content "hi" give "n1: hi",
     * while a P2P conversation gives just "hi".
     */
    @Override
    public String getPushContent(String nick) {
        if (getPushConfig() == null) {
            return "";
        }
        String pushContent = getPushConfig().getPushContent();
        if (TextUtils.isEmpty(pushContent)) {
            return "";
        }
        boolean isHasNick = (getConversationTypeV1() == SessionTypeEnum.Team
                || getConversationTypeV1() == SessionTypeEnum.SUPER_TEAM
                || getConversationTypeV1() == SessionTypeEnum.QChat) && getPushConfig().isPushNickEnabled();
        return isHasNick ? nick + ": " + pushContent : pushContent;
    }

    /**
     * Reads the push-nick flag from the effective push config, which is a default-built one when
     * none was set.
     */
    @Override
    public boolean isPushNickEnable() {
        return getPushConfig() != null ? getPushConfig().isPushNickEnabled() : true;
    }

    /**
     * Returns the route environment of the effective route config, which is a default-built one
     * when none was set.
     */
    @Override
    public String getEnv() {
        return getRouteConfig() != null ? getRouteConfig().getRouteEnvironment() : null;
    }

    @Override
    public V2NIMMessageAttachment getAttachment() {
        return this.attachment;
    }

    @Override
    public String getServerExtension() {
        return this.serverExtension;
    }

    @Override
    public String getLocalExtension() {
        return this.localExtension;
    }

    @Override
    public String getLocalExtensionStr() {
        return getLocalExtension();
    }

    /**
     * Returns the attachment text stored in MessageMeta. getAttachmentText instead derives text
     * from the attachment object, so the two can differ.
     */
    public String getRawAttachmentText() {
        return getAttachmentText2();
    }

    @Override
    public String getCallbackExtension() {
        return this.callbackExtension;
    }

    /**
     * Never returns null: when no config is set, each call builds a fresh default, so changes made
     * to that returned default are not kept on the message.
     */
    @Override
    public V2NIMMessageConfig getMessageConfig() {
        return messageConfig == null ? V2NIMMessageConfig.V2NIMMessageConfigBuilder.builder().build() : messageConfig;
    }

    /**
     * Same fallback as getMessageConfig.
     */
    @Override
    public V2NIMMessagePushConfig getPushConfig() {
        return pushConfig == null ? V2NIMMessagePushConfig.V2NIMMessagePushConfigBuilder.builder().build() : pushConfig;
    }

    /**
     * Same fallback as getMessageConfig.
     */
    @Override
    public V2NIMMessageRouteConfig getRouteConfig() {
        return routeConfig == null ? V2NIMMessageRouteConfig.V2NIMMessageRouteConfigBuilder.builder().build() : routeConfig;
    }

    /**
     * Same fallback as getMessageConfig.
     */
    @Override
    public V2NIMMessageAntispamConfig getAntispamConfig() {
        return antispamConfig == null ? V2NIMMessageAntispamConfig.V2NIMMessageAntispamConfigBuilder.builder().build() : antispamConfig;
    }

    /**
     * Unlike the other config getters, this returns null when nothing is set.
     */
    @Override
    public V2NIMMessageRobotConfig getRobotConfig() {
        return robotConfig;
    }

    @Override
    public V2NIMMessageRefer getThreadRoot() {
        return threadRoot;
    }

    @Override
    public V2NIMMessageRefer getThreadReply() {
        return threadReply;
    }

    /**
     * The client id is also the key that getSendingState uses to look up SendingStateCache.
     */
    public void setMessageClientId(String messageClientId) {
        this.messageClientId = messageClientId;
    }

    public void setServerIdValue(long serverId) {
        this.serverId = serverId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setConversationType(V2NIMConversationType sessionType) {
        this.conversationType = sessionType;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setMessageType(V2NIMMessageType messageType) {
        this.messageType = messageType;
    }

    @Override
    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setAttachment(V2NIMMessageAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    @Override
    public void setLocalExtension(String localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public void setCallbackExtension(String callbackExtension) {
        this.callbackExtension = callbackExtension;
    }

    public void setMessageConfig(V2NIMMessageConfig messageConfig) {
        this.messageConfig = messageConfig;
    }

    public void setPushConfig(V2NIMMessagePushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    public void setRouteConfig(V2NIMMessageRouteConfig routeConfig) {
        this.routeConfig = routeConfig;
    }

    public void setAntispamConfig(V2NIMMessageAntispamConfig antispamConfig) {
        this.antispamConfig = antispamConfig;
    }

    public void setRobotConfig(V2NIMMessageRobotConfig robotConfig) {
        this.robotConfig = robotConfig;
    }

    public void setThreadRoot(V2NIMMessageRefer threadRoot) {
        this.threadRoot = threadRoot;
    }

    public void setThreadReply(V2NIMMessageRefer threadReply) {
        this.threadReply = threadReply;
    }

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    /**
     * Falls back to StatusInfo.defaultErrorCode when there is no StatusInfo.
     */
    public int getErrorCode() {
        if (statusInfo == null) {
            return StatusInfo.defaultErrorCode;
        }
        return statusInfo.getErrorCode();
    }

    /**
     * A null argument installs a fresh StatusInfo, so this setter never leaves the field null.
     */
    public void setStatusInfo(StatusInfo statusInfo) {
        this.statusInfo = statusInfo == null ? new StatusInfo() : statusInfo;
    }

    /**
     * Receives raw codes from BaseMessage callers and the block-list code from setAccountBlocked.
     * Codes other than 0 and 1 are stored unchanged; for example, 7101 stays 7101.
     */
    @Override
    public void setErrorCodeOfMessageStatus(int errorCode) {
        // 0 and 1 are mapped to the success and block-list error codes
        switch (errorCode) {
            case 0:
                errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode();
                break;
            case 1:
                errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_ACCOUNT_IN_BLOCK_LIST.getCode();
                break;
            default:
                break;
        }
        if (statusInfo == null) {
            statusInfo = new StatusInfo();
        }
        statusInfo.setErrorCode(errorCode);
    }

    /**
     * Built from MessageMeta's session id and this object's conversation type, which come from
     * separate setters and must both be set first.
     */
    @Override
    public String getConversationId() {
        return V2NIMConversationIdUtil.conversationId(getSessionId(), getConversationType());
    }

    /**
     * True when the sender equals the logged-in account from AccountManager. TextUtils.equals
     * treats two nulls as equal.
     */
    @Override
    public boolean isSelf() {
        return TextUtils.equals(getSenderId(), AccountManager.getAccount());
    }

    /**
     * Checks in this order. An incoming message always counts as uploaded. Otherwise an uploadable
     * attachment's own state wins unless it is null or UNKNOWN. Otherwise MessageMeta's attach
     * status maps transferring to UPLOADING, cancel and fail to FAILED, transferred to SUCCEEDED,
     * and anything else, including def, to UNKNOWN. Example: an outgoing message whose uploadable
     * attachment reports UNKNOWN and whose meta status is fail yields FAILED.
     */
    @Override
    public V2NIMMessageAttachmentUploadState getAttachmentUploadState() {
        if (getDirect() == MsgDirectionEnum.In) {
            return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED;
        }
        if (getAttachment() instanceof UploadableAttachment
                && ((UploadableAttachment) getAttachment()).getUploadState() != null
                && ((UploadableAttachment) getAttachment()).getUploadState()
                != V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN) {
            return ((UploadableAttachment) getAttachment()).getUploadState();
        }
        if (getAttachStatus() != null) {
            switch (getAttachStatus()) {
                case transferring:
                    return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UPLOADING;
                case cancel:
                case fail:
                    return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_FAILED;
                case transferred:
                    return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED;
                default:
                    return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN;
            }
        }
        return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN;
    }

    /**
     * A success status wins outright. Otherwise the SendingStateCache entry for the client id
     * takes precedence, and only when there is no entry does the MessageMeta status map sending to
     * SENDING, fail to FAILED and everything else to UNKNOWN. Any exception from the cache lookup
     * is logged and reported as UNKNOWN instead of being thrown.
     */
    @Override
    public V2NIMMessageSendingState getSendingState() {
        MsgStatusEnum status = getStatus();
        if (status == MsgStatusEnum.success) {
            return V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED;
        }
        try {
            V2NIMMessageSendingState messageSendingState = SendingStateCache.getState(getMessageClientId());
            if (messageSendingState == null) {
                if (status == MsgStatusEnum.sending) {
                    return V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SENDING;
                } else if (status == MsgStatusEnum.fail) {
                    return V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_FAILED;
                } else {
                    return V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_UNKNOWN;
                }
            } else {
                return messageSendingState;
            }
        } catch (Exception e) {
            NimLog.e("V2NIMMessageImpl", "getSendingState Exception: " + e, e);
            return V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_UNKNOWN;
        }
    }

    @Override
    public TimeConsumingStatistics getTimeConsumingStatistics() {
        return timeConsumingStatistics;
    }

    @Override
    public void setTimeConsumingStatistics(TimeConsumingStatistics statistics) {
        this.timeConsumingStatistics = statistics;
    }

    /**
     * These push, unread and receipt flags read the effective configs, so when a config is unset
     * they answer with the default-built config's values.
     */
    @Override
    public boolean isPushEnabled() {
        return getPushConfig().isPushEnabled();
    }

    @Override
    public boolean isEnableUnreadCount() {
        return getMessageConfig().isUnreadEnabled();
    }

    @Override
    public boolean isForcePush() {
        return getPushConfig().isForcePush();
    }

    /**
     * Same raw value as getServerIdV1, where zero means not yet assigned.
     */
    @Override
    public long getServerIdValue() {
        return this.serverId;
    }

    /**
     * Maps the V2 conversation type to the v1 SessionTypeEnum through ConversationTypeConverter,
     * and getPushContent and both MessageKey builders rely on it.
     */
    @Override
    public SessionTypeEnum getConversationTypeV1() {
        return ConversationTypeConverter.toSessionType(getConversationType());
    }

    /**
     * Uses the stored receiver id, while getMessageKey asks SessionUtil for the receiver relative
     * to the current account; the two keys differ only in how the receiver is chosen.
     */
    @Override
    public MessageKey buildMessageKey() {
        return new MessageKey(getConversationTypeV1(), getSenderId(),
                getReceiverId(), getCreateTime(), serverId, getMessageClientId());
    }

    /**
     * Converts by the numeric value of the V2 type. messageType must be set first, because a null
     * type throws a NullPointerException here.
     */
    @Override
    public MsgTypeEnum getMessageTypeV1() {
        return MsgTypeEnum.typeOfValue(getMessageType().getValue());
    }

    @Override
    public long getServerIdV1() {
        return serverId;
    }

    /**
     * The receiver comes from SessionUtil, working from this message and the logged-in account,
     * rather than being read from receiverId.
     */
    @Override
    public MessageKey getMessageKey() {
        return new MessageKey(getConversationTypeV1(), getSenderId(), SessionUtil.getReceiverId(this, AccountManager.getAccount()),
                getCreateTime(), serverId, getMessageClientId());
    }

    @Override
    public boolean needMsgAck() {
        return getMessageConfig().isReadReceiptEnabled();
    }

    /**
     * Derives text from the attachment's raw form and returns "" when there is no attachment,
     * unlike getRawAttachmentText.
     */
    @Override
    public String getAttachmentText() {
        return getAttachment() != null ? getAttachment().getRaw() : "";
    }

    /**
     * Replacing the AI config drops any stored AI config params, because setAIConfigParams is what
     * writes aiConfig from those params.
     */
    @Override
    public void setAIConfig(V2NIMMessageAIConfig aiConfig) {
        this.aiConfig = aiConfig;
        this.aiConfigParams = null;
    }

    @Override
    public V2NIMMessageAIConfig getAIConfig() {
        return aiConfig;
    }

    @Override
    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public String getModifyAccountId() {
        return modifyAccountId;
    }

    public void setModifyAccountId(String modifyAccountId) {
        this.modifyAccountId = modifyAccountId;
    }

    /**
     * Returns 0 until a non-zero status code has been set.
     */
    public int getStatusCode() {
        if (statusCode == null) return 0;
        else return statusCode;
    }

    /**
     * Zero is ignored and leaves the previous code in place. Any positive code other than 200 is
     * also copied into StatusInfo as the error code, so 404 sets both, while 200 or a negative
     * value only updates statusCode.
     */
    public void setStatusCodeValue(int mStatusCode) {
        if (mStatusCode == 0) return;
        this.statusCode = mStatusCode;
        if (this.statusCode > 0 && this.statusCode != 200) {
            if (this.statusInfo == null) this.statusInfo = new StatusInfo();
            this.statusInfo.setErrorCode(mStatusCode);
        }
    }

    public V2NIMMessageAIConfigParams getAIConfigParams() {
        return aiConfigParams;
    }

    /**
     * Non-null params mark the message as an AI @-mention: aiConfig is created if missing, its
     * status is set to AT and its account id is copied from the params. Null params only clear the
     * field and leave aiConfig untouched.
     */
    public void setAIConfigParams(V2NIMMessageAIConfigParams params) {
        aiConfigParams = params;
        if (aiConfigParams != null) {
            if (aiConfig == null) {
                aiConfig = new V2NIMMessageAIConfig();
            }
            aiConfig.setAIStatus(V2NIMMessageAIStatus.V2NIM_MESSAGE_AI_STATUS_AT);
            aiConfig.setAccountId(aiConfigParams.getAccountId());
        }
    }

    public V2NIMMessageTargetConfig getTargetConfig() {
        return targetConfig;
    }

    public void setTargetConfig(V2NIMMessageTargetConfig targetConfig) {
        this.targetConfig = targetConfig;
    }

    /**
     * Round-trips this object through Java serialization to produce an independent copy of the
     * whole object graph, including the MessageMeta fields. Any failure, such as a field value
     * that cannot be serialized, is logged and yields null, so callers must check the result.
     */
    public MessageImpl deepCopy() {
        try {
            //将对象写到流里
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(this);
            //从流里读出来
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream objIn = new ObjectInputStream(byteIn);
            return (MessageImpl) objIn.readObject();
        } catch (Exception e) {
            NimLog.e("V2NIMMessageImpl", "deep clone error, e=" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * With debug logging on, prints nearly every field plus getSendingState(), which looks up
     * SendingStateCache. Otherwise it prints only identity, routing and type fields, leaving out
     * text, extensions and configs.
     */
    @Override
    public String toString() {
        if (NimLog.isDebugEnabled()) {
            return "V2NIMMessage{" +
                    "getMessageClientId='" + getMessageClientId() + '\'' +
                    ", sessionId='" + getSessionId() + '\'' +
                    ", serverId=" + serverId +
                    ", createTime=" + createTime +
                    ", senderId='" + senderId + '\'' +
                    ", conversationType=" + conversationType +
                    ", receiverId='" + receiverId + '\'' +
                    ", type=" + messageType +
                    ", subType=" + subType +
                    ", body='" + text + '\'' +
                    ", attachment=" + attachment +
                    ", serverExtension='" + serverExtension + '\'' +
                    ", localExtension='" + localExtension + '\'' +
                    ", callbackExtension='" + callbackExtension + '\'' +
                    ", messageConfig=" + messageConfig +
                    ", pushConfig=" + pushConfig +
                    ", routeConfig=" + routeConfig +
                    ", antispamConfig=" + antispamConfig +
                    ", robotConfig=" + robotConfig +
                    ", threadRoot=" + threadRoot +
                    ", threadReply=" + threadReply +
                    ", messageId=" + messageId +
                    ", timeConsumingStatistics=" + timeConsumingStatistics +
                    ", getSendingState()=" + getSendingState() +
                    '}';
        } else {
            return "V2NIMMessage{" +
                    "getMessageClientId='" + getMessageClientId() + '\'' +
                    ", sessionId='" + getSessionId() + '\'' +
                    ", serverId=" + serverId +
                    ", createTime=" + createTime +
                    ", senderId='" + senderId + '\'' +
                    ", conversationType=" + conversationType +
                    ", receiverId='" + receiverId + '\'' +
                    ", type=" + messageType +
                    '}';
        }
    }
}
