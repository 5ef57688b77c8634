/*
 * Defines the serializable message contract that the send and storage paths read. It covers
 * identity (client id, local message id, and the server id as both a number and a string), times,
 * direction, status, push and unread flags, extensions and the routing environment. Its setters
 * let callers write back status, time, server id, callback extension, error code and timing
 * statistics. MessageImpl in this document implements it and derives the legacy-typed values from
 * its own fields.
 */
package com.netease.nimlib.v2.message.base;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.session.TimeConsumingStatistics;

import java.io.Serializable;

public interface BaseMessage extends Serializable {

    String getMessageClientId();

    long getMessageId();

    long getCreateTime();

    MsgDirectionEnum getDirect();

    String getAttachmentText();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    void setTime(long time);

    long getServerIdV1();

    void setServerId(long serverId);

    String getSessionId();

    MsgTypeEnum getMessageTypeV1();

    SessionTypeEnum getConversationTypeV1();

    long getQuickCommentUpdateTime();

    String getText();

    String getSenderId();

    String getReceiverId();

    boolean isEnableUnreadCount();

    boolean needMsgAck();

    boolean isPushEnabled();

    boolean isForcePush();

    boolean isPushNickEnable();

    /**
     * In MessageImpl the nick is put in front, as "nick: content", only for team, super team and
     * QChat conversations that have push nicknames enabled.
     */
    String getPushContent(String nick);

    String getCallbackExtension();

    void setCallbackExtension(String callbackExtension);

    String getEnv();

    void setErrorCodeOfMessageStatus(int errorCode);

    void setYidunAntiSpamRes(String ext);

    MessageKey getMessageKey();

    String getServerIdString();

    String getLocalExtensionStr();

    TimeConsumingStatistics getTimeConsumingStatistics();

    void setTimeConsumingStatistics(TimeConsumingStatistics statistics);
}
