/*
 * These wrappers around XXPermissions let a caller pass only a block to run once permission is
 * granted. Storage is requested from an Activity, and camera plus image access from a Fragment. On
 * denial both show an error toast, and they open the system permission page when the user has
 * chosen never to be asked again.
 */
package com.quabevel.stickee.ext

import android.app.Activity
import android.os.Build
import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

fun Activity.requestStorage(call: () -> Unit) = XXPermissions.with(this)
    .permission(Permission.Group.STORAGE)
    .request(object : OnPermissionCallback {
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            call()
        }

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            // When permission is permanently denied, the system dialog no longer appears, so the
            // only way left is the app's settings page.
            if (doNotAskAgain) {
                toastError("被永久拒绝授权，请手动授予sd卡权限")
                //跳转到权限设置页面
                XXPermissions.startPermissionActivity(this@requestStorage,permissions)
            } else {
                toastError("sd卡权限失败")
            }
        }
    })

fun Fragment.requestCamera(call: () -> Unit) {
    val permissions = XXPermissions.with(this)
        .interceptor(FragmentCameraPermissionInterceptor())
        .permission(Permission.CAMERA)
    // Apps targeting Android 13 (API 33) or newer ask for READ_MEDIA_IMAGES in place of the
    // storage group, which no longer grants image reads there.
    if (requireContext().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
        permissions.permission(Permission.READ_MEDIA_IMAGES)
    } else {
        permissions.permission(Permission.Group.STORAGE)
    }
    // permission() adds to the same builder, so this one request covers the camera plus the
    // permission chosen above.
    permissions.request(object : OnPermissionCallback {

        override fun onGranted(list: List<String>, allGranted: Boolean) {
            call()
        }

        override fun onDenied(list: List<String>, doNotAskAgain: Boolean) {
            if (doNotAskAgain) {
                toastError("被永久拒绝授权，请手动授予权限")
                //跳转到权限设置页面
                XXPermissions.startPermissionActivity(requireContext(), list)
            } else {
                toastError("sd卡权限失败")
            }
        }
    })
}
