/*
 * Fills a custom dialog with a Compose ShieldDialog for a post picked from the search more-menu.
 * Cancel only dismisses. Confirm looks up the post at the menu's position in the fragment's post
 * adapter and asks the view model to shield that post's author with the given type.
 */
package com.quabevel.stickee.ui.discover

import android.view.View

import androidx.annotation.LayoutRes
import androidx.compose.ui.platform.ComposeView

import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ui.dialog.PostMoreDialog
import com.quabevel.stickee.widget.ShieldDialog

class SearchShieldDialogBinder internal constructor(
    private val fragment: SearchFragment,
    private val postMoreDialog: PostMoreDialog,
    private val shieldType: Int,
    @LayoutRes layout: Int
) : OnBindView<CustomDialog>(layout) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val composeView = v.findViewById<ComposeView>(R.id.composeView)

        composeView.setContent {
            ShieldDialog(
                { dialog.dismiss() },
                {
                    // The position is read at confirm time, not at bind time, so it uses whatever
                    // pos the menu holds then.
                    val post = fragment.mPostAdapter.getItem(postMoreDialog.pos)

                    // Nothing is shielded or dismissed when the item is gone
                    post?.let {
                        fragment.mViewModel.invokeShield(it.user.accountId, shieldType)

                        // The toast is shown only to logged-in users, but the shield request above
                        // is sent either way.
                        if (GlobalCache.isLogin)
                            ToastUtils.showShort("已移入“我的屏蔽”列表，可在设置中找到该列表")

                        dialog.dismiss()
                    }
                }
            )
        }
    }
}
