package com.talvato.android.quinoa.lib;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.events.GenericEventData;
import com.talvato.android.quinoa.lib.surveys.NotificationPrefsManager;
import com.talvato.android.quinoa.lib.surveys.NotificationPrefsValidator;
import com.talvato.android.quinoa.lib.surveys.Sense360Survey;
import com.talvato.android.quinoa.lib.surveys.ThirdPartyClickNotificationReceiver;
import com.talvato.android.quinoa.lib.surveys.external.InvalidNotificationDataException;
import com.talvato.android.quinoa.lib.surveys.external.InvalidNotificationPrefsException;
import com.talvato.android.quinoa.lib.surveys.external.NotificationClickData;
import com.talvato.android.quinoa.lib.notifications.external.NotificationPrefs;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.users.external.InvalidThirdPartyUserIdException;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;
import com.talvato.android.quinoa.lib.visit.external.NotificationConfigurator;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;
import com.talvato.android.quinoa.lib.visitannotator.demographic.external.DemographicData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Public entry point for the SDK. Most calls catch their own exceptions and fall back to a default
 * value, so they do not throw into the host app.
 */
public final class Sense360 {

    private static final Tracer TRACER = new Tracer(Sense360.class.getSimpleName());

    private Sense360() {
        // prevent instantiation
    }

    /**
     * Controls whether multiple surveys can be shown at the same time.
     *
     * @param context Context object
     */
    public static void disableMultipleSurveys(Context context) {
        toggleMultipleSurveysState(context, false);
    }

    /**
     * Controls whether the notification will be displayed to users before displaying a survey.
     *
     * @param context Context object
     */
    public static void disableSurveyNotifications(Context context) {
        toggleSurveyNotificationsState(context, false);
    }

    /**
     * Controls whether multiple surveys can be shown at the same time.
     *
     * @param context Context object
     */
    public static void enableMultipleSurveys(Context context) {
        toggleMultipleSurveysState(context, true);
    }

    /**
     * Enables showing the notification to users before displaying a survey.
     *
     * @param context           Context object
     * @param notificationIcon  icon for the survey notification
     */
    public static void enableSurveyNotifications(Context context, int notificationIcon) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        SdkManager sdkManager = new SdkManager(quinoaContext);
        // The icon is saved before notifications are switched on, so they are never enabled
        // without an icon set.
        sdkManager.setSurveyNotificationIcon(notificationIcon);
        toggleSurveyNotificationsState(context, true);
    }

    /**
     * Returns null on any failure, so callers must handle null.
     */
    public static ForegroundServiceConfig getForegroundServiceDetails(Context context) {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            SdkManager sdkManager = new SdkManager(quinoaContext);
            return sdkManager.getForegroundServiceConfig();
        } catch (Exception ex) {
            TRACER.traceError(ex);
            return null;
        }
    }

    /**
     * A check to see if the Sense360 SDK has been started.
     *
     * @param context Context object
     * @return true if SDK is started
     */
    public static boolean hasBeenStarted(Context context) {
        // Returns false on error, so an error looks the same as "not started".
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            return new SdkManager(quinoaContext).isSdkStarted();
        } catch (Exception ex) {
            TRACER.traceError(ex);
            return false;
        }
    }

    /**
     * Check if survey notifications are enabled.
     *
     * @param context Context object
     * @return false on error or if survey notifications are disabled
     */
    public static boolean isSurveyNotificationsEnabled(Context context) {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            return new SdkManager(quinoaContext).canShowSurveyNotifications();
        } catch (Exception ex) {
            TRACER.traceWarning("isSurveyNotificationsEnabled", ex);
            return false;
        }
    }

    /**
     * Check if the user is opted out.
     *
     * @param context Context object
     * @return true if the user is opted out, false otherwise or on error
     */
    public static boolean isUserOptedOut(Context context) {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            return new SdkManager(quinoaContext).isOptedOut();
        } catch (Exception ex) {
            TRACER.traceWarning("isUserOptedOut", ex);
            return false;
        }
    }

    /**
     * Logs the first caller outside the SDK that invoked the start method.
     */
    private static void logSDKStartCallerEvent() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        boolean startFound = false;
        for (StackTraceElement element : stackTraceElements) {
            // startFound is set only after this check, so the "start" frame itself is never the
            // one reported.
            if (startFound && !element.getClassName().startsWith("com.talvato.android.quinoa.lib")) {
                Map<String, String> fields = new HashMap<>();
                fields.put("class_name", element.getClassName());
                fields.put("method_name", element.getMethodName());
                fields.put("line_number", String.valueOf(element.getLineNumber()));
                GenericEventData eventData = new GenericEventData(new Date(), EventTypes.SDK_START, fields);

                GeneralEventLogger.INSTANCE.log(eventData, false);

                String info = "SDK_START Logged successfully: "
                        + "class_name = " + element.getClassName() + ", "
                        + "method_name = " + element.getMethodName() + ", "
                        + "line_number = " + element.getLineNumber();
                TRACER.trace(info);
                break;
            }
            // Matches any method named start, including Sense360.start and Sense360Internal.start.
            // The package filter above skips the SDK's own frames.
            if ("start".equals(element.getMethodName())) {
                startFound = true;
            }
        }
    }

    /**
     * Used to track notification clicks when partner handles the displaying of survey notifications.
     * @param context           Context object
     * @param notificationClickData     notification click data
     * @throws InvalidNotificationDataException when the notification click data is invalid
     */
    public static void notificationClicked(Context context, NotificationClickData notificationClickData)
            throws InvalidNotificationDataException {
        // The argument is validated before the try block, so these exceptions reach the caller;
        // errors during the broadcast are only traced.
        if (notificationClickData == null) {
            throw new InvalidNotificationDataException("Notification click data is null.");
        }

        if (TextUtils.isEmpty(notificationClickData.getNotificationId())) {
            throw new InvalidNotificationDataException("Notification id missing from notification click data.");
        }

        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            Intent intent = quinoaContext.createIntent(ThirdPartyClickNotificationReceiver.class);
            intent.putExtra("extra_notification_id", notificationClickData.getNotificationId());
            quinoaContext.sendBroadcast(intent);
        } catch (Exception e) {
            TRACER.traceWarning("notificationClicked", e);
        }
    }

    /**
     * Tell the SDK that the partner app's foreground service is available
     * for use with the SDK's notifications
     * @param context   Context object
     */
    public static void notifyForegroundNotificationAvailable(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        VisitDetectorBuilder.build(quinoaContext).restartLocationUpdates();
    }

    /**
     * Nudge permissions if not granted to the SDK.
     *
     * @param activity Activity class, must not be null
     * @param isBackground if the app is running in background
     * @param showNotification if the custom notification should be shown or not
     * @param pendingShown   if there is an pending intent
     * @param notificationTitle   title of the notification, required when showNotification is set
     * @param notificationMessage message of the notification, required when showNotification is set
     *
     * @throws Exception when activity is null, or notificationTitle and notificationMessage
     *     is required and not supplied
     */
    public static void nudgePermissions(final Activity activity,
                                        boolean isBackground,
                                        boolean showNotification,
                                        boolean pendingShown,
                                        String notificationTitle,
                                        String notificationMessage)
            throws Exception {
        // Validation errors are traced and then rethrown, so the caller sees every failure.
        try {
            if (activity == null) {
                throw new Exception("nudgePermissions: activity must not be null");
            }

            if (showNotification) {
                if (notificationTitle == null || notificationTitle.isEmpty()) {
                    throw new Exception("nudgePermissions: notificationTitle must specified for a notification to be shown");
                }

                if (notificationMessage == null || notificationMessage.isEmpty()) {
                    throw new Exception("nudgePermissions: notificationMessage must specified for a notification to be shown");
                }
            }
            // The title and message are passed on even when showNotification is false, in which
            // case they may be null.
            Sense360Internal.nudgePermissions(activity, isBackground, showNotification, pendingShown, notificationTitle, notificationMessage);
        } catch (Exception exception) {
            TRACER.traceError(exception);
            throw exception;
        }
    }

    /**
     * Saves demographic data for the user.
     *
     * @param context            Context object
     * @param demographicData    demographic data for the user
     */
    public static void passDemographicData(Context context, DemographicData demographicData) {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            UserDataManager userDataManager = new UserDataManager(quinoaContext);

            userDataManager.saveDemographicData(demographicData);
        } catch (Exception ex) {
            TRACER.traceWarning("passDemographicData", ex);
        }
    }

    /**
     * Saves the third party user id.
     *
     * @param context           Context object
     * @param userId    third party user id
     * @throws InvalidThirdPartyUserIdException when third party user id is invalid.
     */
    public static void passThirdPartyUserId(Context context, String userId) throws InvalidThirdPartyUserIdException {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            UserDataManager userDataManager = new UserDataManager(quinoaContext);
            userDataManager.saveThirdPartyUserId(userId);
        } catch (InvalidThirdPartyUserIdException ex) {
            throw ex;
        } catch (Exception ex) {
            TRACER.traceWarning("passThirdPartyUserId", ex);
        }
    }

    /**
     * Sets the {@link NotificationConfigurator} class used for the notification of the SDK's foreground service.
     *
     * @param context        Context instance. Must not be null.
     * @param configuratorClass The Configurator Class that is to be called. Must not be null.
     */
    public static void setForegroundNotificationConfigurator(@NonNull Context context, @NonNull Class<? extends NotificationConfigurator> configuratorClass) {
        // The @NonNull annotations are not enforced at runtime, so this check makes null arguments
        // fail early.
        if (context == null || configuratorClass == null) {
            throw new IllegalArgumentException("Sense360.setForegroundNotificationConfigurator error: context and configurator are required");
        }

        QuinoaContext quinoaContext = new QuinoaContext(context);
        SdkManager sdkManager = new SdkManager(quinoaContext);

        sdkManager.setForegroundNotificatioConfigurator(configuratorClass.getName());
    }

    /**
     * Set the notification preferences of the partner app for the SDK
     *
     * @param context           Context object
     * @param notificationPrefs partner app notification preferences for the SDK
     */
    public static void setNotificationPreferences(Context context, NotificationPrefs notificationPrefs)
        throws InvalidNotificationPrefsException {
        NotificationManager notificationManager;
        QuinoaContext quinoaContext;
        NotificationPrefsManager notificationPrefsManager;
        NotificationPrefsValidator notificationPrefsValidator;

        try {
            quinoaContext = new QuinoaContext(context);
            notificationManager = (NotificationManager) quinoaContext.getSystemService(Context.NOTIFICATION_SERVICE);
        } catch(Exception exception) {
            TRACER.traceError(exception);
            return;
        }

        notificationPrefsValidator = new NotificationPrefsValidator(notificationManager);

        // Kept outside any try block so that InvalidNotificationPrefsException reaches the caller
        // before anything is saved.
        notificationPrefsValidator.validate(notificationPrefs);

        try {
            notificationPrefsManager = new NotificationPrefsManager(quinoaContext);
            notificationPrefsManager.saveNotificationPrefs(notificationPrefs);
        } catch(Exception exception) {
            TRACER.traceError(exception);
        }
    }

    /**
     * Start the Sense360 SDK for this app.
     *
     * @param context Context object
     * @param shouldTraceLogging whether the SDK runs in debug mode
     * @return an int representing the result of the starting the SDK.
     */
    public static int start(Context context, boolean shouldTraceLogging) {
        // Starts the SDK first and only then logs the caller, so the caller is logged even when
        // start fails.
        int result = Sense360Internal.start(context, shouldTraceLogging);

        logSDKStartCallerEvent();

        return result;
    }

    /**
     * Enables / disables showing multiple surveys at the same time.
     *
     * @param context Context object
     * @param enable Whether or not multiple surveys should be allowed to be shown at the same time.
     */
    private static void toggleMultipleSurveysState(Context context, boolean enable) {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            new SdkManager(quinoaContext).setMultipleSurveysEnabled(enable);
        } catch (Exception ex) {
            TRACER.traceWarning("toggleMultipleSurveysState", ex);
        }
    }

    /**
     * Enables / disables showing the notification to users before a survey is ready / shown.
     *
     * @param context Context object
     * @param enable Whether or not the notification should be shown to users.
     */
    private static void toggleSurveyNotificationsState(Context context, boolean enable) {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            new SdkManager(quinoaContext).setShowSurveyNotifications(enable);
        } catch (Exception ex) {
            TRACER.traceWarning("toggleSurveyNotificationsState", ex);
        }
    }

    /**
     * Updates the Foreground Service configuration settings
     *
     * @param context               Context object
     * @param foregroundServiceConf The Sense360 Foreground Service Config to use
     *
     * @throws Exception            In case there was a problem updating Foreground Service
     */
    public static void updateForegroundService(Context context, ForegroundServiceConfig foregroundServiceConf) throws Exception {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            SdkManager sdkManager = new SdkManager(quinoaContext);

            // Each named class must be loadable and the icon resource must exist before the config
            // is saved. Otherwise the exception is traced, rethrown, and nothing is stored.
            String customMoreInfo = foregroundServiceConf.getCustomMoreInfoActivityName();
            if (customMoreInfo != null) {
                try {
                    Class.forName(customMoreInfo);
                } catch (Exception ex) {
                    throw ex;
                }
            }

            String customLaunchActivity = foregroundServiceConf.getCustomLaunchActivityName();
            if (customLaunchActivity != null) {
                try {
                    Class.forName(customLaunchActivity);
                } catch (Exception ex) {
                    throw ex;
                }
            }

            int customIconId = foregroundServiceConf.getNotificationIconId();
            // An icon id of 0 means no custom icon, so it is not checked.
            if (customIconId != 0) {
                try {
                    quinoaContext.getContext().getResources().getResourceName(customIconId);
                } catch (Resources.NotFoundException ex) {
                    throw ex;
                }
            }

            // Reached only when every check above has passed.
            sdkManager.saveForegroundServiceConfig(foregroundServiceConf);

        } catch (Exception ex) {
            TRACER.traceError(ex);
            throw ex;
        }
    }

    /**
     * Opt the user into the Sense360 SDK.
     *
     * @param context Context object
     * @return an int representing the result of the starting the SDK.
     */
    public static int userOptIn(Context context) {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            SdkManager sdkManager = new SdkManager(quinoaContext);

            // The opt-out flag is cleared before start so that the start is not blocked. The
            // current debug mode is kept.
            sdkManager.setOptedOut(false);
            return start(context, sdkManager.isInDebugMode());
        } catch (Exception ex) {
            TRACER.traceWarning("userOptIn", ex);
            // Returns 1 on failure, the same code Sense360Internal.start uses for an exception.
            return 1;
        }
    }

    /**
     * Opt the user out of the Sense360 SDK.
     *
     * @param context Context object
     */
    public static void userOptOut(Context context) {
        try {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            // The opt-out flag is saved before stop, so it stays set even if stop fails partway.
            new SdkManager(quinoaContext).setOptedOut(true);

            Sense360Internal.stop(context);

        } catch (Exception ex) {
            TRACER.traceWarning("userOptOut", ex);
        }
    }

    /**
     * Returns newly downloaded surveys.
     *
     * @param activity Activity object
     * @return a list of previously downloaded surveys
     */
    public static List<Sense360Survey> getPreviouslyDownloadedSurveys(Activity activity) {
        return Sense360Internal.getPreviouslyDownloadedSurveys(activity);
    }
}
