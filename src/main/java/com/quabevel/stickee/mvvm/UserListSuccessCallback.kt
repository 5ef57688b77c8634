package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserListSuccessCallback(
    private val cont: Continuation<List<V2NIMUser>>,
) : V2NIMSuccessCallback<List<V2NIMUser>> {

    override fun onSuccess(result: List<V2NIMUser>) = cont.resume(result)
}
