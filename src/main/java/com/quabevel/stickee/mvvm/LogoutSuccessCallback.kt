package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LogoutSuccessCallback(
    private val promise: Continuation<Boolean>,
) : V2NIMSuccessCallback<Void> {

    override fun onSuccess(result: Void?) = promise.resume(true)
}
