package com.quabevel.stickee.mvvm.vm

import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class AuthV2ViewModelUploadImgClosure1x1(
    private val model: AuthV2ViewModel,
    private val localMedia: LocalMedia,
    private val finish: (imgUrl: String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val s = model.upload(File(localMedia.realPath))
        finish.invoke(s)
    }
}
