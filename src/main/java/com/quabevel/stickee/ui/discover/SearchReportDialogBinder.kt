/*
 * Shows the Compose report form for one post inside a custom dialog, and the form's close callback
 * dismisses that dialog.
 */
package com.quabevel.stickee.ui.discover

import android.view.View

import androidx.annotation.LayoutRes
import androidx.compose.ui.platform.ComposeView

import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.ui.user.ReportDialog

class SearchReportDialogBinder internal constructor(
    private val post: Post,
    @LayoutRes layout: Int
) : OnBindView<CustomDialog>(layout) {

    override fun onBind(dialog: CustomDialog, v: View) {
        // The bound layout must contain a ComposeView with this id, or setContent below throws on
        // the null view.
        val composeView = v.findViewById<ComposeView>(R.id.composeView)

        composeView.setContent {
            ReportDialog(post.id) { dialog.dismiss() }
        }
    }
}
