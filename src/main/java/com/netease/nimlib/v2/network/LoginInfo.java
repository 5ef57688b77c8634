/*
 * Holds immutable login credentials together with an optional V2NIMLoginOption. It supplies the
 * timeout, retry count and auth type, falling back to defaults when the option or a field is null,
 * and decides whether another login config differs in a way that matters.
 */
package com.netease.nimlib.v2.network;

import android.text.TextUtils;

import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginAuthType;
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption;

/**
 * 登录信息
 */
public class LoginInfo implements LoginConfig {
    private final String account;
    private final String token;
    private final V2NIMLoginOption option;

    public LoginInfo(String account, String token, V2NIMLoginOption option) {
        this.account = account;
        this.token = token;
        this.option = option;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public V2NIMLoginOption getOption() {
        return option;
    }

    /**
     * A null option or a null auth type inside the option both give V2NIM_LOGIN_AUTH_TYPE_DEFAULT,
     * so callers never see null.
     */
    public V2NIMLoginAuthType getAuthType() {
        if (this.option == null) {
            return V2NIMLoginAuthType.V2NIM_LOGIN_AUTH_TYPE_DEFAULT;
        } else {
            return this.option.getAuthType() == null ? V2NIMLoginAuthType.V2NIM_LOGIN_AUTH_TYPE_DEFAULT : this.option.getAuthType();
        }
    }

    @Override
    public long getTimeout() {
        // Defaults to 60000 ms when the option or its timeout is null.
        return (this.option != null && this.option.getTimeout() != null) ? this.option.getTimeout() : 60 * 1000L;
    }

    @Override
    public int getRetryCount() {
        // Defaults to 3 attempts when the option or its retry count is null.
        return (this.option != null && this.option.getRetryCount() != null) ? this.option.getRetryCount() : 3;
    }

    @Override
    public boolean isChanged(LoginConfig loginInfo) {
        if (loginInfo == null) {
            return false;
        }

        if (loginInfo instanceof LoginInfo) {
            LoginInfo info = (LoginInfo) loginInfo;

            if (!TextUtils.equals(info.getAccount(), getAccount())) {
                return true;
            }

            if (!TextUtils.equals(info.getToken(), getToken())) {
                return true;
            }

            if (info.getAuthType() != getAuthType()) {
                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        return "V2IMLoginInfo{" +
                "account='" + account + '\'' +
                ", token='" + token + '\'' +
                ", option=" + option +
                '}';
    }
}
