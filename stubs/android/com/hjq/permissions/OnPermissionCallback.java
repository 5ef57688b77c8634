// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), written from the app's calls: the
// result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** [permissions] are the granted ones; [allGranted] when they are all that was asked. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** [permissions] are the refused ones; [doNotAskAgain] when the system will no longer ask for one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
