package com.quabevel.stickee.ui.post

import android.view.View
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * A one-off tip bubble shown as a DialogX CustomDialog; tapping the bubble closes it.
 */
class TipDialogView(layoutId: Int) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog, v: View) {
        v.setOnClickListener { dialog.dismiss() }
    }
}
