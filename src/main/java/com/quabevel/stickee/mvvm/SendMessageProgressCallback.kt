package com.quabevel.stickee.mvvm

import com.netease.nimlib.sdk.v2.V2NIMProgressCallback

internal object SendMessageProgressCallback : V2NIMProgressCallback {

    override fun onProgress(percentage: Int) {
        // 忽略发送进度
    }
}
