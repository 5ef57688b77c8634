/*
 * Turns a login-client change notification into calls on LoginClientManager. Only a successful
 * LoginClientChangeResponse with a non-null change type is acted on. Login and logout pass the
 * reported client to the manager. A list change notifies listeners with the manager's current
 * client list plus the reported client. Any other change type is logged.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.BaseResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientChange;
import com.netease.nimlib.v2.LoginClientManager;
import com.netease.nimlib.v2.protocol.response.LoginClientChangeResponse;

public class LoginClientChangeHandler extends BaseResponseHandler {

    @Override
    public void handle(Response message2) {
        // The instanceof check turns any other response type into a silent return instead of a
        // ClassCastException at the cast below.
        if (!(message2 instanceof LoginClientChangeResponse)) {
            return;
        }
        LoginClientChangeResponse message = (LoginClientChangeResponse) message2;
        if (!message.isSuccess()) return;
        V2NIMLoginClientChange changeType = message.getChange();
        if (changeType == null) {
            return;
        }
        switch (changeType) {
            case V2NIM_LOGIN_CLIENT_CHANGE_LOGIN:
                LoginClientManager.getInstance().onClientLogin(message.getClient());
                break;
            case V2NIM_LOGIN_CLIENT_CHANGE_LOGOUT:
                LoginClientManager.getInstance().onClientLogout(message.getClient());
                break;
            case V2NIM_LOGIN_CLIENT_CHANGE_LIST:
                // The client list here is read from the manager itself rather than from this
                // message; only the client argument comes from the response.
                LoginClientManager.getInstance().notifyClientChange(V2NIMLoginClientChange.V2NIM_LOGIN_CLIENT_CHANGE_LIST, LoginClientManager.getInstance().getLoginClients(), message.getClient());
                break;
            default:
                NimLog.e("V2MultiSpotLoginNotifyHandler", "notify.loginClientChange " + message.getChange());
                break;
        }
    }
}
