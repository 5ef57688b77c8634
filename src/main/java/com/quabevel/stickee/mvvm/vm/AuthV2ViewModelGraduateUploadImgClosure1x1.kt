package com.quabevel.stickee.mvvm.vm

import com.luck.picture.lib.entity.LocalMedia
import com.quabevel.stickee.bean.URL
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class AuthV2ViewModelGraduateUploadImgClosure1x1(
    private val model: AuthV2ViewModel,
    private val media: LocalMedia,
    private val urlList: ArrayList<URL>,
    private val cardMediaFront: LocalMedia,
    private val cardMediaBack: LocalMedia?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val temp = model.upload(File(media.realPath))
        val xx = arrayListOf(temp)
        urlList.add(
            URL(1, xx)
        )

        val temp2 = model.upload(File(cardMediaFront.realPath))
        urlList.add(
            URL(2, arrayListOf(temp2))
        )
        // The back side of the card is optional
        if (cardMediaBack == null) return
        val temp3 = model.upload(File(cardMediaBack.realPath))
        urlList.add(
            URL(3, arrayListOf(temp3))
        )
    }
}
