// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), written from the app's calls:
// collects permissions, grants those already held and asks the system for the rest through the
// interceptor.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor = new OnPermissionInterceptor() {};

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public XXPermissions permission(String[] permissions) {
        for (String p : permissions) permission(p);
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> all = Collections.unmodifiableList(new ArrayList<>(permissions));
        boolean granted = true;
        for (String p : all) granted &= isGranted(context, p);
        if (granted) {
            callback.onGranted(all, true);
            return;
        }
        Context c = context;
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        interceptor.launchPermissionRequest((Activity) c, all, callback);
    }

    /** Opens the system settings page of the app, where the user grants what was refused for good. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The permission that stands for [permission] on this Android version, or null where it needs no grant. */
    static String actual(Context context, String permission) {
        int sdk = Build.VERSION.SDK_INT;
        if (permission.equals(Permission.READ_MEDIA_IMAGES) && sdk < 33) return Manifest.permission.READ_EXTERNAL_STORAGE;
        // Scoped storage: writing needs no grant from Android 11, and reading is by media type from Android 13.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && sdk >= 30
                || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && sdk >= 33
                && context.getApplicationInfo().targetSdkVersion >= 33) return null;
        return permission;
    }

    static boolean isGranted(Context context, String permission) {
        String actual = actual(context, permission);
        return actual == null || ContextCompat.checkSelfPermission(context, actual) == PackageManager.PERMISSION_GRANTED;
    }
}
