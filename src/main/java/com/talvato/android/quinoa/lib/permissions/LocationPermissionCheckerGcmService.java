/*
 * Runs a scheduled GCM Network Manager task that checks location permission: each run builds a
 * fresh LocationPermissionCheckerTask from the service's QuinoaContext, with its SdkManager and
 * PermissionChecker, calls doJob on it, and reports success whatever doJob did.
 */
package com.talvato.android.quinoa.lib.permissions;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;
import com.talvato.android.quinoa.lib.BaseGcmTaskService;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;

public class LocationPermissionCheckerGcmService extends BaseGcmTaskService {

    public static final String TAG = LocationPermissionCheckerGcmService.class.getSimpleName();

    @Override
    public void initializeTask(QuinoaContext quinoaContext) {
        // Nothing to do
    }

    @Override
    public int runTask(TaskParams params) {
        getLocationPermissionCheckerTask().doJob();
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    @Override
    public void destroyTask() {
        // Nothing to do
    }

    /**
     * Package-private, so code in the same package can override it to supply a different task; a
     * new one is built on every runTask.
     */
    LocationPermissionCheckerTask getLocationPermissionCheckerTask() {
        QuinoaContext quinoaContext = getQuinoaContext();

        SdkManager sdkManager = new SdkManager(quinoaContext);
        PermissionChecker permissionChecker = new PermissionChecker(new PermissionUtils(), false);
        return new LocationPermissionCheckerTask(quinoaContext, sdkManager, permissionChecker);
    }
}
