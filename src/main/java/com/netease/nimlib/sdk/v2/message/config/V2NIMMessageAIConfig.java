/*
 * Holds the AI account ID and AI status attached to a message as two mutable, unvalidated fields
 * with plain getters and setters, and is Serializable so it can travel with the message.
 */
package com.netease.nimlib.sdk.v2.message.config;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAIStatus;

import java.io.Serializable;

/**
 * 消息ai 相关配置
 */
public class V2NIMMessageAIConfig implements Serializable {

    /**
     * AI账号ID
     */
    private String accountId;

    /**
     * AI消息状态
     */
    private V2NIMMessageAIStatus aiStatus;

    /**
     * 获取AI账号ID
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 设置AI账号ID
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * 获取AI消息状态
     */
    public V2NIMMessageAIStatus getAIStatus() {
        return aiStatus;
    }

    /**
     * 设置AI消息状态
     */
    public void setAIStatus(V2NIMMessageAIStatus aiStatus) {
        this.aiStatus = aiStatus;
    }
}
