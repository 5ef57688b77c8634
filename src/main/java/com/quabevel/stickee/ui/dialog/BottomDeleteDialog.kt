/*
 * A bottom-sheet confirmation popup. Callers set title and call before showing it, and onCreate
 * binds the layout and wires the confirm and cancel buttons. Both buttons close the popup.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogBottomDeleteBinding

/**
 * @Purpose: 自定义弹窗
 */
class BottomDeleteDialog(context: Context) : BottomPopupView(context) {
    /**
     * 确认
     */
    var call: (() -> Unit)? = null
    var id: String = ""
    /**
     * 标题
     */
    var title: String = ""

    override fun getImplLayoutId() = R.layout.dialog_bottom_delete

    override fun onCreate() {
        val binding = DialogBottomDeleteBinding.bind(popupImplView)
        // An empty title keeps the text defined in the layout.
        if (title.isNotEmpty())
            binding.tvTitle.text = title
        binding.btnConfirm.click {
            // The popup is dismissed before call runs, so the callback fires while the sheet
            // closes.
            dismiss()
            call?.invoke()
        }

        binding.btnCancel.click {
            dismiss()
        }
    }
}
