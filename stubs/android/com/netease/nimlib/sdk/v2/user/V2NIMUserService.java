// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.user;

import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;

import java.util.List;

public interface V2NIMUserService {
    /** The profiles of the accounts that exist among [accountIds], the system accounts included. */
    void getUserList(List<String> accountIds, V2NIMSuccessCallback<List<V2NIMUser>> success,
                     V2NIMFailureCallback failure);
}
