package com.talvato.android.quinoa.lib.permissions;

import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.Tracer;

/**
 * Starts the SDK once location permission is granted: the app called start, the user did not opt
 * out, and the SDK is not running yet (it could not start without the permission).
 */
public class LocationPermissionCheckerTask {

    private static final Tracer TRACER = new Tracer(LocationPermissionCheckerTask.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final SdkManager sdkManager;
    private final PermissionChecker permissionChecker;

    public LocationPermissionCheckerTask(QuinoaContext quinoaContext, SdkManager sdkManager, PermissionChecker permissionChecker) {
        this.quinoaContext = quinoaContext;
        this.sdkManager = sdkManager;
        this.permissionChecker = permissionChecker;
    }

    /** @return true when the check started the SDK */
    public boolean doJob() {
        // Nothing to do when start was never called, the SDK already runs, or the user opted out.
        if (!sdkManager.hasStartBeenCalled() || sdkManager.isSdkStarted()
                || Sense360.isUserOptedOut(quinoaContext.getContext())) {
            return false;
        }
        // DeviceServices decides which permissions count as enough.
        if (!DeviceServices.isLocationPermissionGranted(sdkManager, permissionChecker, quinoaContext)) {
            TRACER.trace("Location permission still missing");
            return false;
        }
        // Only a start result of 0 counts as started; otherwise the check repeats on its next run.
        return Sense360Internal.start(quinoaContext.getContext(), sdkManager.isInDebugMode(),
                Sense360Internal.SDKStartFrom.DEFAULT) == 0;
    }
}
