// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.auth;

import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption;

public interface V2NIMLoginService {
    /**
     * Logs [accountId] in with the backend's login [token] (the relay checks it), loads its conversations and starts
     * receiving. The stand-in reads nothing from [option] (null is fine).
     */
    void login(String accountId, String token, V2NIMLoginOption option, V2NIMSuccessCallback<Void> success,
               V2NIMFailureCallback failure);

    /** Stops receiving and forgets the account's conversations. */
    void logout(V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure);
}
