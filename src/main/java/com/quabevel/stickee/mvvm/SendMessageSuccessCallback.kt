package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.result.V2NIMSendMessageResult
import com.quabevel.stickee.im.YxResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SendMessageSuccessCallback(
    private val cont: Continuation<YxResult<V2NIMMessage>>,
) : V2NIMSuccessCallback<V2NIMSendMessageResult> {

    override fun onSuccess(result: V2NIMSendMessageResult) {
        cont.resume(YxResult.Success(result.message))
    }
}
