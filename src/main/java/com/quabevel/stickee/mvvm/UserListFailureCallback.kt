package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMError
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserListFailureCallback(
    private val cont: Continuation<List<V2NIMUser>>,
) : V2NIMFailureCallback {

    // 获取用户失败时按空列表降级
    override fun onFailure(error: V2NIMError) = cont.resume(ArrayList())
}
