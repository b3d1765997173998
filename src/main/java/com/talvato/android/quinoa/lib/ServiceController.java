package com.talvato.android.quinoa.lib;

import android.os.Build;

import androidx.work.Constraints;
import androidx.work.Data;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.SenseWorkRequest;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.users.UserDataManager;

/**
 * The SDK's on/off gate. {@link #canStartService()} tells whether the SDK may start, as a code:
 * <ul>
 * <li>0 ({@link #START_OK}): it may;</li>
 * <li>2: the user opted out;</li>
 * <li>3: the server switched the SDK off (is_sdk_active false);</li>
 * <li>4: stopped in a bad area and the shutoff days have not passed;</li>
 * <li>5: Android too old;</li>
 * <li>6: location permission missing (the periodic permission check starts it later).</li>
 * </ul>
 * {@link #enableSdk} hands the start to {@link SdkStartWorker}, which schedules the jobs.
 */
public class ServiceController {

    public static final int START_OK = 0;
    public static final int START_USER_OPTED_OUT = 2;
    public static final int START_SDK_INACTIVE = 3;
    public static final int START_BAD_AREA_SHUTOFF = 4;
    public static final int START_UNSUPPORTED_ANDROID = 5;
    public static final int START_NO_LOCATION_PERMISSION = 6;

    private final QuinoaContext quinoaContext;
    private final UserDataManager userDataManager;
    private final PermissionChecker permissionChecker;
    private final TimeHelper timeHelper;
    private final SdkManager sdkManager;
    private final PeriodicServiceScheduler periodicServiceScheduler;
    private final SenseWorkScheduler senseWorkScheduler;

    ServiceController(QuinoaContext quinoaContext, UserDataManager userDataManager, PermissionChecker permissionChecker,
                      TimeHelper timeHelper, SdkManager sdkManager, PeriodicServiceScheduler periodicServiceScheduler,
                      SenseWorkScheduler senseWorkScheduler) {
        this.quinoaContext = quinoaContext;
        this.userDataManager = userDataManager;
        this.permissionChecker = permissionChecker;
        this.timeHelper = timeHelper;
        this.sdkManager = sdkManager;
        this.periodicServiceScheduler = periodicServiceScheduler;
        this.senseWorkScheduler = senseWorkScheduler;
    }

    /**
     * The checks run in this order and the first failing one decides the result. An opted-out user
     * without permission gets 2, not 6.
     */
    public int canStartService() {
        if (sdkManager.isOptedOut()) {
            return START_USER_OPTED_OUT;
        }
        if (!sdkManager.isSdkActive()) {
            return START_SDK_INACTIVE;
        }
        // The shutoff period is measured with timeHelper's clock.
        if (!sdkManager.haveShutoffDaysPassedSinceStoppingSdkDueToBadArea(timeHelper)) {
            return START_BAD_AREA_SHUTOFF;
        }
        // The minimum is fixed in the SDK's BuildConfig when it is built.
        if (Build.VERSION.SDK_INT < BuildConfig.MIN_SUPPORTED_ANDROID_VERSION) {
            return START_UNSUPPORTED_ANDROID;
        }
        // Checked last, so 6 means every other condition allows the start.
        if (!DeviceServices.isLocationPermissionGranted(sdkManager, permissionChecker, quinoaContext)) {
            return START_NO_LOCATION_PERMISSION;
        }
        return START_OK;
    }

    /** Whether SDK components may do their work now: started, not opted out, not switched off. */
    public boolean serviceIsAvailableForRunning() {
        // Unlike canStartService, this checks neither the Android version nor the permission.
        return sdkManager.isSdkStarted() && !sdkManager.isOptedOut() && sdkManager.isSdkActive();
    }

    /** Starts data gathering for this user through {@link SdkStartWorker} and joins the FCM topics. */
    public void enableSdk(String senseId, Sense360Internal.SDKStartFrom from) {
        // An existing user id is kept. senseId is stored only when none exists, though the log
        // line names it anyway.
        if (!userDataManager.hasUserId()) {
            userDataManager.saveUserId(senseId);
        }
        Data data = new Data.Builder()
                .putString(SdkStartWorker.EXTRA_FROM, from.toString())
                .build();
        // SdkStartWorker runs once with no constraints. Its start origin travels as the toString()
        // of from.
        senseWorkScheduler.scheduleOneTimeWork(new SenseWorkRequest(0, SdkStartWorker.class, Constraints.NONE, data,
                true, 0, SdkStartWorker.TAG));
        // Topics are joined at once, without waiting for the worker.
        Sense360Internal.subscribeToMessagingTopics(sdkManager.isInDebugMode());
        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.DEBUG, ServiceController.class, "enableSdk",
                "SDK enabled for " + senseId + " from " + from);
    }

    /** Stops data gathering; the caller cancels the jobs and the visit detector. */
    public void disableSdk() {
        // Only the started flag is cleared. After this, serviceIsAvailableForRunning returns
        // false.
        sdkManager.setSdkStarted(false);
        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.DEBUG, ServiceController.class, "disableSdk", "SDK disabled");
    }
}
