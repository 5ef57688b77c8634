/*
 * Shows a centered dialog with a title and a text field capped at limit characters, and passes
 * non-empty text to call on confirm. title and limit are read only in onCreate, so they must be
 * set before the popup is created. A text watcher keeps input in step with the field and drives
 * the "count/limit" label.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.CenterPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogInputBinding

class InputDialog(context: Context) : CenterPopupView(context) {

    var title: String = ""

    var limit = 20

    private var input = ""

    var call: ((input: String) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_input
    }

    override fun onCreate() {
        DialogInputBinding.bind(popupImplView).run {

            tvTitle.text = title

            etInput.filters = arrayOf(InputFilter.LengthFilter(limit), object : InputFilter {
                // Uses the mirrored input length minus the replaced span. Example: limit 20 with
                // 20 characters typed gives 20-0=20, so the insertion becomes "". With 3
                // characters selected it gives 17, and null lets the LengthFilter trim instead.
                override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                    val length = input.length - (dend - dstart)
                    return if (length >= limit) ""
                    else null
                }
            })
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    input = etInput.text.toString()
                    tvTextCount.text = "${input.length}/$limit"
                }
            })
            // Setting the text fires the watcher, so the counter shows "0/limit" on first display.
            etInput.setText(input)

            btnCancel.click { dismiss() }

            btnConfirm.click {
                // Empty text skips the callback but still clears and closes the dialog.
                if (input.isNotEmpty()) call?.invoke(input)
                // Clearing the field also resets input to "" through the watcher.
                etInput.setText("")
                dismiss()
            }
        }

    }

}
