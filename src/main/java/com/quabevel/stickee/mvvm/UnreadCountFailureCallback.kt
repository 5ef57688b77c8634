package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMError
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UnreadCountFailureCallback(
    private val cont: Continuation<Int>,
) : V2NIMFailureCallback {

    override fun onFailure(error: V2NIMError) {
        // 查询失败时按未读 0 降级
        cont.resume(0)
    }
}
