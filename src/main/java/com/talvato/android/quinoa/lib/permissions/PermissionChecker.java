package com.talvato.android.quinoa.lib.permissions;

import android.Manifest;
import android.content.Context;
import android.os.Build;

/**
 * The location and activity permissions the SDK needs. Background location and activity
 * recognition are install-time grants before Android 10 (Q), so they count as granted there.
 * With assumeGranted set every check answers true.
 */
public class PermissionChecker {

    private final PermissionUtils permissionUtils;
    private final boolean assumeGranted;

    public PermissionChecker(PermissionUtils permissionUtils, boolean assumeGranted) {
        this.permissionUtils = permissionUtils;
        this.assumeGranted = assumeGranted;
    }

    public boolean isFineLocationGranted(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean isCoarseLocationGranted(Context context) {
        // A fine location grant also counts as coarse.
        return isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || isFineLocationGranted(context);
    }

    public boolean isBackgroundLocationGranted(Context context) {
        // Before Android 10 a foreground location grant also covers the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return isCoarseLocationGranted(context);
        }
        return isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public boolean isActivityRecognitionGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Android 10 activity recognition is granted at install.
            return true;
        }
        return isGranted(context, Manifest.permission.ACTIVITY_RECOGNITION);
    }

    private boolean isGranted(Context context, String permission) {
        // With assumeGranted set, permissionUtils is never asked.
        return assumeGranted || permissionUtils.isPermissionGranted(context, permission);
    }
}
