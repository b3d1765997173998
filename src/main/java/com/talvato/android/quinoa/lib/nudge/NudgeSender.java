/*
 * Asks the user for missing location and activity-recognition permissions, both through runtime
 * prompts on a given activity and, optionally, through a notification whose tap leads to the app's
 * settings page. permissionNudge reads the current grants, builds the list of permissions to
 * prompt for, and then decides on its own whether to post the notification.
 * permissionNudgeNotification posts the notification without any checks. Tapping and dismissing
 * the notification go through the pending intents built here to the click and cancel receivers,
 * which read the INTENT_ACTION extra to confirm the source. Prompts, posts, and the receivers'
 * clicks and dismissals are all logged through GeneralEventLogger.
 */
package com.talvato.android.quinoa.lib.nudge;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.elritec.wheresmyandroid.R;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.surveys.NotificationChannelCreator;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;

import java.util.ArrayList;
import java.util.List;

public class NudgeSender {

    static final String PERMISSION_CHANNEL_ID = "com.talvato.android.quinoa.permission_notification_channel";
    static final String PERMISSION_CHANNEL_NAME = "Permission Notifications";
    /**
     * Fixed id, so posting again replaces an earlier nudge notification that is still shown
     * instead of adding another.
     */
    static final int NOTIFICATION_ID = 20200311;
    /**
     * Extra key and its two values; each receiver acts only when the extra matches its own value.
     */
    public static final String INTENT_ACTION = "intentAction";
    public static final String CLICK_INTENT_ACTION = "click_action";
    public static final String CANCEL_INTENT_ACTION = "cancel_action";
    private static final Tracer TRACER = new Tracer("NudgeSender");
    /**
     * Passed to requestPermissions; the grant results come back to the activity under this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    private QuinoaContext quinoaContext;

    public NudgeSender(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    /**
     * Both pending intents use request code 0, but they target different components, so they stay
     * distinct. ONE_SHOT lets each fire once; UPDATE_CURRENT refreshes the extras on an existing
     * match.
     */
    protected PendingIntent buildCancelIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0,
                new Intent(context, NudgeNotificationCancelReceiver.class)
                        .putExtra(INTENT_ACTION, CANCEL_INTENT_ACTION),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    protected PendingIntent buildClickIntent(Context context) {
        // From Android 12 a receiver started by a notification tap may not open an activity, so
        // there the tap opens the app's settings page itself, and the click receiver is not run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        // Before Android 12 the tap goes to the click receiver, which logs the click and then
        // opens the settings page.
        return PendingIntent.getBroadcast(context, 0,
                new Intent(context, NudgeNotificationClickReceiver.class)
                        .putExtra(INTENT_ACTION, CLICK_INTENT_ACTION),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Auto-cancel removes the notification when tapped. Tapping runs the click intent;
     * dismissing runs the cancel receiver.
     */
    protected Notification buildNotification(String message, String title, SdkManager sdkManager) {
        NotificationCompat.Builder notificationBuilder = quinoaContext.createNotificationBuilder();
        notificationBuilder.setSmallIcon(getNotificationIcon(sdkManager));
        notificationBuilder.setContentText(message);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setChannelId(PERMISSION_CHANNEL_ID);
        Context context = quinoaContext.getContext();
        notificationBuilder.setContentIntent(buildClickIntent(context));
        notificationBuilder.setDeleteIntent(buildCancelIntent(context));
        return notificationBuilder.build();
    }

    protected int getNotificationIcon(SdkManager sdkManager) {
        // Icon lookup order is the survey notification icon, then the foreground service icon,
        // then the bundled default. A value of 0 counts as unset at each step, so a config icon of
        // 0 also falls through to the default.
        int notificationIcon = sdkManager.getSurveyNotificationIcon();
        if (notificationIcon == 0) {
            ForegroundServiceConfig foregroundServiceConfig = sdkManager.getForegroundServiceConfig();
            notificationIcon = foregroundServiceConfig != null && foregroundServiceConfig.getNotificationIconId() != 0
                    ? foregroundServiceConfig.getNotificationIconId() : R.drawable.ic_survey_default;
        }
        return notificationIcon;
    }

    public void permissionNudge(Activity activity, PermissionChecker permissionChecker, boolean requestLocation, boolean requestNotification,
                                boolean requestActivityRecognition, String title, String message, SdkManager sdkManager) {
        List<String> permissionList = new ArrayList<>();
        // Grants are read once, up front; both the prompt list and the notification decision below
        // use these snapshots.
        boolean hasFineLocationAccess = permissionChecker.isFineLocationGranted(quinoaContext.getContext());
        boolean hasBackgroundLocationAccess = permissionChecker.isBackgroundLocationGranted(quinoaContext.getContext());
        boolean hasActivityRecognitionAccess = permissionChecker.isActivityRecognitionGranted(quinoaContext.getContext());
        if (requestLocation) {
            // Background location is requested only when it is missing and either fine location is
            // already granted or the OS is older than Android 11, because from Android 11 on it
            // must be requested after foreground access. Example: on Android 11 with neither
            // granted, only ACCESS_FINE_LOCATION is added; on Android 10, both are added,
            // background first.
            if (!hasBackgroundLocationAccess && (hasFineLocationAccess || Build.VERSION.SDK_INT < Build.VERSION_CODES.R)) {
                permissionList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
            if (!hasFineLocationAccess) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        if (!hasActivityRecognitionAccess && requestActivityRecognition) {
            permissionList.add(Manifest.permission.ACTIVITY_RECOGNITION);
        }
        // The list is empty when nothing is missing or nothing was requested, for example when
        // requestLocation and requestActivityRecognition are both false.
        if (permissionList.size() > 0) {
            showPermissionsPrompts(activity, permissionList);
        } else {
            TRACER.trace("NudgeSender not showing prompts, all permissions granted");
        }
        // Separate from the prompt branch: the notification is posted whenever requestNotification
        // is set and background location or activity recognition is missing, even if neither was
        // requested above. One call can therefore both prompt and notify.
        if ((!hasBackgroundLocationAccess || !hasActivityRecognitionAccess) && requestNotification) {
            showPermissionNotification(message, title, sdkManager);
        }
    }

    protected void showPermissionNotification(String message, String title, SdkManager sdkManager) {
        NotificationManager notificationManager = quinoaContext.getNotificationManager();
        NotificationChannelCreator notificationChannelCreator = new NotificationChannelCreator(notificationManager);
        // Notification channels exist only from API 26, so below that nothing is posted and no
        // sent event is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created at default importance only if it is absent.
            if (notificationManager.getNotificationChannel(PERMISSION_CHANNEL_ID) == null) {
                notificationChannelCreator.createChannelIfNotCreatedAndOnAtLeastOreo(PERMISSION_CHANNEL_ID, PERMISSION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            }
            notificationManager.notify(NOTIFICATION_ID, buildNotification(message, title, sdkManager));
            String nudgeNotificationSent = "Nudge notification sent";
            TRACER.trace(nudgeNotificationSent);
            logEvent(EventTypes.PERMISSION_NUDGE_SENT, getClass(), "showPermissionNotification", nudgeNotificationSent);
        } else {
            TRACER.trace("Not showing permission notification < API Level 26");
        }
    }

    protected void showPermissionsPrompts(Activity activity, List<String> permissions) {
        String permissionPromptMessage = "Nudge permission prompt sent";
        // Logged before the request, so the event records that a prompt was shown, not what the
        // user chose.
        logEvent(EventTypes.PERMISSION_NUDGE_SENT_PROMPT, getClass(), "showPermissionsPrompts", permissionPromptMessage);
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), PERMISSION_REQUEST_CODE);
    }

    protected void logEvent(EventTypes eventType, Class<?> caller, String methodName, String message) {
        // Every event in this class goes through here and is logged without a location.
        GeneralEventLogger.INSTANCE.logNoLoc(eventType, caller, methodName, message);
    }

    public void permissionNudgeNotification(SdkManager sdkManager, String message, String title) {
        showPermissionNotification(message, title, sdkManager);
    }
}
