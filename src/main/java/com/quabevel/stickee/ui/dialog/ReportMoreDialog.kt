/*
 * Bottom sheet with a report row and a cancel button: the report row passes 0 to the caller's
 * callback and then closes the sheet, while cancel only closes it.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogReportMoreBinding

class ReportMoreDialog(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_report_more
    }

    /**
     * If this is left null, tapping the report row still closes the sheet without notifying
     * anyone.
     */
    var call: ((Int) -> Unit)?= null

    override fun onCreate() {
        DialogReportMoreBinding.bind(popupImplView).apply {
            llPostReport.click {
                call?.invoke(0)
                dismiss()
            }
            btnCancel.click {
                dismiss()
            }
        }
    }
}
