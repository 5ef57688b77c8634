package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class InsertMessageSuccessCallback(
    private val cont: Continuation<Boolean>,
) : V2NIMSuccessCallback<V2NIMMessage> {

    override fun onSuccess(result: V2NIMMessage?) {
        cont.resume(true)
    }
}
