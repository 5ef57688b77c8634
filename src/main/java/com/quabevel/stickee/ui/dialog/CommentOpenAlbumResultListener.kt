/*
 * Turns an album picker's result into one Uri for selectFinish, using only the first picked item's
 * path; cancelling does nothing.
 */
package com.quabevel.stickee.ui.dialog

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class CommentOpenAlbumResultListener internal constructor(private val selectFinish: (Uri) -> Unit) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null or empty result returns without calling selectFinish.
        val media = result?.getOrNull(0) ?: return
        val path = media.path
        selectFinish(Uri.parse(path))
    }

    override fun onCancel() {

    }
}
