package com.quabevel.stickee.ext

import android.app.Activity
import android.view.View
import com.hjq.permissions.OnPermissionCallback
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

class XXPermissionExtRequestCameraLaunchPermissionRequestClosure1x1 internal constructor(
    private val outer: XXPermissionExtRequestCameraClosure,
    private val activity: Activity,
    private val allPermissions: List<String>,
    private val callback: OnPermissionCallback
) :
    OnDialogButtonClickListener<MessageDialog> {


    override fun onClick(baseDialog: MessageDialog, v: View): Boolean {
        outer.launchPermissionRequestCallSuper(activity, allPermissions, callback)
        return false
    }
}
