/*
 * Converts messages between the legacy model (IMMessageImpl and its option objects) and the V2
 * model (MessageImpl with builder-made config objects), in both directions, and writes V2
 * attachments out as the JSON strings the legacy model stores. toV2Message and toLegacyMessage are
 * the two main paths; the second calls toCustomMessageConfig, toMemberPushOption, toAntiSpamOption
 * and toThreadOption to rebuild each legacy option from the V2 configs. The attachment writers all
 * start from fileAttachmentJson and add their own type's keys. The remaining methods map enums,
 * session types, notifications, quick comments and team read receipts. Every member is static and
 * keeps no state; AccountManager and SdkConfig are the only global inputs read.
 */
package com.netease.nimlib.v2.message.base;

import android.text.TextUtils;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.util.JsonUtils;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.RevokeType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.HandleQuickCommentOption;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageRobotInfo;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.QuickCommentOption;
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.V2NIMTeamMessageReadReceipt;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAudioAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageFileAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageImageAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageLocationAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageNotificationAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageVideoAttachment;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAIConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAntispamConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessagePushConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRobotConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRouteConfig;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAIStatus;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageRevokeType;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.notification.V2NIMBroadcastNotification;
import com.netease.nimlib.sdk.v2.notification.V2NIMCustomNotification;
import com.netease.nimlib.sdk.v2.notification.config.V2NIMNotificationAntispamConfig;
import com.netease.nimlib.sdk.v2.notification.config.V2NIMNotificationConfig;
import com.netease.nimlib.sdk.v2.notification.config.V2NIMNotificationPushConfig;
import com.netease.nimlib.sdk.v2.notification.config.V2NIMNotificationRouteConfig;
import com.netease.nimlib.sdk.v2.team.model.V2NIMUpdatedTeamInfo;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.PushPayloadHelper;
import com.netease.nimlib.session.SessionMessageHelper;
import com.netease.nimlib.v2.messageops.AttachmentFactory;
import com.netease.nimlib.v2.message.impl.MessageImpl;
import com.netease.nimlib.v2.message.impl.QuickCommentRequest;
import com.netease.nimlib.v2.message.impl.TeamReadReceiptImpl;
import com.netease.nimlib.v2.message.impl.ThreadMessage;
import com.netease.nimlib.v2.message.impl.ThreadReference;
import com.netease.nimlib.v2.message.impl.attachment.UploadStateAttachment;
import com.netease.nimlib.v2.notification.BroadcastNotificationImpl;
import com.netease.nimlib.v2.notification.CustomNotificationImpl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static conversion helpers, so no instance is ever needed.
 */
public class MessageModelConverter {

    /**
     * Maps each legacy revoke type to its V2 counterpart one to one. Any other legacy value falls
     * to the undefined type instead of throwing. A null argument is not checked, and switching on
     * a null enum throws NullPointerException.
     */
    public static V2NIMMessageRevokeType toV2RevokeType(RevokeType revokeType) {
        V2NIMMessageRevokeType v2NIMRevokeType;
        switch (revokeType) {
            case P2P_DELETE_MSG:
                v2NIMRevokeType = V2NIMMessageRevokeType.V2NIM_MESSAGE_REVOKE_TYPE_P2P_BOTHWAY;
                break;
            case P2P_ONE_WAY_DELETE_MSG:
                v2NIMRevokeType = V2NIMMessageRevokeType.V2NIM_MESSAGE_REVOKE_TYPE_P2P_ONEWAY;
                break;
            case TEAM_DELETE_MSG:
                v2NIMRevokeType = V2NIMMessageRevokeType.V2NIM_MESSAGE_REVOKE_TYPE_TEAM_BOTHWAY;
                break;
            case TEAM_ONE_WAY_DELETE_MSG:
                v2NIMRevokeType = V2NIMMessageRevokeType.V2NIM_MESSAGE_REVOKE_TYPE_TEAM_ONEWAY;
                break;
            case SUPER_TEAM_DELETE_MSG:
                v2NIMRevokeType = V2NIMMessageRevokeType.V2NIM_MESSAGE_REVOKE_TYPE_SUPER_TEAM_BOTHWAY;
                break;
            default:
                v2NIMRevokeType = V2NIMMessageRevokeType.V2NIM_MESSAGE_REVOKE_TYPE_UNDEFINED;
                break;
        }
        return v2NIMRevokeType;
    }

    /**
     * Copies the four robot fields into a V2 robot config through its builder, and returns null
     * for null input so callers can pass an absent robot info straight through.
     */
    public static V2NIMMessageRobotConfig toRobotConfig(MessageRobotInfo robotInfo) {
        if (robotInfo == null) {
            return null;
        }
        return V2NIMMessageRobotConfig.V2NIMMessageRobotConfigBuilder.builder()
            .withAccountId(robotInfo.getAccount())
            .withCustomContent(robotInfo.getCustomContent())
            .withFunction(robotInfo.getFunction())
            .withTopic(robotInfo.getTopic())
            .build();
    }

    /**
     * Builds a V2 message from a legacy one, field by field. The config objects are put together
     * with builders in stages, and values from the legacy CustomMessageConfig are applied only
     * when it is non-null, so otherwise the builder defaults stand. The attachment is parsed from
     * the legacy JSON string. For attachments that track upload state, that state is worked out
     * from the direction, the attach status and the message status. Returns null for null input.
     */
    public static MessageImpl toV2Message(IMMessageImpl message) {
        if (message == null) {
            return null;
        }
        MessageImpl v2 = new MessageImpl();
        // The anti-cheating and anti-spam extension values are always copied; the business id,
        // custom message and enable flag are copied only when the anti-spam option exists.
        V2NIMMessageAntispamConfig.V2NIMMessageAntispamConfigBuilder antispamConfig = V2NIMMessageAntispamConfig.V2NIMMessageAntispamConfigBuilder.builder();
        antispamConfig.withAntispamCheating(message.getYidunAntiCheating());
        antispamConfig.withAntispamExtension(message.getYidunAntiSpamExt());
        if (message.getNIMAntiSpamOption() != null) {
            antispamConfig.withAntispamBusinessId(message.getNIMAntiSpamOption().antiSpamConfigId);
            antispamConfig.withAntispamCustomMessage(message.getNIMAntiSpamOption().content);
            antispamConfig.withAntispamEnabled(message.getNIMAntiSpamOption().enable);
        }
        v2.setAntispamConfig(antispamConfig.build());
        AttachStatusEnum attachStatus = message.getAttachStatus();
        // A null or empty attachment string leaves the V2 attachment unset. Otherwise the legacy
        // type's numeric value and the subtype choose which attachment class the factory parses
        // into.
        if (!TextUtils.isEmpty(message.getAttachStr())) {
            V2NIMMessageAttachment attachment = AttachmentFactory.getInstance().parseAttachment(V2NIMMessageType.typeOfValue(message.getMsgType().getValue()), message.getSubtype(), message.getAttachStr());
            v2.setAttachment(attachment);
            if (attachment instanceof UploadStateAttachment) {
                UploadStateAttachment uploadAttachment = (UploadStateAttachment) attachment;
                // Incoming messages always get SUCCEEDED, whatever the attach status says.
                if (message.getDirect() == MsgDirectionEnum.In) {
                    uploadAttachment.setUploadState(V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED);
                } else {
                    // For outgoing messages the attach status decides first. Only an attach status
                    // other than transferring, transferred or fail falls back to this default,
                    // which becomes SUCCEEDED when the message status is success. For example,
                    // such an attach status with message status success gives SUCCEEDED, and with
                    // message status fail gives UNKNOWN.
                    V2NIMMessageAttachmentUploadState defaultUploadState = V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN;
                    MsgStatusEnum status = message.getStatus();
                    if (status == MsgStatusEnum.success) {
                        defaultUploadState = V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED;
                    }
                    // This path needs a non-null attach status, because switching on null throws.
                    switch (attachStatus) {
                        case transferring:
                            uploadAttachment.setUploadState(V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UPLOADING);
                            break;
                        case transferred:
                            uploadAttachment.setUploadState(V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED);
                            break;
                        case fail:
                            uploadAttachment.setUploadState(V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_FAILED);
                            break;
                        default:
                            uploadAttachment.setUploadState(defaultUploadState);
                    }
                }
            }
        }
        // The legacy attach status is also kept unchanged on the V2 message, so toLegacyMessage
        // can copy it back.
        v2.setAttachStatus(attachStatus);
        v2.setText(message.getText());
        v2.setCallbackExtension(message.getCallbackExtension());
        v2.setMessageClientId(message.getMessageClientId());
        v2.setCreateTime(message.getTime());
        v2.setDeleted(message.isDeleted());
        v2.setDirect(message.getDirect());
        v2.setFromClientType(message.getFromClientType());
        v2.setHasSendAck(message.hasSendAck());
        v2.setMessageStatus(message.getMessageStatus());
        v2.setLocalExtension(message.getLocalExtensionStr());
        // toConversationType turns null or unmapped session types into UNKNOWN.
        v2.setConversationType(toConversationType(message.getSessionType()));
        // isSessionUpdate sets the last-message-update flag first. A non-null
        // getLastMessageUpdateEnabled below overrides it, so the explicit value wins.
        V2NIMMessageConfig.V2NIMMessageConfigBuilder config = V2NIMMessageConfig.V2NIMMessageConfigBuilder.builder();
        config.withLastMessageUpdateEnabled(message.isSessionUpdate());
        config.withReadReceiptEnabled(message.needMsgAck());
        // The history, offline, roaming, unread and online-sync flags come only from the legacy
        // config. Note the pairings: enablePersist feeds offline, and enableSelfSync feeds online
        // sync.
        if (message.getConfig() != null) {
            config.withHistoryEnabled(message.getConfig().enableHistory);
            config.withOfflineEnabled(message.getConfig().enablePersist);
            config.withRoamingEnabled(message.getConfig().enableRoaming);
            config.withUnreadEnabled(message.getConfig().enableUnreadCount);
            config.withOnlineSyncEnabled(message.getConfig().enableSelfSync);
        }
        if (message.getLastMessageUpdateEnabled() != null) {
            config.withLastMessageUpdateEnabled(message.getLastMessageUpdateEnabled());
        }
        v2.setMessageConfig(config.build());

        v2.setFromNick(message.getMsgFromNick());


        // Push fields come from three legacy sources: the message itself, the member push option
        // (forced push targets and text), and the custom config (push nick). A missing member
        // option or config leaves those builder fields at their defaults.
        V2NIMMessagePushConfig.V2NIMMessagePushConfigBuilder pushConfig = V2NIMMessagePushConfig.V2NIMMessagePushConfigBuilder.builder();
        pushConfig.withPushEnabled(message.isPushEnabled());
        pushConfig.withContent(message.getPushContent());
        pushConfig.withPayload(message.getPushPayloadStr());
        pushConfig.withForcePush(message.isForcePushEnabled());
        if (message.getMemberPushOption() != null) {
            pushConfig.withForcePushAccountIds(message.getMemberPushOption().getForcePushList());
            pushConfig.withForcePushContent(message.getMemberPushOption().getForcePushContent());
        }
        if (message.getConfig() != null) {
            pushConfig.withPushNickEnabled(message.getConfig().enablePushNick);
        }
        v2.setPushConfig(pushConfig.build());

        v2.setQuickCommentUpdateTime(message.getQuickCommentUpdateTime());
        // The receiver is not copied from a field. It is derived from the message and the
        // logged-in account through SessionMessageHelper.
        v2.setReceiverId(SessionMessageHelper.getReceiverId(message, AccountManager.getAccount()));
        // toRobotConfig already returns null on null, so this check only skips setting a null
        // robot config explicitly.
        if (message.getRobotInfo() != null) {
        v2.setRobotConfig(toRobotConfig(message.getRobotInfo()));
        }
        // Route enabled needs the custom config, but the route environment is always copied.
        V2NIMMessageRouteConfig.V2NIMMessageRouteConfigBuilder routeConfig = V2NIMMessageRouteConfig.V2NIMMessageRouteConfigBuilder.builder();
        if (message.getConfig() != null) {
            routeConfig.withRouteEnabled(message.getConfig().enableRoute);
        }
        routeConfig.withRouteEnvironment(message.getEnv());
        v2.setRouteConfig(routeConfig.build());
        v2.setSenderId(message.getFromAccount());
        v2.setServerExtension(message.getRemoteExtensionStr());
        v2.setServerIdValue(message.getServerId());
        v2.setSessionId(message.getSessionId());
        v2.setStatus(message.getStatus());
        v2.setSubType(message.getSubtype());
        // Thread references are built only when isThread returns false, and getThreadOption must
        // then be non-null. Both references reuse the message's own conversation type and session
        // id; they differ only in which thread option fields they read.
        if (!message.isThread()) {
            v2.setThreadReply(new ThreadReference(
                message.getThreadOption().getReplyMsgFromAccount(),
                message.getThreadOption().getReplyMsgToAccount(),
                message.getThreadOption().getReplyMsgIdClient(),
                message.getThreadOption().getReplyMsgIdServer(),
                toConversationType(message.getSessionType()),
                message.getSessionId(),
                message.getThreadOption().getReplyMsgTime()
            ));
            // The root reference reads the thread-message fields of the same option, passed in the
            // same order as the reply reference above.
            v2.setThreadRoot(new ThreadReference(
                message.getThreadOption().getThreadMsgFromAccount(),
                message.getThreadOption().getThreadMsgToAccount(),
                message.getThreadOption().getThreadMsgIdClient(),
                message.getThreadOption().getThreadMsgIdServer(),
                toConversationType(message.getSessionType()),
                message.getSessionId(),
                message.getThreadOption().getThreadMsgTime()
            ));
        }
        v2.setTimeConsumingStatistics(message.getTimeConsumingStatistics());
        // The V2 type is found from the legacy type's numeric value, the same lookup used for
        // attachment parsing above.
        v2.setMessageType(V2NIMMessageType.typeOfValue(message.getMsgType().getValue()));
        v2.setMessageId(message.getMessageId());
        // An AI config is attached only when the AI account id is non-empty, and the AI status is
        // converted from its stored integer.
        String aiAccountId = message.getAIAccountId();
        if (!TextUtils.isEmpty(aiAccountId)) {
            V2NIMMessageAIConfig aiConfig = new V2NIMMessageAIConfig();
            aiConfig.setAccountId(aiAccountId);
            aiConfig.setAIStatus(V2NIMMessageAIStatus.typeOfValue(message.getAIStatus()));
            v2.setAIConfig(aiConfig);
        }
        // The AI error code becomes the V2 status code whether or not an AI config was set.
        v2.setStatusCodeValue(message.getAIErrorCode());
        v2.setModifyTime(message.getModifyTime());
        v2.setModifyAccountId(message.getModifyAccountId());
        return v2;
    }

    /**
     * Rebuilds a legacy message from a V2 one, the reverse of toV2Message. The option objects come
     * from the helper methods below; each returns a fresh object, except the thread option, which
     * may be null. The push, message and antispam configs are used without null checks, so they
     * must be present. Returns null for null input.
     */
    public static IMMessageImpl toLegacyMessage(MessageImpl message) {
        if (message == null) {
            return null;
        }
        IMMessageImpl legacy = new IMMessageImpl();
        // The message id, client id, server id, sender, session and create time copy straight
        // across. The client id becomes the legacy uuid.
        legacy.setMessageId(message.getMessageId());
        legacy.setUuid(message.getMessageClientId());
        legacy.setServerId(message.getServerIdV1());
        legacy.setFromAccount(message.getSenderId());
        legacy.setSessionId(message.getSessionId());
        legacy.setTime(message.getCreateTime());
        legacy.setSessionType(message.getConversationTypeV1());
        // The V2 type is mapped to a legacy type enum and stored by its numeric value.
        legacy.setMsgType(message.getMessageTypeV1().getValue());
        legacy.setContent(message.getText());
        // The attachment is written back as the text from getAttachmentText, the reverse of the
        // parse in toV2Message.
        legacy.setAttachStr(message.getAttachmentText());
        legacy.setRemoteExtensionStr(message.getServerExtension());
        legacy.setPushContent(message.getPushConfig().getPushContent());
        legacy.setPushPayloadStr(message.getPushConfig().getPushPayload());
        legacy.setFromClientType(message.getFromClientType());
        legacy.setMessageStatus(message.getStatusInfo());
        legacy.setSessionUpdate(message.getMessageConfig().isLastMessageUpdateEnabled());
        legacy.setMsgAck(message.needMsgAck());
        legacy.setMsgFromNick(message.getFromNick());
        legacy.setConfig(toCustomMessageConfig(message));
        legacy.setMemberPushOption(toMemberPushOption(message));
        legacy.setNIMAntiSpamOption(toAntiSpamOption(message));
        legacy.setThreadOption(toThreadOption(message));
        legacy.setDeleted(message.isDeleted());
        legacy.setCallbackExtension(message.getCallbackExtension());
        legacy.setSubtype(message.getSubType());
        legacy.setEnv(message.getEnv());
        // The antispam config is dereferenced directly here, while toAntiSpamOption above
        // tolerates its absence.
        V2NIMMessageAntispamConfig antispamConfig = message.getAntispamConfig();
        legacy.setYidunAntiCheating(antispamConfig.getAntispamCheating());
        legacy.setYidunAntiSpamExt(antispamConfig.getAntispamExtension());
        legacy.setTimeConsumingStatistics(message.getTimeConsumingStatistics());
        V2NIMMessageRobotConfig robotConfig = message.getRobotConfig();
        if (robotConfig != null) {
            legacy.setRobotInfo(new MessageRobotInfo(
                robotConfig.getFunction(),
                robotConfig.getTopic(),
                robotConfig.getCustomContent(),
                robotConfig.getAccountId()
            ));
        }
        // Status is copied from the V2 message, with success when it is unset, and becomes fail
        // when the SDK option fixMsgStatusByBlackList is on and isAccountBlocked returns true. With
        // the option off and the account blocked, the copied status stands. With the option on and
        // the account blocked, it is fail. With the option on and the account not blocked, the
        // copied status stands.
        MsgStatusEnum status = message.getStatus() != null ? message.getStatus() : MsgStatusEnum.success;
        if (SdkConfig.getOptions().fixMsgStatusByBlackList) {
            boolean blocked = message.isAccountBlocked();
            if (blocked) {
                status = MsgStatusEnum.fail;
            }
        }
        legacy.setStatus(status);
        legacy.setAttachStatus(message.getAttachStatus());
        legacy.setDirect(message.getDirect());
        V2NIMMessageAIConfig aiConfig = message.getAIConfig();
        // AI status is copied only when set, so an AI config with a null status leaves the legacy
        // AI status at its default but still copies the account id.
        if (aiConfig != null) {
            if (aiConfig.getAIStatus() != null) {
                legacy.setAIStatus(aiConfig.getAIStatus().getValue());
            }
            legacy.setAIAccountId(aiConfig.getAccountId());
        }
        // The status code is copied to the AI error code unconditionally, mirroring toV2Message.
        legacy.setAIErrorCode(message.getStatusCode());
        legacy.setModifyTime(message.getModifyTime());
        legacy.setModifyAccountId(message.getModifyAccountId());

        return legacy;
    }

    /**
     * Rebuilds the legacy thread option from the V2 root and reply references. Both are cast to
     * ThreadMessage, so they must be of that type. The reply is read whenever a root exists, so a
     * message with a root also needs a reply. No root gives null, and the legacy message then gets
     * no thread option.
     */
    private static MsgThreadOption toThreadOption(MessageImpl message) {
        if (message == null) {
            return null;
        }
        ThreadMessage threadRoot = (ThreadMessage) message.getThreadRoot();
        if (threadRoot != null) {
            ThreadMessage threadReply = (ThreadMessage) message.getThreadReply();
            MsgThreadOption newOption = new MsgThreadOption();
            newOption.setReplyMsgFromAccount(threadReply.getSenderId());
            newOption.setReplyMsgToAccount(threadReply.getReceiverId());
            newOption.setReplyMsgTime(threadReply.getCreateTime());
            newOption.setReplyMsgIdServer(threadReply.getServerIdValue());
            newOption.setReplyMsgIdClient(threadReply.getMessageClientId());
            newOption.setThreadMsgFromAccount(threadRoot.getSenderId());
            newOption.setThreadMsgToAccount(threadRoot.getReceiverId());
            newOption.setThreadMsgTime(threadRoot.getCreateTime());
            newOption.setThreadMsgIdServer(threadRoot.getServerIdValue());
            newOption.setThreadMsgIdClient(threadRoot.getMessageClientId());
            return newOption;
        }
        return null;
    }

    /**
     * Gathers the message-config flags, plus the push and push-nick flags, into one legacy
     * CustomMessageConfig. The message and push configs must be non-null. The route config is
     * optional; when it is absent, enableRoute keeps the legacy default.
     */
    public static CustomMessageConfig toCustomMessageConfig(MessageImpl message) {
        CustomMessageConfig legacy = new CustomMessageConfig();
        legacy.enableHistory = message.getMessageConfig().isHistoryEnabled();
        legacy.enableRoaming = message.getMessageConfig().isRoamingEnabled();
        legacy.enableSelfSync = message.getMessageConfig().isOnlineSyncEnabled();
        legacy.enablePersist = message.getMessageConfig().isOfflineEnabled();
        legacy.enableUnreadCount = message.getMessageConfig().isUnreadEnabled();
        legacy.enablePush = message.getPushConfig().isPushEnabled();
        legacy.enablePushNick = message.getPushConfig().isPushNickEnabled();
        if (message.getRouteConfig() != null) {
            legacy.enableRoute = message.getRouteConfig().isRouteEnabled();
        }
        return legacy;
    }

    /**
     * Always returns a new option, even when no force push is configured. It carries the force
     * flag, text and target list from the push config, which must be non-null.
     */
    public static MemberPushOption toMemberPushOption(MessageImpl message) {
        MemberPushOption legacy = new MemberPushOption();
        legacy.setForcePush(message.getPushConfig().isForcePush());
        legacy.setForcePushContent(message.getPushConfig().getForcePushContent());
        legacy.setForcePushList(message.getPushConfig().getForcePushAccountIds());
        return legacy;
    }

    /**
     * Always returns a new option; with no antispam config its fields keep their defaults. The
     * business id maps back to antiSpamConfigId, reversing the mapping in toV2Message.
     */
    public static NIMAntiSpamOption toAntiSpamOption(MessageImpl message) {
        NIMAntiSpamOption legacy = new NIMAntiSpamOption();
        if (message.getAntispamConfig() != null) {
            legacy.enable = message.getAntispamConfig().isAntispamEnabled();
            legacy.content = message.getAntispamConfig().getAntispamCustomMessage();
            legacy.antiSpamConfigId = message.getAntispamConfig().getAntispamBusinessId();
        }
        return legacy;
    }

    /**
     * Builds the shared JSON for file-like attachments; the audio, image and video writers extend
     * the object it returns. Null and empty strings are left out rather than written. Any failure
     * is logged and the partly filled object is still returned, so callers always get an object,
     * never null.
     */
    public static JSONObject fileAttachmentJson(V2NIMMessageFileAttachment attachment, boolean compress) {
        JSONObject object = new JSONObject();
        try {
            // With compress set, the local path is left out, so the compressed form never carries
            // it.
            if (!compress && !TextUtils.isEmpty(attachment.getPath())) {
                object.put("path", attachment.getPath());
            }
            if (!TextUtils.isEmpty(attachment.getName())) {
                object.put("name", attachment.getName());
            }
            object.put("size", attachment.getSize());
            if (!TextUtils.isEmpty(attachment.getMd5())) {
                object.put("md5", attachment.getMd5());
            }
            if (!TextUtils.isEmpty(attachment.getUrl())) {
                object.put("url", attachment.getUrl());
            }
            // A single leading dot is stripped. For example, ".jpg" becomes "jpg", "jpg" stays as
            // it is, and "..x" becomes ".x".
            String ext = attachment.getExt();
            if (!TextUtils.isEmpty(ext)) {
                if (ext != null && ext.startsWith(".")) {
                    ext = ext.substring(1);
                }
                object.put("ext", ext);
            }
            // The scene name is written under sen. An expire key is added only when the account's
            // token scene map has an entry for that scene. An exception in this lookup is caught
            // below and skips every later key, including force_upload.
            if (!TextUtils.isEmpty(attachment.getSceneName())) {
                object.put("sen", attachment.getSceneName());
                Long expire = AccountManager.getNosTokenSceneConfig().getNosTokenScene().get(attachment.getSceneName());
                if (expire != null) {
                    object.put("expire", expire);
                }
            }
            // force_upload is always true whenever the writes get this far.
            object.put("force_upload", true);
            // The upload state is stored by its numeric value under an internal key. This happens
            // only when the attachment tracks upload state and that state is non-null.
            if (attachment instanceof UploadStateAttachment) {
                if (attachment.getUploadState() != null) {
                    object.put("KEY_V2_INTERNAL_UPLOAD_STATE", attachment.getUploadState().getValue());
                }
            }
        } catch (Throwable e) {
            // Catching Throwable rather than only JSONException also covers runtime failures from
            // the getters and from the token scene lookup.
            NimLog.e("V2MessageModelConverter", "getAttachmentJsonString JSONException " + e, e);
        }
        return object;
    }

    /**
     * String form of fileAttachmentJson, with no extra keys added.
     */
    public static String fileAttachmentJsonString(V2NIMMessageFileAttachment attachment, boolean compress) {
        return fileAttachmentJson(attachment, compress).toString();
    }

    /**
     * Adds the duration under dur to the common file JSON; the compress flag is passed through
     * unchanged. A failure here is logged and the object is returned without dur.
     */
    public static String audioAttachmentJsonString(V2NIMMessageAudioAttachment audioAttachment, boolean compress) {
        JSONObject object = fileAttachmentJson(audioAttachment, compress);
        try {
            object.put("dur", audioAttachment.getDuration());
        } catch (Throwable e) {
            NimLog.e("V2MessageModelConverter", "getAttachmentJsonString JSONException:" + audioAttachment, e);
        }
        return object.toString();
    }

    /**
     * Adds the width and height under w and h to the common file JSON.
     */
    public static String imageAttachmentJsonString(V2NIMMessageImageAttachment imageAttachment, boolean compress) {
        JSONObject object = fileAttachmentJson(imageAttachment, compress);
        try {
            object.put("w", imageAttachment.getWidth());
            object.put("h", imageAttachment.getHeight());
        } catch (JSONException e) {
            NimLog.e("V2MessageModelConverter", "getAttachmentJsonString JSONException:" + imageAttachment, e);
        }
        return object.toString();
    }

    /**
     * Adds w, h and dur to the common file JSON, which combines the image and audio extras.
     */
    public static String videoAttachmentJsonString(V2NIMMessageVideoAttachment videoAttachment, boolean compress) {
        JSONObject object = fileAttachmentJson(videoAttachment, compress);
        try {
            object.put("w", videoAttachment.getWidth());
            object.put("h", videoAttachment.getHeight());
            object.put("dur", videoAttachment.getDuration());
        } catch (JSONException e) {
            NimLog.e("V2MessageModelConverter", "getAttachmentJsonString JSONException:" + videoAttachment, e);
        }
        return object.toString();
    }

    /**
     * Location attachments carry no file fields, so a new object is built holding the latitude,
     * the longitude and the address under title.
     */
    public static String locationAttachmentJsonString(V2NIMMessageLocationAttachment locationAttachment) {
        JSONObject object = new JSONObject();
        try {
            object.put("lat", locationAttachment.getLatitude());
            object.put("lng", locationAttachment.getLongitude());
            object.put("title", locationAttachment.getAddress());
        } catch (JSONException e) {
            NimLog.e("V2MessageModelConverter", "getAttachmentJsonString JSONException:" + locationAttachment, e);
        }
        return object.toString();
    }

    /**
     * Writes a notification attachment as a top-level id, holding the notification type's value
     * when set, and a data object. The data object holds the target ids, the server extension, a
     * mute flag and, when present, the updated team info. On a JSON error the partial object is
     * logged and returned.
     */
    public static String notificationAttachmentJsonString(V2NIMMessageNotificationAttachment v2Attachment) {
        JSONObject object = new JSONObject();
        try {
            if (v2Attachment.getType() != null) {
                object.put("id", v2Attachment.getType().getValue());
            }
            JSONObject data = new JSONObject();
            data.put("ids", JsonUtils.toJsonArray(v2Attachment.getTargetIds()));
            data.put("attach", v2Attachment.getServerExtension());
            // The chat-banned boolean is written as 1 or 0, not as a JSON boolean.
            data.put("mute", v2Attachment.isChatBanned() ? 1 : 0);
            V2NIMUpdatedTeamInfo updatedTeamInfo = v2Attachment.getUpdatedTeamInfo();
            if (updatedTeamInfo != null) {
                // Each team info field goes under its own numeric string key, and only when
                // non-null, so a team info with only a name set gives a tinfo with one entry.
                // Enum-valued modes are written by their numeric value.
                JSONObject tinfo = new JSONObject();
                if (updatedTeamInfo.getName() != null) {
                    tinfo.put("3", updatedTeamInfo.getName());
                }
                if (updatedTeamInfo.getMemberLimit() != null) {
                    tinfo.put("6", updatedTeamInfo.getMemberLimit());
                }
                if (updatedTeamInfo.getIntro() != null) {
                    tinfo.put("14", updatedTeamInfo.getIntro());
                }
                if (updatedTeamInfo.getAnnouncement() != null) {
                    tinfo.put("15", updatedTeamInfo.getAnnouncement());
                }
                if (updatedTeamInfo.getAvatar() != null) {
                    tinfo.put("20", updatedTeamInfo.getAvatar());
                }
                if (updatedTeamInfo.getServerExtension() != null) {
                    tinfo.put("18", updatedTeamInfo.getServerExtension());
                }
                if (updatedTeamInfo.getCustomerExtension() != null) {
                    tinfo.put("19", updatedTeamInfo.getCustomerExtension());
                }
                if (updatedTeamInfo.getJoinMode() != null) {
                    tinfo.put("16", updatedTeamInfo.getJoinMode().getValue());
                }
                if (updatedTeamInfo.getAgreeMode() != null) {
                    tinfo.put("21", updatedTeamInfo.getAgreeMode().getValue());
                }
                if (updatedTeamInfo.getInviteMode() != null) {
                    tinfo.put("22", updatedTeamInfo.getInviteMode().getValue());
                }
                if (updatedTeamInfo.getUpdateInfoMode() != null) {
                    tinfo.put("23", updatedTeamInfo.getUpdateInfoMode().getValue());
                }
                if (updatedTeamInfo.getUpdateExtensionMode() != null) {
                    tinfo.put("24", updatedTeamInfo.getUpdateExtensionMode().getValue());
                }
                if (updatedTeamInfo.getChatBannedMode() != null) {
                    tinfo.put("101", updatedTeamInfo.getChatBannedMode().getValue());
                }
                data.put("tinfo", tinfo);
            }
            object.put("data", data);
        } catch (JSONException e) {
            NimLog.e("V2MessageModelConverter", "getAttachmentJsonString JSONException:" + v2Attachment, e);
        }
        return object.toString();
    }

    // V1 -> V2 通知实体

    public static V2NIMBroadcastNotification toBroadcastNotification(BroadcastMessage message) {
        // Passes the broadcast id, sender, time and content straight to the constructor; a null
        // message is not accepted.
        return new BroadcastNotificationImpl(message.getId(), message.getFromAccount(), message.getTime(), message.getContent());
    }

    /**
     * Builds a V2 custom notification from a legacy one, plus extra values the legacy object does
     * not carry. Each nullable extra argument is applied only when non-null, so null keeps the
     * builder default. The antispam config is set only when an option is given; otherwise it stays
     * unset.
     */
    public static V2NIMCustomNotification toCustomNotification(CustomNotification notification, List<String> forcePushAccountIds, String forcePushContent, Boolean forcePush, Boolean routeEnabled, NIMAntiSpamOption antiSpamOption) {
        CustomNotificationImpl v2Notification = new CustomNotificationImpl();
        if (antiSpamOption != null) {
            V2NIMNotificationAntispamConfig.V2NIMNotificationAntispamConfigBuilder antispamConfig = V2NIMNotificationAntispamConfig.V2NIMNotificationAntispamConfigBuilder.builder();
            // Only the enable flag and the custom content are taken; the option's config id is not
            // used for notifications.
            antispamConfig.withAntispamEnabled(antiSpamOption.enable).withAntispamCustomNotification(antiSpamOption.content);
            v2Notification.setAntispamConfig(antispamConfig.build());
        }
        v2Notification.setContent(notification.getContent());
        v2Notification.setConversationType(toConversationType(notification.getSessionType()));
        V2NIMNotificationConfig.V2NIMNotificationConfigBuilder notificationConfig = V2NIMNotificationConfig.V2NIMNotificationConfigBuilder.builder();
        // Unread counting and the push fields below all depend on the legacy config. Without one,
        // the push content and payload stay unset even if the notification carries them.
        if (notification.getConfig() != null) {
            notificationConfig.withUnreadEnabled(notification.getConfig().enableUnreadCount);
        }
        // Offline delivery is the inverse of the online-only flag: online-only true gives offline
        // disabled.
        notificationConfig.withOfflineEnabled(!notification.isSendToOnlineUserOnly());
        v2Notification.setNotificationConfig(notificationConfig.build());

        V2NIMNotificationPushConfig.V2NIMNotificationPushConfigBuilder pushConfig = V2NIMNotificationPushConfig.V2NIMNotificationPushConfigBuilder.builder();
        if (notification.getConfig() != null) {
            pushConfig.withPushEnabled(notification.getConfig().enablePush);
            pushConfig.withPushNickEnabled(notification.getConfig().enablePushNick);
            pushConfig.withPushContent(notification.getApnsText());
            // The push payload map is turned into a JSON string by PushPayloadHelper.
            pushConfig.withPushPayload(PushPayloadHelper.toJsonString(notification.getPushPayload()));
        }

        // These three forced-push values override whatever the builder holds, but only when the
        // caller supplies them.
        if (forcePushAccountIds != null) {
            pushConfig.withForcePushAccountIds(forcePushAccountIds);
        }
        if (forcePushContent != null) {
            pushConfig.withForcePushContent(forcePushContent);
        }
        if (forcePush != null) {
            pushConfig.withForcePush(forcePush);
        }
        v2Notification.setPushConfig(pushConfig.build());
        // The receiver is resolved from the session type, the sender and the session id, measured
        // against the logged-in account.
        v2Notification.setReceiverId(resolveNotificationSessionId(notification.getSessionType(), notification.getFromAccount(), notification.getSessionId(), AccountManager.getAccount()));

        V2NIMNotificationRouteConfig.V2NIMNotificationRouteConfigBuilder routeConfig = V2NIMNotificationRouteConfig.V2NIMNotificationRouteConfigBuilder.builder();
        if (routeEnabled != null) {
            routeConfig.withRouteEnabled(routeEnabled);
        }
        // The route environment is set only when non-null, while route enabled comes from the
        // caller's argument.
        if (notification.getEnv() != null) {
            routeConfig.withRouteEnvironment(notification.getEnv());
        }
        v2Notification.setRouteConfig(routeConfig.build());
        v2Notification.setSenderId(notification.getFromAccount());
        v2Notification.setTimestamp(notification.getTime());
        return v2Notification;
    }

    // For P2P the receiver is the session id when the sender is the current account, else the current account.
    public static String resolveNotificationSessionId(SessionTypeEnum sessionType, String from, String sessionId, String musicAccount) {
        // Null or None session types give an empty string, not null, and so does a null last
        // argument for P2P. For P2P with current account a, a notification from a in session b
        // gives b, and one from b in session a gives a. Team and super team sessions return the
        // session id unchanged.
        if (sessionType == null || sessionType == SessionTypeEnum.None) {
            return "";
        } else if (sessionType == SessionTypeEnum.P2P) {
            if (musicAccount == null) {
                return "";
            }
            return musicAccount.equals(from) ? sessionId : musicAccount;
        } else {
            return sessionId;
        }
    }

    /**
     * Reverses toConversationType for the three shared kinds. Null and any other conversation type
     * give None, so an unknown type never throws.
     */
    public static SessionTypeEnum toSessionType(V2NIMConversationType conversationType) {
        if (conversationType == null) {
            return SessionTypeEnum.None;
        }
        switch (conversationType) {
            case V2NIM_CONVERSATION_TYPE_P2P:
                return SessionTypeEnum.P2P;
            case V2NIM_CONVERSATION_TYPE_TEAM:
                return SessionTypeEnum.Team;
            case V2NIM_CONVERSATION_TYPE_SUPER_TEAM:
                return SessionTypeEnum.SUPER_TEAM;
            default:
                return SessionTypeEnum.None;
        }
    }

    /**
     * Null, and any session type other than P2P, Team and SUPER_TEAM, give UNKNOWN. Both message
     * and notification conversion use this method.
     */
    public static V2NIMConversationType toConversationType(SessionTypeEnum sessionTypeEnum) {
        if (sessionTypeEnum == null) {
            return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_UNKNOWN;
        }
        switch (sessionTypeEnum) {
            case P2P:
                return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P;
            case Team:
                return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM;
            case SUPER_TEAM:
                return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_SUPER_TEAM;
            default:
                return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_UNKNOWN;
        }
    }

    /**
     * Builds a quick comment request whose target is parsed from the option's message key. The
     * sender, reply type, time and extension come from the nested comment option, which must be
     * non-null.
     */
    public static QuickCommentRequest toHandleQuickCommentRequest(HandleQuickCommentOption quickCommentOption) {
        return new QuickCommentRequest(ThreadReference.fromMessageKey(quickCommentOption.getKey()), quickCommentOption.getCommentOption().getFromAccount(), quickCommentOption.getCommentOption().getReplyType(),
            quickCommentOption.getCommentOption().getTime(), quickCommentOption.getCommentOption().getExt());
    }

    /**
     * Builds the same request as above, but the target key comes from the wrapper and the comment
     * fields from a separately passed option, so one wrapper can be paired with each of several
     * options.
     */
    public static QuickCommentRequest toQuickCommentRequest(QuickCommentOptionWrapper wrapper, QuickCommentOption option) {
        return new QuickCommentRequest(ThreadReference.fromMessageKey(wrapper.getKey()), option.getFromAccount(), option.getReplyType(), option.getTime(), option.getExt());
    }

    /**
     * The team id is turned into a team conversation id before the receipt is built. The message
     * server id, msg id, ack and unack counts and new reader account are then passed through in
     * that order.
     */
    public static V2NIMTeamMessageReadReceipt toTeamReadReceipt(TeamMsgAckInfo receipt) {
        return new TeamReadReceiptImpl(V2NIMConversationIdUtil
            .conversationId(receipt.getTeamId(), V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM),
            receipt.getMessageServerId(),
            receipt.getMsgId(),
            receipt.getAckCount(),
            receipt.getUnAckCount(),
            receipt.getNewReaderAccount()
        );
    }
}
