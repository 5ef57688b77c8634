package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMError
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.quabevel.stickee.im.YxException
import com.quabevel.stickee.im.YxResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SendMessageFailureCallback(
    private val cont: Continuation<YxResult<V2NIMMessage>>,
) : V2NIMFailureCallback {

    override fun onFailure(error: V2NIMError) {
        cont.resume(YxResult.Failed(YxException(error.code, error.desc)))
    }
}
