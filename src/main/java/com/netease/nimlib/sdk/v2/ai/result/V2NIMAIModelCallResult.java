package com.netease.nimlib.sdk.v2.ai.result;

import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallContent;

/**
 * 大模型对话请求返回结果
 */
public interface V2NIMAIModelCallResult {

    /**
     * 账号ID
     */
    String getAccountId();

    /**
     * 请求码
     */
    int getCode();

    /**
     * 请求结果数据
     */
    V2NIMAIModelCallContent getContent();

    /**
     * 请求ID
     */
    String getRequestId();
}
