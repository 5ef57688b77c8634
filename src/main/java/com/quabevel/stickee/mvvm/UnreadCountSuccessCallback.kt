package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UnreadCountSuccessCallback(
    private val cont: Continuation<Int>,
) : V2NIMSuccessCallback<Int> {

    override fun onSuccess(result: Int) {
        cont.resume(result)
    }
}
