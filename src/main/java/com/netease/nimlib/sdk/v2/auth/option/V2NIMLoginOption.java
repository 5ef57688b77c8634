/*
 * A plain mutable holder for login settings: retry count, per-request timeout, force mode, auth
 * type, token and extension providers, and data sync level. It does no validation or defaulting.
 * Every field uses a boxed or reference type, so any setting that is never set stays null.
 */
package com.netease.nimlib.sdk.v2.auth.option;

import com.netease.nimlib.sdk.v2.auth.V2NIMLoginExtensionProvider;
import com.netease.nimlib.sdk.v2.auth.V2NIMTokenProvider;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncLevel;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginAuthType;

public class V2NIMLoginOption {
    // 最大重试次数
    private Integer retryCount;
    // 单次登录请求等待的最长超时时间
    private Long timeout;

    // 是否强制登录
    private Boolean forceMode;

    //登录鉴权方式
    private V2NIMLoginAuthType authType;

    //登录token提供者
    private V2NIMTokenProvider tokenProvider;

    //登录扩展内容提供者
    private V2NIMLoginExtensionProvider loginExtensionProvider;

    // 数据同步等级，详见V2NIMDataSyncLevel定义
    private V2NIMDataSyncLevel syncLevel;

    /**
     * Returns null when no retry count was set; no default is filled in here.
     */
    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * The timeout unit is not fixed by this class; it holds whatever Long the caller set, or null.
     */
    public Long getTimeout() {
        return timeout;
    }

    public void setTimeout(Long timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns a Boolean that may be null, so unboxing it straight into a boolean throws
     * NullPointerException when force mode was never set.
     */
    public Boolean getForceMode() {
        return forceMode;
    }

    public void setForceMode(Boolean forceMode) {
        this.forceMode = forceMode;
    }

    public V2NIMLoginAuthType getAuthType() {
        return authType;
    }

    public void setAuthType(V2NIMLoginAuthType authType) {
        this.authType = authType;
    }

    public V2NIMTokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public void setTokenProvider(V2NIMTokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public V2NIMLoginExtensionProvider getLoginExtensionProvider() {
        return loginExtensionProvider;
    }

    public void setLoginExtensionProvider(V2NIMLoginExtensionProvider loginExtensionProvider) {
        this.loginExtensionProvider = loginExtensionProvider;
    }

    public V2NIMDataSyncLevel getSyncLevel() {
        return syncLevel;
    }

    public void setSyncLevel(V2NIMDataSyncLevel syncLevel) {
        this.syncLevel = syncLevel;
    }
}
