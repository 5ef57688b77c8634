/*
 * Shows a report dialog for one post inside a DialogX custom dialog, passing the post's id and
 * closing the dialog from the report UI's callback.
 */
package com.quabevel.stickee.ui.help

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.ui.user.ReportDialog

class TravelBannerReportDialogBinder(private val post: Post, layoutId: Int) : OnBindView<CustomDialog>(
    layoutId
){
    override fun onBind(dialog: CustomDialog, v: View) {
        // The layout passed as layoutId must hold a ComposeView with this id.
        val composeView = v.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            ReportDialog(selectId = post.id) { dialog.dismiss() } }
    }

}
