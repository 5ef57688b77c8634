package com.quabevel.stickee.ui.main

import android.view.View

import androidx.compose.ui.platform.ComposeView

import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.mvvm.vm.ShieldViewModel
import com.quabevel.stickee.widget.ShiedDialog

class Module04FragmentUserShieldDialogClosure2x2x1x1x3x1(
    private val cancel: (Int) -> Unit,
    private val shieldViewModel: ShieldViewModel,
    private val selectId: String,
    customView: Int
) : OnBindView<CustomDialog>(customView) {
    override fun onBind(dialog: CustomDialog, v: View) {
        val composeView = v.findViewById<ComposeView>(R.id.composeView)
        composeView.apply {
            setContent {
                ShiedDialog(onCancel = {
                    dialog.dismiss()
                    cancel(0)
                }) {
                    shieldViewModel.invokeDisLikeUser(
                        selectId
                    ) {
                        cancel(2)
                        if (GlobalCache.isLogin) {
                            ToastUtils.showShort("已移入“我的屏蔽”列表，可在设置中找到该列表")
                        }
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
