/*
 * A bottom popup with four preset choices and a cancel button. Each tap passes the tapped view's
 * displayed text to call and then dismisses the popup, so the values a listener receives come from
 * the layout's labels, not from an index.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogBottomGroupBinding

class BottomGroupDialog(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bottom_group
    }

    var call: ((String) -> Unit)? = null

    override fun onCreate() {
        val binding = DialogBottomGroupBinding.bind(popupImplView)
        binding.str1.click {
            call?.invoke(binding.str1.text.toString())
            dismiss()
        }
        binding.str2.click {
            call?.invoke(binding.str2.text.toString())
            dismiss()
        }
        binding.str3.click {
            call?.invoke(binding.str3.text.toString())
            dismiss()
        }
        binding.str4.click {
            call?.invoke(binding.str4.text.toString())
            dismiss()
        }
        // Cancel also goes through call with its own label, so a listener can tell cancel apart
        // only by that text.
        binding.btnCancel.click {
            call?.invoke(binding.btnCancel.text.toString())
            dismiss()
        }

    }

}
