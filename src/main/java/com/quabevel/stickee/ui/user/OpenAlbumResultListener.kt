/*
 * Passes the first picked media to selectFinish; a null or empty result and a cancel do nothing.
 */
package com.quabevel.stickee.ui.user

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class OpenAlbumResultListener internal constructor(
    @JvmField val selectFinish: (LocalMedia) -> Unit,
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.run {
            val media = result.firstOrNull()
            if (media != null) {
                selectFinish(media)
            }
        }
    }

    /**
     * Cancelling the picker leaves the caller untouched.
     */
    override fun onCancel() {
    }
}
