/*
 * Runs as a WorkManager job that asks a DeviceChargingDetectorTask, built from the worker's
 * QuinoaContext, to restart its broadcast receiver, then reports success.
 */
package com.talvato.android.quinoa.lib.visit.charging_detector;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;

public class DeviceChargingDetectorWorker extends BaseSynchronousWorker {
    public static final String TAG = DeviceChargingDetectorWorker.class.getSimpleName();

    /**
     * Fetches the shared QuinoaContext first because the task is constructed from it; the result
     * is success whenever callRestartBroadcastReceiver returns without throwing.
     */
    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    protected ListenableWorker.Result work(@NonNull WorkerParameters workerParameters) {
        QuinoaContext quinoaContext = getQuinoaContext();
        DeviceChargingDetectorTask deviceChargingDetectorTask = getDeviceChargingDetectorTask(quinoaContext);
        deviceChargingDetectorTask.callRestartBroadcastReceiver();
        return ListenableWorker.Result.success();
    }

    public DeviceChargingDetectorWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Factory seam so tests can substitute the task; each run builds a new instance.
     */
    @VisibleForTesting
    DeviceChargingDetectorTask getDeviceChargingDetectorTask(QuinoaContext quinoaContext) {
        return new DeviceChargingDetectorTask(quinoaContext);
    }
}
