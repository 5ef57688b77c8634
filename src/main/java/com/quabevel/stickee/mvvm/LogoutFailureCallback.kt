package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMError
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LogoutFailureCallback(
    private val promise: Continuation<Boolean>,
) : V2NIMFailureCallback {

    // 登出失败时返回 false
    override fun onFailure(error: V2NIMError) = promise.resume(false)
}
