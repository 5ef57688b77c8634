package com.quabevel.stickee.mvvm.vm

import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.mvvm.UploadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Backs the comment box: its one image goes to OSS before the comment is sent.
 */
class CommentViewModel : BaseViewModel() {

    private val mUploadRepository = UploadRepository()

    /**
     * Uploads the image at [uri] (a content or file URI, copied to a file first when needed) and
     * passes its URL to [finish]; the work runs off the main thread.
     */
    fun uploadImage(uri: Uri, finish: (String) -> Unit) {
        launchOnUI {
            val url = withContext(Dispatchers.IO) { mUploadRepository.upload(UriUtils.uri2File(uri)) }
            finish(url)
        }
    }
}
