/*
 * A child-mode password prompt built like ChildDialog, with a PIN input and an optional contact
 * row. onCreate applies the caller's texts and colours and stores the PIN view and the row in
 * editText and mLinearLayout. Confirm does not close the popup, so the confirm callback can read
 * editText and decide whether to dismiss.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import android.widget.LinearLayout
import com.chaos.view.PinView
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.CenterPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogPasswordBinding
import com.quabevel.stickee.ext.setVisible

/**
 * 儿童模式
 */
class ChildPassWordDialog(context: Context) : CenterPopupView(context) {
    var titleText: String = ""
    var contentText: String = ""
    var cancelText: String = ""
    var confirmText: String = ""
    var isYouthMode = 0
    /**
     * These are assigned only in onCreate. Reading them before the popup is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editText: PinView
    lateinit var mLinearLayout: LinearLayout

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
    var lianxi: (() -> Unit)? = null
    override fun getImplLayoutId() = R.layout.dialog_password

    override fun onCreate() {
        val binding = DialogPasswordBinding.bind(popupImplView)
        if (contentText.isNotEmpty()) {
            binding.tvContent.text = contentText
        }

        if (cancelText.isNotEmpty()) {
            binding.btnCancel.text = cancelText
        }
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

        if (confirmText.isEmpty()) {
            binding.btnConfirm.setVisible(false)
        }
        if (cancelText.isEmpty()) {
            binding.btnCancel.setVisible(false)
        }
        editText = binding.edPassword
        mLinearLayout = binding.linearLayout
        // The contact row shows only when isYouthMode is 1. Any other value, including the default
        // 0, hides it.
        binding.linearLayout.setVisible(isYouthMode == 1)
        binding.btnCancel.click {
            dismiss()
            cancel?.invoke()
        }
        binding.btnConfirm.click {
            // Unlike cancel, confirm leaves the popup open, so a wrong PIN can be re-entered. The
            // callback must call dismiss itself.
            confirm?.invoke()
        }
        // The contact row closes the popup before running lianxi.
        binding.lianxikefu.click {
            dismiss()
            lianxi?.invoke()
        }
    }

}
