/*
 * Fills a bottom sheet with the comment editor for a post, labelled with the name being replied
 * to.
 */
package com.quabevel.stickee.ui.post

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.ui.dialog.CommentImage

internal class PostInfoCommentDialogBinder(
    private val replyName: String,
    private val fragment: PostInfoFragment,
    layoutId: Int,
) : OnBindView<BottomDialog>(layoutId) {
    override fun onBind(dialog: BottomDialog, v: View) = v.findViewById<ComposeView>(R.id.composeView).run {
        setContent {
            // Submits to the view model with the fragment's post id and replyId; the sheet closes
            // only when replyPost runs its callback, so it stays open until then.
            CommentImage(replyTo = replyName, onSubmit = { content, isHideReply, urls ->
                fragment.mViewModel.replyPost(fragment.info.id, fragment.replyId, content, isHideReply, urls.toMutableList()) { dialog.dismiss() }
            })
        }
    }
}
