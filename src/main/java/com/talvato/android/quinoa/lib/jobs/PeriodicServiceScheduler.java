package com.talvato.android.quinoa.lib.jobs;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;

import com.talvato.android.quinoa.lib.BuildConfig;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker;
import com.talvato.android.quinoa.lib.errors.upload.ErrorUploadingWorker;
import com.talvato.android.quinoa.lib.events.EventUploadingWorker;
import com.talvato.android.quinoa.lib.heartbeat.HeartbeatWorker;
import com.talvato.android.quinoa.lib.permissions.LocationPermissionCheckerWorker;
import com.talvato.android.quinoa.lib.surveys.NotificationEventUploaderWorker;
import com.talvato.android.quinoa.lib.surveys.SurveyAvailabilityNotificationRefresherWorker;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationManager;
import com.talvato.android.quinoa.lib.testing.TestingFeatureType;
import com.talvato.android.quinoa.lib.visit.charging_detector.DeviceChargingDetectorWorker;
import com.talvato.android.quinoa.lib.visit.foregroundservice.detector.ForegroundServiceDetectorWorker;

/**
 * What the SDK runs and when: the periodic jobs at their BuildConfig intervals (the survey check
 * at the interval of the current survey notification), first fired GCM_TASK_FIRST_FIRE_MIN_SECS
 * after scheduling; the instant one-off runs; the location permission check; and the cancelling
 * of it all.
 */
public class PeriodicServiceScheduler {

    /**
     * The instant run's unique-work name becomes "ConfigDownloadWorker_instant", so replacing it
     * never touches the periodic "ConfigDownloadWorker" job.
     */
    static final String INSTANT_SUFFIX = "_instant";
    /**
     * 6 h = 21600 s.
     */
    static final long LOCATION_PERMISSION_CHECK_INTERVAL_SECS = 6 * 3600;
    /**
     * 1 h = 3600 s.
     */
    static final long FOREGROUND_SERVICE_CHECK_INTERVAL_SECS = 3600;

    private final SenseWorkScheduler senseWorkScheduler;
    private final ScheduledServiceManager scheduledServiceManager;
    private final SurveyNotificationManager surveyNotificationManager;

    public PeriodicServiceScheduler(SenseWorkScheduler senseWorkScheduler,
                                    ScheduledServiceManager scheduledServiceManager,
                                    SurveyNotificationManager surveyNotificationManager) {
        this.senseWorkScheduler = senseWorkScheduler;
        this.scheduledServiceManager = scheduledServiceManager;
        this.surveyNotificationManager = surveyNotificationManager;
    }

    private static Constraints connected() {
        return new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }

    private static Constraints none() {
        // No network needed; the job may run offline.
        return Constraints.NONE;
    }

    /** Schedules every periodic job; jobs already scheduled keep their timing. */
    public void schedulePeriodicServices() {
        periodic(ConfigDownloadWorker.TAG, BuildConfig.DEFAULT_CONFIG_UPDATE_INTERVAL_SECS, ConfigDownloadWorker.class, connected());
        periodic(ErrorUploadingWorker.TAG, BuildConfig.DEFAULT_ERROR_UPLOAD_INTERVAL_SECS, ErrorUploadingWorker.class, connected());
        periodic(EventUploadingWorker.TAG, BuildConfig.DEFAULT_EVENT_UPLOAD_INTERVAL_SECS, EventUploadingWorker.class, connected());
        periodic(HeartbeatWorker.TAG, BuildConfig.DEFAULT_HEARTBEAT_INTERVAL_SECS, HeartbeatWorker.class, none());
        // The BuildConfig value is the default handed to the notification manager.
        periodic(SurveyAvailabilityNotificationRefresherWorker.TAG,
                surveyNotificationManager.getInterval(BuildConfig.DEFAULT_NOTIFICATION_AVAILABILITY_INTERVAL_SECS),
                SurveyAvailabilityNotificationRefresherWorker.class, connected());
        periodic(NotificationEventUploaderWorker.TAG, BuildConfig.DEFAULT_NOTIFICATION_EVENTS_UPLOAD_INTERVAL_SECS,
                NotificationEventUploaderWorker.class, connected());
        periodic(DeviceChargingDetectorWorker.TAG, BuildConfig.DEVICE_CHARGING_CHECKER_INTERVAL_SECS,
                DeviceChargingDetectorWorker.class, none());
        periodic(ForegroundServiceDetectorWorker.TAG, FOREGROUND_SERVICE_CHECK_INTERVAL_SECS,
                ForegroundServiceDetectorWorker.class, none());
    }

    /** Checks now and then whether location permission came or went; runs even while the SDK is off. */
    public void scheduleLocationPermissionCheck() {
        // Also uses KEEP, so repeated calls leave the existing schedule alone.
        periodic(LocationPermissionCheckerWorker.TAG, LOCATION_PERMISSION_CHECK_INTERVAL_SECS,
                LocationPermissionCheckerWorker.class, none());
    }

    /**
     * Downloads the config now (once a network is there). The testing feature's id and the
     * verification flag go to the worker as its input.
     */
    public void triggerInstantConfigDownloading(boolean dataCollectionVerification, TestingFeatureType testingFeatureType) {
        // A null testing feature is sent as id 0.
        Data data = new Data.Builder()
                .putBoolean("data_collection_verification_extra", dataCollectionVerification)
                .putInt("extra_testing_feature", testingFeatureType != null ? testingFeatureType.getId() : 0)
                .build();
        // Interval 0 is only used in the log line. replaceCurrent true means a newer instant
        // request replaces a pending one. The request also carries the periodic job's tag.
        senseWorkScheduler.scheduleOneTimeWork(new SenseWorkRequest(0, ConfigDownloadWorker.class, connected(), data,
                true, 0, ConfigDownloadWorker.TAG + INSTANT_SUFFIX, ConfigDownloadWorker.TAG));
    }

    /** Cancels every job of the SDK, the permission check included. */
    public void cancelAll() {
        // The permission check carries the common tag too, so it must be scheduled again to keep
        // running after this.
        senseWorkScheduler.cancelAll();
    }

    private void periodic(String tag, long intervalSecs, Class<? extends com.talvato.android.quinoa.lib.BaseAsynchronousWorker> worker,
                          Constraints constraints) {
        // Every periodic job waits GCM_TASK_FIRST_FIRE_MIN_SECS before its first run. WorkManager
        // raises intervals under 15 minutes to 15 minutes.
        senseWorkScheduler.schedulePeriodicWork(new SenseWorkRequest(intervalSecs, worker, constraints, null, false,
                BuildConfig.GCM_TASK_FIRST_FIRE_MIN_SECS, tag));
    }
}
