/*
 * Hosts InvitationDialog in a DialogX custom dialog and, on confirm, writes the cached invitation
 * code into a row of the edit-info screen.
 */
package com.quabevel.stickee.ui.user

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentEditInfoBinding
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ui.dialog.InvitationDialog

class InvitationDialogBinder(private val binding: FragmentEditInfoBinding, layoutId: Int) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<ComposeView>(R.id.composeView).setContent {
            InvitationDialog(onCancel = {
                dialog.dismiss()
            }) {
                dialog.dismiss()
                // The code is read from GlobalCache when confirm runs, and the row's right icon
                // hides once a code is shown.
                binding.invitationCodeRight.text = GlobalCache.userInfo.invitationCode
                binding.invitationCodeRightIcon.setVisible(false)
            }
        }
    }

}
