/*
 * When constructed with syncOnLogin set to true, ends the login-time data sync on the push client
 * and disconnects if the sync reply failed; otherwise every reply is ignored.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.BaseResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.PushClient;

/**
 * 数据同步操作回复统一处理
 *
 */
public class LoginSyncDataHandler extends BaseResponseHandler {
    /**
     * Fixed at construction; when it is false, handle returns before doing anything.
     */
    private final boolean syncOnLogin;


    public LoginSyncDataHandler(boolean syncOnLogin) {
        super();
        this.syncOnLogin = syncOnLogin;
    }

    @Override
    public void handle(Response message2) {
        if (!syncOnLogin) {
            return;
        }
        // Sync is stopped before the result is checked, so both success and failure end it; a
        // failure then also drops the connection.
        PushClient.getInstance().stopSync();
        if (!message2.isSuccess()) {
            NimLog.info("SDK login sync data failed, disconnect link! code=" + message2.getCode());
            PushClient.getInstance().disconnect();
            return;
        }
        NimLog.info("SDK login sync data succeed");
    }
}
