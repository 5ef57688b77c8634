package com.quabevel.stickee.ui.user

import android.app.Activity
import android.view.View
import com.hjq.permissions.OnPermissionCallback
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

class NewStudentCertificationFragmentRequestCameraLaunchPermissionRequestClosure1x1 internal constructor(
    @JvmField val interceptor: NewStudentCertificationFragmentRequestCameraClosure1,
    @JvmField val activity: Activity,
    @JvmField val allPermissions: List<String>,
    @JvmField val callback: OnPermissionCallback,
) : OnDialogButtonClickListener<MessageDialog> {
    override fun onClick(baseDialog: MessageDialog?, v: View?): Boolean {
        // Runs the interceptor's inherited permission request once the dialog is confirmed
        interceptor.launchPermissionRequestCallSuper(activity, allPermissions, callback)
        return false
    }
}
