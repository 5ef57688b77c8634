package com.quabevel.stickee.ui.user

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.kongzue.dialogx.dialogs.MessageDialog

/** Tells why the camera and album are needed before the system asks for them; OK starts the request. */
class ContextCameraPermissionInterceptor : OnPermissionInterceptor {
    override fun launchPermissionRequest(activity: Activity, allPermissions: List<String>, callback: OnPermissionCallback) {
        MessageDialog.show("权限申请", "拍照上传需要使用相机和相册权限", "确定").setOkButtonClickListener { _, _ ->
            // Runs the interceptor's inherited permission request once the dialog is confirmed
            super.launchPermissionRequest(activity, allPermissions, callback)
            false
        }
    }
}
