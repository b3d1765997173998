/*
 * Builds and posts the notification shown for the foreground service, driven by the
 * ForegroundServiceConfig held by SdkManager. buildNotification creates the channel on Android O
 * and later, adds a tap intent when configured, picks an icon, sets title and text, attaches More
 * Info and Hide actions, and finally hands the builder to an optional NotificationConfigurator.
 * When a run id is present it is written into each intent as an extra and copied from there into
 * event details, which are logged through GeneralEventLogger while the intents are being built.
 * showNotification wires this to the NotificationManager.
 */
package com.talvato.android.quinoa.lib.visit.foregroundservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.R;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.visit.DataOptOutWebViewActivity;
import com.talvato.android.quinoa.lib.visit.external.NotificationConfigurator;

import java.util.HashMap;
import java.util.Map;

public class ForegroundServiceNotification {

    @VisibleForTesting
    static final String FOREGROUND_NOTIFICATIONS_CHANNEL_ID = "com.talvato.android.quinoa.data_collection_channel";
    @VisibleForTesting
    static final String FOREGROUND_NOTIFICATIONS_CHANNEL_NAME = "Location Notifications";
    @VisibleForTesting
    static final String MORE_INFO_URL = "https://privacy.sdk-vendor.example/data_optout";
    /**
     * Used both as the intent extra name and as the event detail key, so the run id keeps one name
     * from intent to log.
     */
    private static final String TRAVEL_AND_ARRIVAL_FOREGROUND_SERVICE_RUN_ID = "run_id";
    private Tracer tracer = new Tracer(getClass().getSimpleName());
    private Context applicationContext;
    private QuinoaContext quinoaContext;
    private SdkManager sdkManager;
    private UserDataManager userDataManager;
    private GeneralEventLogger generalEventLogger;
    private final static String MORE_INFO_URL_KEY = "url";
    private final static String MORE_INFO_ACTIVITY_KEY = "activity";
    private final static String LAUNCH_INTENT_KEY = "launch_intent";

    /**
     * When null, no run id extra is added to intents and no run id appears in logged details.
     */
    private String travelAndArrivalForegroundServiceRunId;

    public ForegroundServiceNotification(QuinoaContext quinoaContext) {
        this.applicationContext = quinoaContext.getContext().getApplicationContext();
        this.quinoaContext = quinoaContext;
        this.sdkManager = quinoaContext.getSdkManager();
        this.userDataManager = quinoaContext.getUserDataManager();
        this.generalEventLogger = quinoaContext.getGeneralEventLogger();
    }

    private void addRunIdToEventDetailValues(final Map<String, String> eventDetails, final Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().containsKey(TRAVEL_AND_ARRIVAL_FOREGROUND_SERVICE_RUN_ID)) {
            eventDetails.put(TRAVEL_AND_ARRIVAL_FOREGROUND_SERVICE_RUN_ID, intent.getExtras().getString(TRAVEL_AND_ARRIVAL_FOREGROUND_SERVICE_RUN_ID));
        }
    }

    /**
     * Mutates the given intent in place and returns it, so callers may ignore the result.
     */
    private Intent addRunIdToForegroundNotificationIntent(final Intent intent) {
        if (getTravelAndArrivalForegroundServiceRunId() != null) {
            intent.putExtra(TRAVEL_AND_ARRIVAL_FOREGROUND_SERVICE_RUN_ID, getTravelAndArrivalForegroundServiceRunId());
        }
        return intent;
    }

    private String getMoreInfoUrl() {
        String appName = quinoaContext.getAppName();
        // Query carries user id, p=2 and app id; appname is appended only when non-empty, e.g. a
        // null name yields a URL ending at the app id plus a traced warning.
        String moreInfoUrl = MORE_INFO_URL + "?user_id=" + userDataManager.getUserId() + "&p=2" + "&app_id=" + quinoaContext.getAppId();
        if (appName != null && !appName.isEmpty()) {
            return moreInfoUrl + "&appname=" + appName;
        } else {
            tracer.traceWarning("More info URL: Missing app name.");
            return moreInfoUrl;
        }
    }

    /**
     * Log a notification event
     *
     * @param eventType   the event type, general.
     * @param eventName   the name of the click event (button clicked)
     * @param launchIntent the intent generated when the foreground service notification was tapped
     */
    private void logForegroundNotificationClickEventWithIntent(EventTypes eventType, String eventName, Intent launchIntent) {
        Map<String, String> details = new HashMap<>();
        // Start with common attributes
        addRunIdToEventDetailValues(details, launchIntent);

        // An intent without an explicit component logs only the run id, if any.
        if (launchIntent.getComponent() != null) {
            details.put(LAUNCH_INTENT_KEY,  launchIntent.getComponent().getClassName());
        }

        generalEventLogger.logNoLoc(eventType, this.getClass(), eventName, details);
    }

    /**
     * Log a notification event
     *
     * @param eventType   the event type, general.
     * @param eventName   the name of the click event (button clicked)
     * @param moreInfoIntent the intent generated when more info button was tapped
     * @param activityName the activity class name executed for the Intent passed as argument
     */
    private void logForegroundNotificationMoreInfoClickEventWithActivity(EventTypes eventType, String eventName, Intent moreInfoIntent, String activityName) {
        Map<String, String> details = new HashMap<>();
        // Start with common attributes
        addRunIdToEventDetailValues(details, moreInfoIntent);
        details.put(MORE_INFO_ACTIVITY_KEY,  activityName);

        generalEventLogger.logNoLoc(eventType, this.getClass(), eventName, details);
    }

    /**
     * Log a notification event
     *
     * @param eventType   the event type, general.
     * @param eventName   the name of the click event (button clicked)
     * @param moreInfoIntent the intent generated when more info button was tapped
     * @param url the url used in a web activity
     */
    private void logForegroundNotificationMoreInfoClickEventWithUrl(EventTypes eventType, String eventName, Intent moreInfoIntent, String url) {
        Map<String, String> details = new HashMap<>();
        // Start with common attributes
        addRunIdToEventDetailValues(details, moreInfoIntent);
        details.put(MORE_INFO_URL_KEY,  url);

        generalEventLogger.logNoLoc(eventType, this.getClass(), eventName, details);
    }

    /**
     * Starts from the app's launch intent; a custom launch activity from the config replaces it
     * when its class loads.
     */
    private PendingIntent notificationContentIntent(QuinoaContext quinoaContext) {
        Intent i = quinoaContext.getLaunchIntentForApp();
        addRunIdToForegroundNotificationIntent(i);

        String customActivityName = getCustomActivityLaunchName();
        // If the class can't be loaded or linked, the launch intent is kept and only an error is
        // traced; no click event is logged in that case.
        if (customActivityName != null) {
            try {
                Class customActivityClass = Class.forName(customActivityName);
                i = new Intent(applicationContext, customActivityClass);
                logForegroundNotificationMoreInfoClickEventWithActivity(EventTypes.VD_FOREGROUND_NOTIFICATION_MORE_INFO, "onNotificationClicked", i, customActivityName);
            } catch (ClassNotFoundException | LinkageError e) {
                tracer.traceError(new RuntimeException("Cannot find Class for custom Notification Clicked Activity"));
            }
        } else {
            logForegroundNotificationClickEventWithIntent(EventTypes.VD_FOREGROUND_NOTIFICATION_CLICK, "onNotificationClicked", i);
        }

        // Launch the activity in a new, cleared task
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK clears any existing task before the activity starts;
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent with
        // request code 0.
        return PendingIntent.getActivity(applicationContext, 0,
                i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Opens the system settings page for this app's notification channel, where the user can turn
     * it off; this screen exists from Android O onward.
     */
    private NotificationCompat.Action notificationHideAction() {
        Intent hideIntent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, applicationContext.getPackageName())
                .putExtra(Settings.EXTRA_CHANNEL_ID, FOREGROUND_NOTIFICATIONS_CHANNEL_ID).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Logged each time the action is built, with empty details.
        generalEventLogger.logNoLoc(EventTypes.VD_FOREGROUND_NOTIFICATION_HIDE, getClass(), "onHideClicked", "");
        // Request code 1 keeps this PendingIntent distinct from the code 0 ones used for the tap
        // and More Info actions.
        PendingIntent hideAction = PendingIntent.getActivity(applicationContext, 1, hideIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Action.Builder(0, "Hide Notification", hideAction).build();
    }

    /**
     * Defaults to the in-SDK web view with a More Info URL; a configured custom activity replaces
     * it when its class loads.
     */
    private NotificationCompat.Action notificationMoreInfoAction() {
        Intent moreInfoIntent = new Intent(applicationContext, DataOptOutWebViewActivity.class);

        String customMoreInfoActivityName = sdkManager.getForegroundServiceConfig().getCustomMoreInfoActivityName();
        if (customMoreInfoActivityName != null) {
            try {
                Class customMoreInfoActivityClass = Class.forName(customMoreInfoActivityName);
                moreInfoIntent = new Intent(applicationContext, customMoreInfoActivityClass);
                logForegroundNotificationMoreInfoClickEventWithActivity(EventTypes.VD_FOREGROUND_NOTIFICATION_MORE_INFO, "onMoreInfoClicked", moreInfoIntent, customMoreInfoActivityName);
            }  catch (ClassNotFoundException | LinkageError e) {
                tracer.traceError(new RuntimeException("Cannot find Class for custom More Info Activity"));
            }
        } else {
            String moreInfoUrl = getMoreInfoUrl();
            // The same URL is logged under MORE_INFO_URL_KEY, whose value is also url.
            moreInfoIntent.putExtra("url", moreInfoUrl);
            logForegroundNotificationMoreInfoClickEventWithUrl(EventTypes.VD_FOREGROUND_NOTIFICATION_MORE_INFO, "onMoreInfoClicked", moreInfoIntent, moreInfoUrl);
        }

        // Done after the branch so the run id lands on whichever intent was finally chosen.
        addRunIdToForegroundNotificationIntent(moreInfoIntent);
        moreInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent moreInfoAction = PendingIntent.getActivity(applicationContext, 0, moreInfoIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Action.Builder(0, "More Info", moreInfoAction).build();
    }

    /**
     * Side effects besides building: the channel may be created and click, More Info and Hide
     * events are logged on each call.
     */
    @VisibleForTesting
    public Notification buildNotification(ForegroundServiceConfig foregroundServiceConfig) {
        NotificationCompat.Builder builder = quinoaContext.createNotificationBuilder();
        // Create the notification channel if needed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; on older versions the channel id set below is
            // ignored by the platform.
            quinoaContext.createNotificationChannel(FOREGROUND_NOTIFICATIONS_CHANNEL_ID, FOREGROUND_NOTIFICATIONS_CHANNEL_NAME);
        }

        // openAppOnClick treats a null flag as false, so no content intent is set then.
        if (foregroundServiceConfig.openAppOnClick()) {
            builder.setContentIntent(notificationContentIntent(quinoaContext));
        }

        // Set the icon
        int iconId = foregroundServiceConfig.getNotificationIconId();
        // Icon order: config icon, then app icon, then bundled default; e.g. config 0 with an app
        // icon set uses the app icon.
        if (iconId != 0) {
            builder.setSmallIcon(iconId);
        } else if (quinoaContext.getApplicationInfo().icon != 0) {
            builder.setSmallIcon(quinoaContext.getApplicationInfo().icon);
        } else {
            builder.setSmallIcon(R.drawable.ic_survey_default);
        }

        builder.setContentTitle(foregroundServiceConfig.getTitle());
        builder.setContentText(foregroundServiceConfig.getMessage());
        builder.addAction(notificationMoreInfoAction());
        builder.addAction(notificationHideAction());
        // Not ongoing, so the user can swipe it away.
        builder.setOngoing(false);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setVibrate(new long[0]);
        // Set on every build; the configurator runs afterwards and can still change it.
        builder.setChannelId(FOREGROUND_NOTIFICATIONS_CHANNEL_ID);

        // Runs last so its changes override every default set above; a null configurator leaves
        // the builder as is.
        NotificationConfigurator configurator = sdkManager.getForegroundNotificatioConfigurator();
        if (configurator != null) {
            configurator.configure(applicationContext, builder);
        }
        return builder.build();
    }

    @VisibleForTesting
    String getCustomActivityLaunchName() {
        ForegroundServiceConfig foregroundServiceConfig = sdkManager.getForegroundServiceConfig();
        if (foregroundServiceConfig != null) {
            return foregroundServiceConfig.getCustomLaunchActivityName();
        }
        return null;
    }

    public void showNotification() {
        Notification notification = buildNotification(sdkManager.getForegroundServiceConfig());
        // A fixed id means each call replaces the previously posted notification rather than
        // adding another.
        quinoaContext.getNotificationManager().notify(201410141, notification);
    }

    @VisibleForTesting
    String getTravelAndArrivalForegroundServiceRunId() {
        return travelAndArrivalForegroundServiceRunId;
    }
}
