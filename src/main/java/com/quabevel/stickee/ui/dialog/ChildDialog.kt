/*
 * A centred two-button prompt for child mode. Callers set the texts, colours and callbacks as
 * fields before showing it, and onCreate applies them to the bound layout. A field left empty or
 * zero keeps the layout default. Each button dismisses the popup and then runs its callback.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.CenterPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogChildBinding
import com.quabevel.stickee.ext.setVisible

/**
 * 儿童模式
 */
class ChildDialog(context: Context) : CenterPopupView(context) {
    var titleText: String = ""
    var contentText: String = ""
    var cancelText: String = ""
    var confirmText: String = ""

    /**
     * 取消按钮文字颜色
     */
    var cancelTextColor: Int = 0

    /**
     * 确认按钮文字颜色
     */
    var confirmTextColor: Int = 0
    var cancel: (() -> Unit)? = null
    var confirm: (() -> Unit)? = null
    override fun getImplLayoutId() = R.layout.dialog_child

    override fun onCreate() {
        val binding = DialogChildBinding.bind(popupImplView)
        if (contentText.isNotEmpty()) {
            binding.tvContent.text = contentText
        }

        if (cancelText.isNotEmpty()) {
            binding.btnCancel.text = cancelText
        }
        // A colour of 0 counts as unset, so the layout's own button colour stays.
        if (cancelTextColor != 0) {
            binding.btnCancel.setTextNormalColor(cancelTextColor)
        }
        if (confirmText.isNotEmpty()) {
            binding.btnConfirm.text = confirmText
        }
        if (confirmTextColor != 0) {
            binding.btnConfirm.setTextNormalColor(confirmTextColor)
        }
        if (titleText.isNotEmpty()) {
            binding.title.text = titleText
        }

        // An empty button text hides that button. Leaving one text empty gives a single-button
        // dialog. If both are empty, neither handler below is reachable.
        if (confirmText.isEmpty()) {
            binding.btnConfirm.setVisible(false)
        }
        if (cancelText.isEmpty()) {
            binding.btnCancel.setVisible(false)
        }
        // Dismiss runs before the callback, so the callback may safely open another popup.
        binding.btnCancel.click {
            dismiss()
            cancel?.invoke()
        }
        binding.btnConfirm.click {
            dismiss()
            confirm?.invoke()
        }
    }

}
