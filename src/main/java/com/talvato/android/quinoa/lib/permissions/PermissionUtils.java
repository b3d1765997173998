package com.talvato.android.quinoa.lib.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

/** Asks Android whether the app holds a permission. */
public class PermissionUtils {

    public boolean isPermissionGranted(Context context, String permission) {
        // Checks this process's own pid and uid, so the answer is about this app, not about an IPC
        // caller.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
