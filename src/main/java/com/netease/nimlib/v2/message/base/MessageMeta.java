/*
 * Holds per-message metadata kept apart from the message body: session id, direction, raw
 * attachment text, delivery status, attachment transfer status, quick-comment update time, a
 * version number and a sent flag. MessageImpl extends it, so these fields travel with every
 * message and are serialized with it.
 */
package com.netease.nimlib.v2.message.base;

import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.Serializable;

public class MessageMeta implements Serializable {

    private String sessionId;
    private MsgDirectionEnum direct;
    private String attachmentText;
    private MsgStatusEnum status;
    private AttachStatusEnum attachStatus;
    private long quickCommentUpdateTime;
    /**
     * Starts at 1 for every new instance, and this class only stores and returns it.
     */
    private int version = 1;
    private boolean sent = false;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setAttachmentText(String attachmentText) {
        this.attachmentText = attachmentText;
    }

    public void setYidunAntiSpamRes(String antiSpamResult) {
        
    }

    /**
     * Returns the attachment text exactly as setAttachmentText stored it, unlike
     * MessageImpl.getAttachmentText, which derives its text from the attachment object.
     */
    public String getAttachmentText2() {
        return this.attachmentText;
    }

    public MsgStatusEnum getStatus() {
        return this.status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public AttachStatusEnum getAttachStatus() {
        // A status that was never set, or was set to null, reads as def, so callers such as
        // MessageImpl.getAttachmentUploadState never switch on null.
        return this.attachStatus == null ? AttachStatusEnum.def : this.attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    public boolean isSent() {
        return this.sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public long getQuickCommentUpdateTime() {
        return this.quickCommentUpdateTime;
    }

    public void setQuickCommentUpdateTime(long quickCommentUpdateTime) {
        this.quickCommentUpdateTime = quickCommentUpdateTime;
    }

}
