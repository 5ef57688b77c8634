/*
 * Confirms shielding the author of the post picked in a post list's more dialog, using the shield
 * kind given by shieldType.
 */
package com.quabevel.stickee.ui.post

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ui.dialog.PostMoreDialog
import com.quabevel.stickee.widget.ShieldDialog

class PostListShieldDialogBinder(
    private val fragment: PostListFragment,
    private val moreDialog: PostMoreDialog,
    private val shieldType: Int,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {

    override fun onBind(dialog: CustomDialog, v: View) {
        (v.findViewById(R.id.composeView) as ComposeView).setContent {
            ShieldDialog(
                cancel = {
                    dialog.dismiss()
                },
                confirm = {
                    fragment.mAdapter.getItem(moreDialog.pos)?.let {
                        // The post is looked up by moreDialog.pos at confirm time; with no item
                        // there, nothing is sent and the dialog stays open. Otherwise the toast
                        // and dismiss follow the request right away, without waiting for its
                        // result.
                        fragment.mViewModel.invokeShield(
                            it.user.accountId,
                            shieldType
                        )
                        if (GlobalCache.isLogin)
                            ToastUtils.showShort("已移入“我的屏蔽”列表，可在设置中找到该列表")
                        dialog.dismiss()
                    }
                }
            )
        }
    }
}
