/*
 * Centre popup that shows contentText and closes when its button is tapped. contentText is read
 * once in onCreate, so it must be set before the popup is created.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.CenterPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogTipsBinding

class TipsDialog(context: Context) : CenterPopupView(context) {

    var cancel: (() -> Unit)? = null
    var contentText = ""
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tips
    }

    override fun onCreate() {
        DialogTipsBinding.bind(popupImplView).apply {
            tvContent.text = contentText
            btnCancel.click {
                dismiss()
            }
        }
    }
}
