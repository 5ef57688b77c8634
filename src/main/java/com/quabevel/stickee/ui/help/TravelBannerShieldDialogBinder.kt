/*
 * Fills a DialogX custom dialog with a Compose shield prompt. Its second callback finds the post
 * at the more-menu's position, shields that post's author with the given shieldType through the
 * fragment's view model, then closes the dialog.
 */
package com.quabevel.stickee.ui.help

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ui.dialog.PostMoreDialog
import com.quabevel.stickee.widget.ShieldDialog

class TravelBannerShieldDialogBinder(private val fragment: TravelBannerFragment, private val moreDialog: PostMoreDialog, private val shieldType: Int, layoutId: Int) : OnBindView<CustomDialog>(
    layoutId
){
    override fun onBind(dialog: CustomDialog, v: View) {
        val composeView = v.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            ShieldDialog({dialog.dismiss()}, {
                // moreDialog.pos is read when the callback runs, not when the dialog is bound.
                val post = fragment.mAdapter.getItem(moreDialog.pos)
                // With no item at that position nothing happens and the dialog stays open.
                if (post!=null){
                    // Only logged-in users see the toast, but the shield call runs either way.
                    if (GlobalCache.isLogin) ToastUtils.showShort("已移入“我的屏蔽”列表，可在设置中找到该列表")
                    fragment.mViewModel.invokeShield(post.user.accountId, shieldType)
                    dialog.dismiss()
                }
            })
        }
    }

}
