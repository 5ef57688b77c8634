/*
 * Confirms shielding a post's author from the post detail page, then closes the dialog, sends a
 * refresh event and leaves the page.
 */
package com.quabevel.stickee.ui.post

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.blankj.utilcode.util.ToastUtils
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigateUp
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.widget.ShieldDialog

internal class PostInfoShieldDialogBinder(
    private val fragment: PostInfoFragment,
    private val post: Post,
    layoutId: Int,
) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog, v: View) = v.findViewById<ComposeView>(R.id.composeView).run {
        setContent {
            ShieldDialog(cancel = { dialog.dismiss() }, confirm = {
                fragment.run {
                    // Qualified so post means the binder's property inside fragment.run's receiver
                    // scope.
                    mViewModel.invokeDisLikeUser(this@PostInfoShieldDialogBinder.post.user.accountId) {
                        GlobalCache.run {
                            // This block is the callback given to invokeDisLikeUser: the toast
                            // shows only for a logged-in user, then the dialog closes, a refresh
                            // event goes out and the fragment navigates up.
                            if (isLogin)
                                ToastUtils.showShort("\u5df2\u79fb\u5165\u201c\u6211\u7684\u5c4f\u853d\u201d\u5217\u8868\uff0c\u53ef\u5728\u8bbe\u7f6e\u4e2d\u627e\u5230\u8be5\u5217\u8868")
                        }
                        dialog.dismiss()
                        emit("refresh", "")
                        navigateUp()
                    }
                }
            })
        }
    }
}
