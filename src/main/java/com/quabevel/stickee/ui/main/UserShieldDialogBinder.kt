package com.quabevel.stickee.ui.main

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R

/**
 * Bottom sheet of another user's page: hosts [UserShieldDialog] for that user and closes
 * whichever way the dialog ends (cancelled, reported or shielded).
 */
class UserShieldDialogBinder(private val fragment: Module04Fragment, layoutId: Int) :
    OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<ComposeView>(R.id.composeView).setContent {
            UserShieldDialog(fragment.accountId) { dialog.dismiss() }
        }
    }
}
