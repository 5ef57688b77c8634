/*
 * Positioned popup showing a success or warning icon beside a message, which closes itself two
 * seconds after it is created.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import com.lxj.xpopup.core.PositionPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogToastBinding
import com.quabevel.stickee.global.App

class ToastDialog(context: Context) : PositionPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_toast
    }

    /**
     * Both fields are read only in onCreate, so success and message must be set before the popup
     * is shown.
     */
    var success = true
    var message = ""

    override fun onCreate() {
        DialogToastBinding.bind(popupImplView).apply {
            icon.setImageResource(
                if (success) {
                    R.mipmap.ic_success
                } else {
                    R.mipmap.ic_warning
                }
            )
            tvContent.text = message
        }
        // Dismissal is posted to the shared App.handler with a 2000 ms delay.
        App.handler.postDelayed({
            dismiss()
        }, 2000)
    }
}
