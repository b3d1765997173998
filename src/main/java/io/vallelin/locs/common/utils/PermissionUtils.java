/*
 * Static helpers that ask Android, through ContextCompat.checkSelfPermission, whether runtime
 * permissions are granted. Every public method rejects null arguments through Kotlin's Intrinsics
 * checks before doing anything. The list helpers loop over permissionGranted or
 * permissionNotGranted and stop at the first permission that decides the answer. The location
 * helpers combine the fine and coarse location checks.
 */
package io.vallelin.locs.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Permissions helper functions.
 *
 * @property anyOfGranted checks if any of the permissions are granted.
 * @property allOfGranted checks if all of the permissions are granted.
 *
 */
public final class PermissionUtils {

    /**
     * Returns false at the first permission not granted; an empty list has nothing to fail, so it
     * returns true.
     */
    public static final boolean allOfGranted(Context context,
                                             String... permissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        for (String permission : permissions) {
            if (permissionNotGranted(context, permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true at the first granted permission, and an empty list returns false. For example,
     * with fine denied and coarse granted it returns true on the second check.
     */
    public static final boolean anyOfGranted(Context context,
                                             String... permissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        for (String permission : permissions) {
            if (permissionGranted(context, permission)) {
                return true;
            }
        }

        return false;
    }

    public static final boolean permissionGranted(Context context,
                                                  String permission) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permission, "permission");
        // Granted only when the status equals PERMISSION_GRANTED; any other status counts as not
        // granted.
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Gives the same answer as permissionNotGranted, which it calls directly.
     */
    public static final boolean permissionDenied(Context context,
                                                 String permission) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permission, "permission");
        return permissionNotGranted(context, permission);
    }

    public static final boolean permissionNotGranted(Context context,
                                                     String permission) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permission, "permission");
        return !permissionGranted(context, permission);
    }

    public static final boolean locationPermissionGranted(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean fineLocationPerm = PermissionUtils.permissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarseLocationPerm = PermissionUtils.permissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The non-short-circuit | always runs both checks; either grant is enough, so coarse alone
        // returns true.
        return fineLocationPerm | coarseLocationPerm;
    }

    public static final boolean locationPermissionNotGranted(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return !locationPermissionGranted(context);
    }
}
