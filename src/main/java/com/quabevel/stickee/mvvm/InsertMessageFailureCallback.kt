package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMError
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class InsertMessageFailureCallback(
    private val cont: Continuation<Boolean>,
) : V2NIMFailureCallback {

    override fun onFailure(error: V2NIMError) { cont.resume(false) }
}
