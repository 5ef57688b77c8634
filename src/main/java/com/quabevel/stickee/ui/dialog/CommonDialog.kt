/*
 * A reusable centered confirm popup: callers set the texts, colors and callbacks before it is
 * shown, and onCreate copies them onto the bound layout. Either button dismisses the popup and
 * then runs its own callback.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import androidx.annotation.ColorInt
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.CenterPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogCommonBinding

class CommonDialog(context: Context) : CenterPopupView(context) {

    // 内容
    var contentText: String = ""

    // 取消
    var cancelText: String = ""

    // 确定
    var confirmText: String = ""

    // 确定颜色
    @ColorInt
    var confirmTextColor: Int = 0

    // 取消颜色
    @ColorInt
    var cancelTextColor: Int = 0

    // 确定的回调
    var confirm: (() -> Unit)? = null

    // 取消的回调
    var cancel: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_common

    override fun onCreate() {
        val mBinding = DialogCommonBinding.bind(popupImplView)

        // An empty string keeps the text from the layout, so only non-empty values override it.
        if (contentText.isNotEmpty()) mBinding.tvContent.setText(contentText)

        if (cancelText.isNotEmpty()) mBinding.btnCancel.setText(cancelText)
        // A color of 0 means unset, so a fully transparent color cannot be applied here.
        if (cancelTextColor != 0) mBinding.btnCancel.setTextNormalColor(cancelTextColor)

        if (confirmText.isNotEmpty()) mBinding.btnConfirm.setText(confirmText)
        if (confirmTextColor != 0) mBinding.btnConfirm.setTextNormalColor(confirmTextColor)

        mBinding.btnCancel.click {
            // The popup is dismissed before the callback runs, so the callback happens after the
            // dismissal has started.
            dismiss()
            cancel?.invoke()
        }
        mBinding.btnConfirm.click {
            dismiss()
            confirm?.invoke()
        }
    }
}
