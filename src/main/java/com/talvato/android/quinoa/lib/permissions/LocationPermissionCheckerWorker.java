package com.talvato.android.quinoa.lib.permissions;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;

/** WorkManager worker that runs the {@link LocationPermissionCheckerTask}. */
public class LocationPermissionCheckerWorker extends BaseSynchronousWorker {

    public static final String TAG = LocationPermissionCheckerWorker.class.getSimpleName();

    public LocationPermissionCheckerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected Result work(@NonNull WorkerParameters workerParams) {
        QuinoaContext quinoaContext = getQuinoaContext();
        // assumeGranted is false, so the device's real permission state is checked.
        new LocationPermissionCheckerTask(quinoaContext, new SdkManager(quinoaContext),
                new PermissionChecker(new PermissionUtils(), false)).doJob();
        // Always success, so WorkManager does not retry; the periodic schedule brings the next
        // try.
        return Result.success();
    }
}
