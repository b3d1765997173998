/*
 * Gives a host app static entry points to exercise the SDK's survey, location, foreground-worker
 * and FCM paths on demand. Each public method builds a fresh QuinoaContext from the Activity or
 * Context it is given, then creates the managers it needs and hands off to a scheduler,
 * WorkManager request, downloader or verification object. The three server-limited methods read
 * InsertTestSurveySettings and throw on the caller's thread before any request is made if the
 * feature is disabled or the daily count is used up. The two download methods then run on a new
 * plain Thread and report through a callback. The verification flows build TestingConstraint
 * instances, and they log failures and show them in a dialog on the given activity.
 */
package com.talvato.android.quinoa.lib.testing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;

import com.google.android.gms.common.GoogleApiAvailability;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.InsertTestSurveySettings;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.surveys.NotificationChannelCreator;
import com.talvato.android.quinoa.lib.surveys.Sense360Survey;
import com.talvato.android.quinoa.lib.surveys.SurveyApiHelper;
import com.talvato.android.quinoa.lib.surveys.SurveyAvailabilityDownloader;
import com.talvato.android.quinoa.lib.surveys.SurveyGeofenceData;
import com.talvato.android.quinoa.lib.surveys.SurveyGeofenceDownloadTask;
import com.talvato.android.quinoa.lib.surveys.SurveyGeofenceDownloader;
import com.talvato.android.quinoa.lib.surveys.SurveyGeofenceManager;
import com.talvato.android.quinoa.lib.surveys.SurveyGeofenceStore;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationManager;
import com.talvato.android.quinoa.lib.surveys.SurveyTestRequester;
import com.talvato.android.quinoa.lib.surveys.SurveyValidator;
import com.talvato.android.quinoa.lib.testing.constraints.ConnectedToInternet;
import com.talvato.android.quinoa.lib.testing.constraints.ConnectedToWifiAp;
import com.talvato.android.quinoa.lib.testing.constraints.HasProperFirebaseLibraries;
import com.talvato.android.quinoa.lib.testing.constraints.HasProperLibraries;
import com.talvato.android.quinoa.lib.testing.constraints.HasThirdPartyUserId;
import com.talvato.android.quinoa.lib.testing.constraints.HasUserId;
import com.talvato.android.quinoa.lib.testing.constraints.LocationServicesEnabled;
import com.talvato.android.quinoa.lib.testing.constraints.MultiProcessProviderRegistered;
import com.talvato.android.quinoa.lib.testing.constraints.SdkStarted;
import com.talvato.android.quinoa.lib.testing.constraints.TestingConstraint;
import com.talvato.android.quinoa.lib.testing.constraints.ValidSdkStartResultCode;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.users.external.InvalidThirdPartyUserIdException;
import com.talvato.android.quinoa.lib.visit.DetectType;
import com.talvato.android.quinoa.lib.visit.FrequentLocationPullWorker;
import com.talvato.android.quinoa.lib.visit.VisitType;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Callback;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;

/**
 * Class containing only static methods used for testing the Sense360 module
 */
public final class Sense360Testing {
    public static final String EXTRA_TESTING_FEATURE = "extra_testing_feature";

    private static final String TAG = "Sense360Testing";
    /**
     * A count of seconds, converted through TimeConstants.SECOND.numMs, used as both the location
     * request expiration and the alarm interval passed to the foreground worker, so both are 30
     * seconds.
     */
    private static final int LOC_REQUEST = 30;
    /**
     * Request code handed to GoogleApiAvailability.getErrorDialog, so any result from the
     * resolution flow returns to the activity under this code.
     */
    private static final int GPS_ERROR_REQUEST_CODE = 999;
    private static final String TESTING_NOTIFY_CHANNEL_NAME = "Testing";
    /**
     * Package-private so SurveyNotificationTesting can post its failure notification on the same
     * channel that createTestingNotificationChannel registers.
     */
    static final String TESTING_NOTIFY_CHANNEL_ID = "com.talvato.android.quinoa.testing";

    /**
     * Invoked on the background thread started by triggerSurveyDownload, not on the main thread,
     * and it also receives a null or empty list when nothing was downloaded.
     */
    public interface SurveyDownloadCallback {
        /**
         * Triggered when the requested surveys have been downloaded.
         * @param surveys a list of the Sense360Survey objects returned from the API endpoint
         */
        void onSuccess(List<Sense360Survey> surveys);
    }

    /**
     * Invoked on the background thread started by triggerSurveyGeofencesDownload, with whatever
     * the download task returned, passed through unchecked.
     */
    public interface SurveyGeofencesDownloadCallback {
        /**
         * Triggered when the requested geofences and logic URLs have been downloaded.
         * The data is returned as a SurveyGeofenceData object
         * @param surveyGeofenceData a data object containing geofences, logic urls and etc.
         */
        void onSuccess(SurveyGeofenceData surveyGeofenceData);
    }

    /**
     * Private constructor so the class is only used through its static methods.
     */
    private Sense360Testing() {
    }

    /**
     * Copies the SDK's own user id into the third-party user id slot, which lets the
     * HasThirdPartyUserId constraint used by triggerSurveyNotification pass. The SDK must already
     * have been started, because an empty user id is rejected before anything is saved.
     */
    public static void autoSetThirdPartyUserId(Activity activity) throws Exception {
        QuinoaContext QuinoaContext = new QuinoaContext(activity.getApplicationContext());
        UserDataManager userDataManager = new UserDataManager(QuinoaContext);
        String userId = userDataManager.getUserId();

        // TextUtils.isEmpty treats null and "" alike, so both mean that no user id has been
        // assigned yet.
        if (TextUtils.isEmpty(userId)) {
            throw new Exception("Quinoa SDK has not been started.");
        } else {
            try {
                userDataManager.saveThirdPartyUserId(userId);
            } catch (InvalidThirdPartyUserIdException e) {
                // The stack trace is printed and the same exception rethrown, so the caller still
                // sees the validation failure.
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Registers a high-importance channel for testing notifications. Below Oreo nothing happens,
     * because notification channels only exist from API 26.
     */
    private static void createTestingNotificationChannel(QuinoaContext QuinoaContext) {
        NotificationChannelCreator notificationChannelUtility = new NotificationChannelCreator(QuinoaContext.getNotificationManager());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelUtility.createChannelIfNotCreatedAndOnAtLeastOreo(TESTING_NOTIFY_CHANNEL_ID, TESTING_NOTIFY_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
        }
    }

    /**
     * Returns the shared base constraints with HasThirdPartyUserId appended last. For example, the
     * five base constraints fill indexes 0 to 4 of a six-slot array, and index 5 receives the new
     * constraint.
     */
    private static TestingConstraint[] getSurveyVerificationTestingConstraints(QuinoaContext QuinoaContext) {
        TestingConstraint[] baseConstraints = getTestingConstraints(QuinoaContext);
        List<TestingConstraint> constraintsList = Arrays.asList(baseConstraints);

        TestingConstraint[] extendedConstraints = new TestingConstraint[baseConstraints.length + 1];
        // Collection.toArray copies into the supplied array when it is large enough and sets the
        // slot after the last element to null, and the next line then overwrites that slot.
        constraintsList.toArray(extendedConstraints);
        extendedConstraints[extendedConstraints.length - 1] = new HasThirdPartyUserId(new UserDataManager(QuinoaContext));

        return extendedConstraints;
    }

    /**
     * Builds the five constraints shared by survey verification and personalized places
     * verification, as new instances on every call.
     */
    private static TestingConstraint[] getTestingConstraints(QuinoaContext QuinoaContext) {
        return new TestingConstraint[] {
                new HasProperLibraries(new LibraryChecker()),
                new MultiProcessProviderRegistered(QuinoaContext.getContext()),
                new HasUserId(new UserDataManager(QuinoaContext)),
                new SdkStarted(new SdkManager(QuinoaContext)),
                new ConnectedToInternet(QuinoaContext, new DeviceServices(QuinoaContext))
        };
    }

    /**
     * Requests the insertion of a manufactured test survey
     *
     * @param activity the activity whose application context is used
     * @param requestCallback A callback which provides the caller access to the response from the manufactured
     *                        test survey API request
     * @return boolean indicates if the request was enqueued or not
     * @throws Exception if the feature is disabled or the user has exceeded the daily limit of API requests
     */
    public static boolean insertTestSurvey(Activity activity, Callback requestCallback) throws Exception {
        // The enabled flag is checked first, so the daily limit is only consulted when the feature
        // is on. The return value is whatever the requester's enqueue reports, and requestCallback
        // receives the HTTP response asynchronously.
        QuinoaContext QuinoaContext = new QuinoaContext(activity.getApplicationContext());
        UserDataManager userDataManager = new UserDataManager(QuinoaContext);
        SdkManager sdkManager = new SdkManager(QuinoaContext);

        // The same numPerDay value limits test-survey inserts, survey downloads and geofence
        // downloads, each counted through its own SdkManager check.
        InsertTestSurveySettings settings = sdkManager.getInsertTestSurveyConfig().getInsertTestSurveySettings();
        if(!settings.isEnabled()) {
            throw new Exception("insertTestSurvey: the feature has been disabled");
        }  else if(!sdkManager.canInsertTestSurvey(settings.getNumPerDay())){
            throw new Exception("insertTestSurvey: you have exceeded the limit of " + settings.getNumPerDay() + " requests per day.");
        } else {
            SurveyApiHelper surveyApiHelper = new SurveyApiHelper();
            SurveyTestRequester surveyTestRequester = new SurveyTestRequester(QuinoaContext, userDataManager, surveyApiHelper);
            return surveyTestRequester.enqueue(requestCallback);
        }
    }

    /**
     * Enqueues the frequent location pull worker as a foreground worker
     *
     * @param context - the context to use
     */
    public static void triggerForegroundService(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        // Input read by FrequentLocationPullWorker: a 30-second location request expiration, a
        // one-second request interval, a LOCATION detect type with an ARRIVAL visit type, a
        // 30-second alarm interval, and the flag that asks the worker to run in the foreground.
        Data data = new Data.Builder()
                .putString("name", "WORKER0")
                .putLong("locRequestExpirationMs", TimeConstants.SECOND.numMs(LOC_REQUEST))
                .putLong("locRequestIntervalMs", TimeConstants.SECOND.numMs())
                .putString("extra_detect_type", DetectType.LOCATION.name())
                .putString("extra_visit_type", VisitType.ARRIVAL.name())
                .putLong("extra_alarm_interval", TimeConstants.SECOND.numMs(LOC_REQUEST))
                .putBoolean("sense360_foreground_worker", true)
                .build();

        // No network or charging requirement, so WorkManager can start the worker immediately in
        // any device state.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresCharging(false)
                .build();

        // The request is expedited, and RUN_AS_NON_EXPEDITED_WORK_REQUEST makes WorkManager run it
        // as ordinary work instead of dropping it when the app's expedited quota is used up. The
        // tag lets the SDK find this work alongside its other frequent location pulls.
        OneTimeWorkRequest oneTimeWorkRequest =
                new OneTimeWorkRequest
                        .Builder(FrequentLocationPullWorker.class)
                        .setConstraints(constraints)
                        .setInputData(data)
                        .addTag(FrequentLocationPullWorker.TAG)
                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                        .build();

        // Plain enqueue, not unique work, so every call adds another one-off request.
        quinoaContext.getWorkManager().enqueue(oneTimeWorkRequest);
    }

    /**
     * Triggers the foreground service notification to be shown to the user
     *
     * @param context - the context to use
     */
    public static void triggerForegroundServiceNotification(Context context) {
        // Builds a new notification helper and shows the notification directly, without starting
        // any worker.
        QuinoaContext quinoaContext = new QuinoaContext(context);
        ForegroundServiceNotification foregroundServiceNotification = new ForegroundServiceNotification(quinoaContext);
        foregroundServiceNotification.showNotification();
    }

    /**
     * Triggers the download of the available surveys on a background thread and saves them.
     *
     * The number of times this function can be called is defined by the server.
     * If the limit is reached, an Exception will be thrown.
     *
     * @param activity the activity whose application context is used
     * @param surveyDownloadCallback A callback which receives the downloaded surveys
     * @throws Exception if the feature is disabled or the user has exceeded the daily limit of API requests
     */
    public static void triggerSurveyDownload(Activity activity, SurveyDownloadCallback surveyDownloadCallback) throws Exception {
        // The limit checks run on the caller's thread so their exceptions reach the caller. Errors
        // raised later, inside the download thread, are not seen by the caller.
        QuinoaContext QuinoaContext = new QuinoaContext(activity.getApplicationContext());
        UserDataManager userDataManager = new UserDataManager(QuinoaContext);
        SdkManager sdkManager = new SdkManager(QuinoaContext);

        InsertTestSurveySettings settings = sdkManager.getInsertTestSurveyConfig().getInsertTestSurveySettings();
        if(!settings.isEnabled()) {
            throw new Exception("triggerSurveyDownload: the feature has been disabled");
        }  else if(!sdkManager.canTriggerSurveyDownload(settings.getNumPerDay())){
            throw new Exception("triggerSurveyDownload: you have exceeded the limit of " + settings.getNumPerDay() + " requests per day.");
        } else {
            // Download, saving and callback all run off the caller's thread, in that order.
            new Thread(() -> {
                SurveyApiHelper surveyApiHelper = new SurveyApiHelper();
                SurveyAvailabilityDownloader surveyAvailabilityDownloader = new SurveyAvailabilityDownloader(QuinoaContext, userDataManager, surveyApiHelper);

                ArrayList<Sense360Survey> downloadedSurveys = surveyAvailabilityDownloader.download();

                SurveyNotificationManager surveyNotificationManager = new SurveyNotificationManager(QuinoaContext, new SurveyValidator());
                // Existing surveys are marked old before the result is checked, so even a failed
                // or empty download leaves earlier surveys flagged old.
                surveyNotificationManager.markSurveysAsOld();

                // Both null and an empty list skip saving, so nothing new replaces the surveys
                // just marked old.
                if(downloadedSurveys == null || downloadedSurveys.size() == 0) {
                    Log.e(TAG, "Survey Availability notification returned null. Skipping execution...");
                } else {
                    surveyNotificationManager.saveSurveys(downloadedSurveys);
                }

                // The callback runs on this background thread, even when downloadedSurveys is
                // null, so callers must handle null and must move UI work to the main thread
                // themselves.
                if(surveyDownloadCallback != null) {
                    surveyDownloadCallback.onSuccess(downloadedSurveys);
                }
            }).start();
        }
    }

    /**
     * Triggers the download of geofences and logic URLs for a location on a background thread.
     *
     * The number of times this function can be called is defined by the server.
     * If the limit is reached, an Exception will be thrown.
     *
     * @param activity the activity whose application context is used
     * @param lat double latitude to be used in the api request
     * @param lng double longitude to be used in the api request
     * @param geofenceDownloadCallback A callback which receives the downloaded SurveyGeofenceData
     * @throws Exception if the feature is disabled or the user has exceeded the daily limit of API requests
     */
    public static void triggerSurveyGeofencesDownload(Activity activity, double lat, double lng, SurveyGeofencesDownloadCallback geofenceDownloadCallback) throws Exception {
        // Follows the same check-then-thread pattern as triggerSurveyDownload, with its own daily
        // counter.
        QuinoaContext QuinoaContext = new QuinoaContext(activity.getApplicationContext());
        UserDataManager userDataManager = new UserDataManager(QuinoaContext);
        SdkManager sdkManager = new SdkManager(QuinoaContext);

        InsertTestSurveySettings settings = sdkManager.getInsertTestSurveyConfig().getInsertTestSurveySettings();
        if(!settings.isEnabled()) {
            throw new Exception("triggerSurveyGeofencesDownload: the feature has been disabled");
        }  else if(!sdkManager.canTriggerSurveyGeofenceDownload(settings.getNumPerDay())){
            throw new Exception("triggerSurveyGeofencesDownload: you have exceeded the limit of " + settings.getNumPerDay() + " requests per day.");
        } else {
            // The whole geofence stack is built fresh inside the thread for each call. Only the
            // QuinoaContext, the user data manager and the SDK manager are shared from the
            // caller's thread.
            new Thread(() -> {
                TimeHelper timeHelper = new TimeHelper();
                ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(QuinoaContext, timeHelper);
                SurveyGeofenceStore surveyGeofenceStore = new SurveyGeofenceStore(QuinoaContext, timeHelper);
                SurveyGeofenceManager surveyGeofenceManager = new SurveyGeofenceManager(surveyGeofenceStore);
                SurveyApiHelper surveyApiHelper = new SurveyApiHelper();
                SurveyGeofenceDownloader surveyGeofenceDownloader = new SurveyGeofenceDownloader(QuinoaContext, userDataManager, surveyApiHelper);

                PeriodicServiceScheduler periodicServiceScheduler = PeriodicServiceSchedulerBuilder.build(QuinoaContext);

                SurveyGeofenceDownloadTask geofenceDownloadTask = new SurveyGeofenceDownloadTask(QuinoaContext, scheduledServiceManager, surveyGeofenceManager, surveyGeofenceDownloader, periodicServiceScheduler, sdkManager);
                // The returned data is handed straight to the callback without any null or empty
                // check.
                SurveyGeofenceData downloadedGeofences = geofenceDownloadTask.executeDownloadByLocation(lat, lng, true);

                if(geofenceDownloadCallback != null) {
                    geofenceDownloadCallback.onSuccess(downloadedGeofences);
                }
            }).start();
        }
    }

    /**
     * Enables or disables mock locations
     */
    private static void setMockingLocations(Activity activity, boolean shouldMock) {
        // Only flips SdkManager's mock-locations setting; startMockingLocation and
        // stopMockingLocation are thin wrappers that pass true or false.
        QuinoaContext QuinoaContext = new QuinoaContext(activity.getApplicationContext());
        SdkManager sdkManager = new SdkManager(QuinoaContext);
        sdkManager.setMockLocationsEnabled(shouldMock);
    }

    /**
     * Start mocking location
     */
    public static void startMockingLocation(Activity activity) {
        setMockingLocations(activity, true);
    }

    /**
     * Stop mocking location
     */
    public static void stopMockingLocation(Activity activity) {
        setMockingLocations(activity, false);
    }

    /**
     * AlertDialog needs a context that can host a window, which is why callers pass the Activity
     * rather than its application context. The null listener means OK only dismisses the dialog.
     */
    private static void showDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Error");
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    private static void showGooglePlayServicesErrorDialog(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // The availability code is computed with the application context, but the dialog is tied
        // to the activity so it can be shown and can return a result under GPS_ERROR_REQUEST_CODE.
        int errorCode = googleApiAvailability.isGooglePlayServicesAvailable(activity.getApplicationContext());
        Dialog errorDialog = googleApiAvailability.getErrorDialog(activity, errorCode, GPS_ERROR_REQUEST_CODE);
        errorDialog.show();
    }

    /**
     * Starts the survey notification verification
     */
    public static void triggerSurveyNotification(Activity activity) {
        // Disables the international shutoff, creates the testing channel and starts survey
        // verification with the base constraints plus HasThirdPartyUserId. Any exception thrown
        // while building or starting the verification is logged and shown as a dialog with its
        // message.
        QuinoaContext QuinoaContext = new QuinoaContext(activity.getApplicationContext());
        // Assume intl for testing
        TestManager testManager = new TestManager(QuinoaContext);
        testManager.disableInternationalShutoff();

        createTestingNotificationChannel(QuinoaContext);
        PeriodicServiceScheduler periodicServiceScheduler = PeriodicServiceSchedulerBuilder.build(QuinoaContext);
        try {
            // The extended constraint set requires a third-party user id, which
            // autoSetThirdPartyUserId can provide beforehand.
            SurveyNotificationTesting surveyNotificationTesting = new SurveyNotificationTesting(QuinoaContext, periodicServiceScheduler, getSurveyVerificationTestingConstraints(QuinoaContext));
            surveyNotificationTesting.start();
        } catch (Exception exception) {
            Log.e(TAG, "Survey verification ", exception);
            showDialog(activity, exception.getMessage());
        }
    }

    /**
     * Starts the SDK and runs the data collection verification
     */
    public static void verifyDataCollection(Activity activity, boolean relaxTestingConstraints) {
        // Starts the SDK first so that its result code can be checked by ValidSdkStartResultCode.
        // relaxTestingConstraints is passed through to Sense360.start.
        QuinoaContext QuinoaContext = new QuinoaContext(activity.getApplicationContext());
        // Assume intl for verifications
        TestManager testManager = new TestManager(QuinoaContext);
        testManager.disableInternationalShutoff();

        // Make sure it's started
        int sdkStartResultCode = Sense360.start(activity.getApplicationContext(), relaxTestingConstraints);
        Log.i(TAG, "Sense360 start returned code " + sdkStartResultCode);

        // The channel is created before the verification starts, so any testing notifications it
        // posts on Oreo and above have a channel.
        createTestingNotificationChannel(QuinoaContext);
        try {
            // Tracing is switched on before the verification is built, so that run is traced.
            Tracer.setEnabled(true);
            DeviceServices deviceServices = new DeviceServices(QuinoaContext);
            DataCollectionVerificationBuilder.build(QuinoaContext, null, null,
                            null, null, testManager,
                            new HasProperLibraries(new LibraryChecker()),
                            new ValidSdkStartResultCode(sdkStartResultCode),
                            new MultiProcessProviderRegistered(QuinoaContext.getContext()),
                            new SdkStarted(new SdkManager(QuinoaContext)),
                            new LocationServicesEnabled(deviceServices),
                            new ConnectedToWifiAp(deviceServices),
                            new ConnectedToInternet(QuinoaContext, deviceServices))
                    .start();

        } catch (GooglePlayServicesNotAvailableException exception) {
            Log.e(TAG, "Verify data collection", exception);
            showGooglePlayServicesErrorDialog(activity);
            // Both failure paths turn the international shutoff back on, since the verification
            // that needed it disabled will not run.
            testManager.enableInternationalShutoff();
        } catch (IllegalStateException illegalStateException) {
            Log.e(TAG, "Verify data collection", illegalStateException);
            showDialog(activity, illegalStateException.getMessage());
            testManager.enableInternationalShutoff();
        }
    }

    /**
     * Unlike verifyDataCollection, this neither starts the SDK nor touches the international
     * shutoff; it only checks the library, Firebase library, Wi-Fi and internet constraints and
     * then starts the FCM check.
     */
    public static void verifyFCM(Activity activity, boolean currentManifest) {
        QuinoaContext QuinoaContext = new QuinoaContext(activity.getApplicationContext());
        PeriodicServiceScheduler periodicServiceScheduler = PeriodicServiceSchedulerBuilder.build(QuinoaContext, null, null);
        try {
            Tracer.setEnabled(true);

            DeviceServices deviceServices = new DeviceServices(QuinoaContext);

            FCMVerification fcmVerification = new FCMVerification(
                    periodicServiceScheduler, new HasProperLibraries(new LibraryChecker()),
                    new HasProperFirebaseLibraries(),
                    new ConnectedToWifiAp(deviceServices),
                    new ConnectedToInternet(QuinoaContext, deviceServices));
            fcmVerification.start();
        } catch (GooglePlayServicesNotAvailableException exception) {
            Log.e(TAG, "FCM Verification", exception);
            showGooglePlayServicesErrorDialog(activity);
        } catch (Exception e) {
            // This broader catch comes after the Play Services one, which Java requires for the
            // narrower type to be reachable. A missing Play Services gets Google's resolution
            // dialog, and any other failure gets a plain message dialog.
            Log.e(TAG, "FCM Verification", e);
            showDialog(activity, e.getMessage());
        }
    }

    /**
     * Reached through Sense360Triggers.triggerInstantPersonalizedPlacesIdentifier and takes a
     * plain Context, so nothing here catches errors or shows a dialog, and exceptions propagate to
     * the caller. It uses only the five base constraints.
     */
    static void verifyPersonalizedPlacesIdentification(Context context, double homeLat, double homeLng, double workLat, double workLng) {
        QuinoaContext QuinoaContext = new QuinoaContext(context);
        createTestingNotificationChannel(QuinoaContext);
        PersonalizedPlacesIdentificationVerification personalizedPlacesIdentificationVerification =
                new PersonalizedPlacesIdentificationVerification(QuinoaContext, homeLat, homeLng, workLat, workLng, getTestingConstraints(QuinoaContext));
        personalizedPlacesIdentificationVerification.start();
    }
}
