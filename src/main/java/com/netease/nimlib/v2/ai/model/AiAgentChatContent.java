/*
 * Holds the outcome of an AI model call as a read-only V2NIMAIModelCallResult: a status code, the
 * account, the request id and the returned content. Fields are assigned only in the constructors.
 */
package com.netease.nimlib.v2.ai.model;

import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallContent;
import com.netease.nimlib.sdk.v2.ai.result.V2NIMAIModelCallResult;

public class AiAgentChatContent implements V2NIMAIModelCallResult {

    /**
     * This default of 200 survives only with the no-argument constructor; the four-argument
     * constructor overwrites it, along with the other fields.
     */
    private int code = 200;
    private String accountId;
    private String requestId;
    private V2NIMAIModelCallContent content;

    public AiAgentChatContent() {
    }

    public AiAgentChatContent(int code, String accountId, String requestId, V2NIMAIModelCallContent content) {
        this.code = code;
        this.accountId = accountId;
        this.requestId = requestId;
        this.content = content;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public V2NIMAIModelCallContent getContent() {
        return content;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("V2NIMAIModelCallResult{");
        sb.append("code=").append(code);
        sb.append(", accountId='").append(accountId).append('\'');
        sb.append(", requestId='").append(requestId).append('\'');
        sb.append(", content=").append(content);
        sb.append('}');
        return sb.toString();
    }
}
