/*
 * Centre popup showing a title and text. Confirm dismisses it and then calls the confirm callback,
 * while cancel only dismisses.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.CenterPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogUpdateBinding

class UpdateDialog(context: Context) : CenterPopupView(context) {
    var titleText = ""
    var contentText = ""

    var confirm: (() -> Unit)? = null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_update
    }

    /**
     * Defaults to true and is passed to applyGone for the cancel button in onCreate, so it must be
     * set before the popup is shown.
     */
    var isForce = true

    override fun onCreate() {
        DialogUpdateBinding.bind(popupImplView).apply {
            tvTitle.text = titleText
            tvContent.text = contentText
            btnCancel.applyGone(isForce)
            btnCancel.click {
                dismiss()
            }
            btnConfirm.click {
                // Dismiss runs before the callback, so confirm is invoked while the popup is
                // already closing.
                dismiss()
                confirm?.invoke()
            }
        }
    }

}
