/*
 * Puts ReportDialog for one post into a DialogX custom dialog; the dialog's cancel callback is the
 * only path here that dismisses it.
 */
package com.quabevel.stickee.ui.post

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.ui.user.ReportDialog

internal class PostInfoReportDialogBinder(
    private val post: Post,
    layoutId: Int,
) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog, v: View) = v.findViewById<ComposeView>(R.id.composeView).run {
        setContent {
            // selectId is the post's id, so the report concerns the post.
            ReportDialog(selectId = post.id, cancel = { dialog.dismiss() })
        }
    }
}
