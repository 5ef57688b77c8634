/*
 * Request parameters for sending a message to an AI account. The account ID is fixed at
 * construction; the content, context messages, prompt variables and model config are optional and
 * settable. isValid requires a non-empty account ID and delegates checks for whatever optional
 * parts are present. It logs a warning through NimLog for the first failing check and returns
 * false there.
 */
package com.netease.nimlib.sdk.v2.message.params;

import android.text.TextUtils;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.util.StringUtils;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallContent;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallMessage;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelConfigParams;

import java.io.Serializable;
import java.util.List;

/**
 * 消息AI配置参数
 */
public class V2NIMMessageAIConfigParams implements Serializable {

    /**
     * Log tag used by every warning in isValid.
     */
    private static final String TAG = "V2NIMMessageAIConfigParams";

    /**
     * AI数字人账号ID
     */
    private final String accountId;

    /**
     * 消息内容
     */
    private V2NIMAIModelCallContent content;

    /**
     * 发送消息的上下文信息
     */
    private List<V2NIMAIModelCallMessage> messages;

    /**
     * 变量键值对信息, 为 JSON 格式
     */
    private String promptVariables;

    /**
     * 模型配置
     */
    private V2NIMAIModelConfigParams modelConfigParams;

    /**
     * Private and passes a null account ID, so an instance made this way always fails isValid.
     */
    private V2NIMMessageAIConfigParams() {
        this(null);
    }

    /**
     * The account ID is not checked here; isValid checks it.
     */
    public V2NIMMessageAIConfigParams(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public V2NIMAIModelCallContent getContent() {
        return content;
    }

    public void setContent(V2NIMAIModelCallContent content) {
        this.content = content;
    }

    public List<V2NIMAIModelCallMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<V2NIMAIModelCallMessage> messages) {
        this.messages = messages;
    }

    public String getPromptVariables() {
        return promptVariables;
    }

    public void setPromptVariables(String promptVariables) {
        this.promptVariables = promptVariables;
    }

    public V2NIMAIModelConfigParams getModelConfigParams() {
        return modelConfigParams;
    }

    public void setModelConfigParams(V2NIMAIModelConfigParams modelConfigParams) {
        this.modelConfigParams = modelConfigParams;
    }

    /**
     * Checks run in order: account, content, messages, prompt variables. Only the first failure is
     * logged.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(accountId)) {
            NimLog.warn(TAG, "accountId is empty");
            return false;
        }

        // A null content is allowed; only a present content must pass its own isValid.
        if (content != null && !content.isValid()) {
            NimLog.warn(TAG, "content is invalid");
            return false;
        }

        // A null or empty list is skipped. Otherwise every element must be non-null, because
        // isValid is called on each one, and a single invalid element rejects the whole set of
        // parameters.
        if (messages != null && !messages.isEmpty()) {
            for (V2NIMAIModelCallMessage callMessage : messages) {
                if (!callMessage.isValid()) {
                    NimLog.warn(TAG, "message is invalid");
                    return false;
                }
            }
        }

        // Null means no variables and passes; any non-null value must be accepted by
        // StringUtils.isValidJson.
        if (promptVariables != null && !StringUtils.isValidJson(promptVariables)) {
            NimLog.warn(TAG, "promptVariables is invalid");
            return false;
        }
        return true;
    }
}
