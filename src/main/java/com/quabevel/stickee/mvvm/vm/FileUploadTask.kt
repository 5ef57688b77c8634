/*
 * Wraps one file upload as a suspend task that runs the upload repository inside the view model's
 * launchOnIO and returns its string result.
 */
package com.quabevel.stickee.mvvm.vm

import com.quabevel.stickee.bean.OssSts
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * 上传文件以获取其URL
 */
internal class FileUploadTask(
    private val viewModel: PostViewModel,
    private val file: File,
    private val ossSts: OssSts
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        // The string from upload becomes this task's return value.
        return viewModel.launchOnIO {
            viewModel.mUploadRepository.upload(file, ossSts)
        }
    }
}
