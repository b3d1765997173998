/*
 * Holds the static start and stop logic behind the public facade. start records debug mode and the
 * start-called flag and requests an immediate config download. startService then ensures a user id
 * exists, asks ServiceController whether it may start, enables the SDK and schedules the periodic
 * location-permission check. stop reverses this: it disables the SDK, cancels scheduled work,
 * stops visit detection and leaves messaging topics. Every method shares one static Context,
 * stored on the first init, start, survey or nudge call and cleared at the end of stop; messaging
 * is reached through reflection, so the FCM module is optional.
 */
package com.talvato.android.quinoa.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.configuration.FCMSettings;
import com.talvato.android.quinoa.lib.errors.TopLevelExceptionHandlerHelper;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.nudge.NudgeSender;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;
import com.talvato.android.quinoa.lib.surveys.Sense360Survey;
import com.talvato.android.quinoa.lib.surveys.SurveyStore;
import com.talvato.android.quinoa.lib.surveys.SurveyValidator;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class Sense360Internal {

    private static final Tracer TRACER = new Tracer(Sense360Internal.class.getSimpleName());

    /**
     * Shared by all static methods, including the reflective messaging calls; outside the testing
     * setter it only ever holds an application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private Sense360Internal() {
        //prevent instantiation
    }

    @NonNull
    public static List<Sense360Survey> getPreviouslyDownloadedSurveys(Activity activity) {
        // Only fills the context when it is unset, so a context already stored by start or init is
        // kept.
        if (context == null) {
            context = activity.getApplicationContext();
        }
        QuinoaContext quinoaContext = new QuinoaContext(context);
        SurveyStore surveyStore = new SurveyStore(quinoaContext, new SurveyValidator());
        return surveyStore.getNewSurveys();
    }

    /**
     * Stores the context first, then installs the top-level exception handler.
     */
    static void init(Context context) {
        storeContextStatically(context);
        TopLevelExceptionHandlerHelper.createTopLevelExceptionHandler();
    }

    public static void nudgePermissions(Activity activity,
                                        boolean isPermissionRationaleShown,
                                        boolean showNotification,
                                        boolean pendingIntent,
                                        String notificationTitle,
                                        String notificationMessage) {
        if (context == null) {
            context = activity.getApplicationContext();
        }
        QuinoaContext quinoaContext = new QuinoaContext(context);
        SdkManager sdkManager = new SdkManager(quinoaContext);
        PermissionChecker permissionChecker = new PermissionChecker(new PermissionUtils(), false);
        NudgeSender nudgeSender = new NudgeSender(quinoaContext);
        nudgeSender.permissionNudge(activity, permissionChecker, isPermissionRationaleShown, showNotification, pendingIntent,notificationTitle, notificationMessage, sdkManager);
    }

    static int start(Context context, boolean shouldTraceLogging) {
        return start(context, shouldTraceLogging, SDKStartFrom.DEFAULT);
    }

    /**
     * Returns the ServiceController code unchanged, so callers of start receive START_OK,
     * START_NO_LOCATION_PERMISSION or any refusal code as-is.
     */
    private static int startService(QuinoaContext quinoaContext, SDKStartFrom from) {
        storeContextStatically(quinoaContext.getContext());

        UserDataManager userDataManager = new UserDataManager(quinoaContext);
        SdkManager sdkManager = new SdkManager(quinoaContext);
        ServiceController controller = ServiceControllerBuilder.build(quinoaContext, userDataManager, null, null, sdkManager, null, null);

        // When no user id is saved yet, a device-derived id is generated and persisted, so later
        // starts reuse the same id.
        String senseId = userDataManager.getUserId();
        if (TextUtils.isEmpty(senseId)) {
            senseId = new DeviceServices(quinoaContext).getSenseId();
            userDataManager.saveUserId(senseId);
        }

        // START_OK starts the SDK. START_NO_LOCATION_PERMISSION leaves it disabled but still
        // schedules the location permission check. Any other code returns without scheduling.
        int canStartService = controller.canStartService();
        switch (canStartService) {
            case ServiceController.START_OK:
                // The started flag is set only for START_OK; with START_NO_LOCATION_PERMISSION it
                // keeps its previous value.
                sdkManager.setSdkStarted(true);
                controller.enableSdk(senseId, from);
                break;
            case ServiceController.START_NO_LOCATION_PERMISSION:
                // does not enable the SDK, but still schedules the location check
                break;
            default:
                String debugMessage = "Failed to start Sense360 SDK 536 for user " + senseId + ". Result code = " + canStartService;
                TRACER.traceProductionDebugLog(debugMessage);
                return canStartService;
        }
        TRACER.trace("Scheduling periodic location check.");
        PeriodicServiceSchedulerBuilder.build(quinoaContext, null, null).scheduleLocationPermissionCheck();
        return canStartService;
    }

    /**
     * Each step runs in order inside one try block, so an exception skips every remaining step,
     * including clearing the started flag, and is only logged.
     */
    public static void stop(Context context) {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);

            SdkManager sdkManager = new SdkManager(quinoaContext);
            TimeHelper timeHelper = new TimeHelper();
            ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(quinoaContext, timeHelper);
            ServiceController controller = ServiceControllerBuilder.build(quinoaContext, null, null, null, sdkManager, null, null);
            controller.disableSdk();

            PeriodicServiceSchedulerBuilder.build(quinoaContext, scheduledServiceManager, null).cancelAll();
            VisitDetector visitDetector = VisitDetectorBuilder.build(quinoaContext);
            visitDetector.stop();
            // The unsubscribe call reads the static context, so it must run before the finally
            // block clears it.
            unsubscribeFromMessagingTopics();

            sdkManager.setSdkStarted(false);

        } catch (Exception ex) {
            TRACER.traceWarning("stop", ex);
        } finally {
            // Runs even on failure, so the next init or start stores a fresh context.
            resetContext();
        }
    }

    /**
     * The first stored context wins; later calls are ignored until resetContext clears it.
     */
    private static void storeContextStatically(Context context) {
        if (Sense360Internal.context == null) {
            Sense360Internal.context = context.getApplicationContext();
        }
    }

    /**
     * Looks up the optional messaging class by name and calls subscribeToTopics on a new instance
     * with the stored context and the verbose flag.
     */
    public static void subscribeToMessagingTopics(boolean verbose) {
        try {
            Class<?> messagingClass = Class.forName("com.talvato.android.quinoa_fcm.Sense360Messaging");
            Object messagingInstance = messagingClass.newInstance();
            Method subscribeToTopicsMethod = messagingClass.getMethod("subscribeToTopics", Context.class, Boolean.class);
            subscribeToTopicsMethod.invoke(messagingInstance, context, verbose);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException ex) {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            FCMSettings fcmSettings = new SdkManager(quinoaContext).getFCMConfig()
                    .getSettings();
            if (verbose) {
                TRACER.traceProductionDebugLog("FCM Verification: " + ex.getMessage());
            }
            if (fcmSettings.validate()) {
                TRACER.traceError(ex);
                GeneralEventLogger.INSTANCE.logNoLoc(
                        EventTypes.FIREBASE_ERROR,
                        Sense360Internal.class.getSimpleName(),
                        "subscribeToMessagingTopics",
                        "Exception subscribing to FCM topic: " + ex.getMessage()
                );
            }
        }
    }

    /**
     * Mirrors the subscribe path with unsubscribeFromTopics, but it has no verbose logging.
     */
    public static void unsubscribeFromMessagingTopics() {
        try {
            Class<?> messagingClass = Class.forName("com.talvato.android.quinoa_fcm.Sense360Messaging");
            Object messagingInstance = messagingClass.newInstance();
            Method unsubscribeFromTopicsMethod = messagingClass.getMethod("unsubscribeFromTopics", Context.class);
            unsubscribeFromTopicsMethod.invoke(messagingInstance, context);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException ex) {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            FCMSettings fcmSettings = new SdkManager(quinoaContext).getFCMConfig()
                    .getSettings();
            if (fcmSettings.validate()) {
                TRACER.traceError(ex);
                GeneralEventLogger.INSTANCE.logNoLoc(
                        EventTypes.FIREBASE_ERROR,
                        Sense360Internal.class.getSimpleName(),
                        "unsubscribeFromMessagingTopics",
                        "Exception unsubscribing to FCM topic: " + ex.getMessage()
                );
            }
        }
    }

    /**
     * Order: store the context, request a config download, then record debug mode and the
     * start-called flag before the start checks run. Any exception is logged and 1 is returned
     * instead of a controller code.
     */
    public static int start(Context context, boolean shouldTraceLogging, SDKStartFrom from) {
        try {
            storeContextStatically(context);

            QuinoaContext quinoaContext = new QuinoaContext(context);

            PeriodicServiceSchedulerBuilder.build(quinoaContext).triggerInstantConfigDownloading(false, null);
            SdkManager sdkManager = new SdkManager(quinoaContext);
            sdkManager.setInDebugMode(shouldTraceLogging);
            sdkManager.setStartCalled(true);
            return startService(quinoaContext, from);

        } catch (Exception ex) {
            TRACER.traceWarning("start", ex);
        }

        return 1;
    }

    @VisibleForTesting
    public static Context getApplicationContext() {
        return context;
    }

    private static void resetContext() {
        context = null;
    }

    /**
     * Unlike storeContextStatically, this overwrites any stored context and does not convert the
     * argument to an application context.
     */
    public static void storeContextStaticallyForTesting(Context context) {
        Sense360Internal.context = context;
    }

    /**
     * Tells enableSdk and SdkStartWorker what caused a start; FROM_FCM_TOPIC makes the worker log
     * an FCM start event.
     */
    public enum SDKStartFrom {
        DEFAULT,
        FROM_FCM_TOPIC,
    }
}
