package com.quabevel.stickee.ui.user

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentSettingsBinding
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ui.dialog.InvitationDialog

class SettingsFragmentInitializeClosure1x17x1 internal constructor(
    private val binding: FragmentSettingsBinding,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(
        dialog: CustomDialog,
        v: View,
    ) {
        val composeView =
            v.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {

            InvitationDialog(
                onDismiss = {
                    dialog.dismiss()
                },
                onSaveSuccess = {
                    dialog.dismiss()
                    binding.invitationCodeRight.text = GlobalCache.userInfo.invitationCode
                    binding.invitationCodeRightIcon.setVisible(false)
                }
            )
        }
    }
}
