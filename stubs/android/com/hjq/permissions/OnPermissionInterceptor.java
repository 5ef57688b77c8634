// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), written from the app's calls: a
// hook around the system request, e.g. to explain it first.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface OnPermissionInterceptor {
    /** Asks the system for [allPermissions] and reports to [callback]; an override may show a prompt first. */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionFragment.request(activity, allPermissions, callback);
    }
}
