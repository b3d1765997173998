/*
 * Runs a scheduled GCM task whose only work is having a new DeviceChargingDetectorTask call
 * callRestartBroadcastReceiver; setup and teardown do nothing.
 */
package com.talvato.android.quinoa.lib.visit.charging_detector;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;
import com.talvato.android.quinoa.lib.BaseGcmTaskService;
import com.talvato.android.quinoa.lib.QuinoaContext;

public class DeviceChargingDetectorGcmService extends BaseGcmTaskService {

    public static final String TAG = DeviceChargingDetectorGcmService.class.getSimpleName();

    @Override
    public void initializeTask(QuinoaContext quinoaContext) {
        // Not Used
    }

    @Override
    public int runTask(TaskParams params) {
        getDeviceChargingDetectorTask(getQuinoaContext()).callRestartBroadcastReceiver();
        // Success is reported whatever the call did; an exception it throws leaves runTask
        // instead.
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    @Override
    public void destroyTask() {
        // Not used
    }

    /**
     * Package-private, so code in the same package can override it; a new task is created on every
     * call.
     */
    DeviceChargingDetectorTask getDeviceChargingDetectorTask(QuinoaContext quinoaContext) {
        return new DeviceChargingDetectorTask(quinoaContext);
    }
}
