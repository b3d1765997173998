/*
 * Builds and posts a single survey notification under a fixed id, choosing its channel first on
 * Oreo and later. send resolves the channel: it uses the app's own channel from NotificationPrefs
 * when that channel exists, and otherwise creates and uses the default one. buildNotification then
 * sets the icon, text and alert defaults, and attaches click and dismiss PendingIntents. Both
 * intents open SurveyNotificationActivity and carry the survey's id, redirect handler and title
 * text id. Because every post and cancel uses NOTIFICATION_ID, a new send replaces the visible
 * survey notification, and clearNotification removes it.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.annotation.DrawableRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.elritec.wheresmyandroid.R;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.notifications.external.NotificationPrefs;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;

/**
 * NotificationSender is used to send SurveyNotifications.  The SurveyNotification represents the
 * information that should be displayed on the notification.  Only one notification will be sent at a
 * given moment.  It will use the corresponding NotificationPrefs to determine the appropriate
 * channel.  If the channel does not exist, is deleted, or is not set, the default channel will be used.
 */
public class NotificationSender {

    private static final Tracer TRACER = new Tracer(NotificationSender.class.getSimpleName());

    static final String DEFAULT_CHANNEL_NAME = "Survey Opportunities";
    static final String DEFAULT_CHANNEL_ID = "com.talvato.android.quinoa.notification_channel";
    /**
     * Shared by send and clearNotification, so at most one survey notification is shown; posting
     * again overwrites the current one in place.
     */
    static final int NOTIFICATION_ID = 999;

    // Used in notification and activity to determine notification id
    public static final String EXTRA_NOTIFICATION_ID = "extra_notification_id";
    /**
     * Both the click and the cancel intent carry this key and the redirect handler key; only the
     * click intent also carries EXTRA_SURVEY_URL.
     */
    static final String EXTRA_TITLE_TEXT_ID = "extra_title_text_id";
    static final String EXTRA_REDIRECT_HANDLER = "extra_redirect_handler";
    // Used only in the notification to determine survey URL
    static final String EXTRA_SURVEY_URL = "extra_survey_url";

    // Determines what the main action is when the user taps the notification
    static final String SENSE360_REDIRECT_HANDLER = "sense360";
    static final String APP_REDIRECT_HANDLER = "app";

    private QuinoaContext quinoaContext;
    private ConfigProvider configProvider;
    private NotificationManager notificationManager;
    private NotificationPrefsManager notificationPrefsManager;
    private NotificationChannelCreator notificationChannelCreator;
    private SdkManager sdkManager;

    public NotificationSender(QuinoaContext quinoaContext,
                              ConfigProvider configProvider,
                              NotificationManager notificationManager,
                              NotificationPrefsManager notificationPrefsManager,
                              NotificationChannelCreator notificationChannelCreator,
                              SdkManager sdkManager) {
        this.quinoaContext = quinoaContext;
        this.configProvider = configProvider;
        this.notificationManager = notificationManager;
        this.notificationPrefsManager = notificationPrefsManager;
        this.notificationChannelCreator = notificationChannelCreator;
        this.sdkManager = sdkManager;
    }

    /**
     * Used as the delete intent. Both PendingIntents use request code 0, so only their different
     * actions keep them distinct. FLAG_UPDATE_CURRENT makes a later survey overwrite the extras of
     * an earlier pending intent with the same action. FLAG_ONE_SHOT lets it fire only once, and
     * FLAG_IMMUTABLE stops the receiver from altering the intent.
     */
    private PendingIntent buildCancelIntent(Context context, SurveyNotification surveyNotification) {
        Intent intent = new Intent(context, SurveyNotificationActivity.class)
                .setAction("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CANCELED")
                .putExtra(EXTRA_NOTIFICATION_ID, surveyNotification.getId())
                .putExtra(EXTRA_REDIRECT_HANDLER, surveyNotification.getRedirectHandler())
                .putExtra(EXTRA_TITLE_TEXT_ID, surveyNotification.getTitleTextId());
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Same shape as the cancel intent apart from its action and the added survey URL, which is the
     * only place the URL travels to the activity.
     */
    private PendingIntent buildClickIntent(Context context, SurveyNotification surveyNotification) {
        Intent intent = new Intent(context, SurveyNotificationActivity.class)
                .setAction("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CLICKED")
                .putExtra(EXTRA_NOTIFICATION_ID, surveyNotification.getId())
                .putExtra(EXTRA_SURVEY_URL, surveyNotification.getUrl())
                .putExtra(EXTRA_REDIRECT_HANDLER, surveyNotification.getRedirectHandler())
                .putExtra(EXTRA_TITLE_TEXT_ID, surveyNotification.getTitleTextId());

        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Notification buildNotification(SurveyNotification surveyNotification, String channelId) {
        NotificationCompat.Builder notificationBuilder = quinoaContext.createNotificationBuilder();
        notificationBuilder.setSmallIcon(getNotificationIcon());
        notificationBuilder.setContentTitle(surveyNotification.getTitle());
        notificationBuilder.setContentText(surveyNotification.getText());
        // Auto-cancel removes the notification when the user taps it, so the click intent is the
        // user's last chance to act on it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(getNotificationDefaults());
        notificationBuilder.setChannelId(channelId);
        Context context = quinoaContext.getContext();
        notificationBuilder.setContentIntent(buildClickIntent(context, surveyNotification));
        notificationBuilder.setDeleteIntent(buildCancelIntent(context, surveyNotification));
        return notificationBuilder.build();
    }

    /**
     * Resolves the icon in priority order: the survey icon set on the SdkManager, then the
     * foreground service config's icon, then the bundled default. A value of 0 means "not set" at
     * each step.
     */
    @DrawableRes
    private int getNotificationIcon() {
        // First check if the app set a notification icon during init
        int iconId = sdkManager.getSurveyNotificationIcon();
        if (iconId != 0) {
            return iconId;
        }
        // Next check if the app set a notification icon for the foreground service
        ForegroundServiceConfig foregroundServiceConfig = sdkManager.getForegroundServiceConfig();
        // For example, if the survey icon is 0 and the foreground config is null or has icon 0,
        // the result is R.drawable.ic_survey_default.
        return foregroundServiceConfig != null && foregroundServiceConfig.getNotificationIconId() != 0 ? foregroundServiceConfig.getNotificationIconId() : R.drawable.ic_survey_default;
    }

    /**
     * Reads alertTypeStr from the NOTIFICATION general config and hands it unchanged to
     * SurveyNotificationAlertType.fromName. The result's getDefaults bits are what
     * buildNotification passes to setDefaults.
     */
    int getNotificationDefaults() {
        String alertType = configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, "alertTypeStr", "");
        return SurveyNotificationAlertType.fromName(alertType).getDefaults();
    }

    /**
     * Counts this app's active notifications, skipping id 888125, and reports whether any remain;
     * this includes the survey notification itself. For example, active ids {888125} give false
     * and {888125, 999} give true.
     */
    public boolean isShowingANotification() {
        StatusBarNotification[] activeStatusBarNotifications = getNotificationManager().getActiveNotifications();
        int count = 0;
        for (StatusBarNotification statusBarNotification : activeStatusBarNotifications) {
            // 888125 is the foreground service notification, which does not count
            if (statusBarNotification.getId() != 888125) {
                count++;
            }
        }

        return count > 0;
    }

    public void send(SurveyNotification notification) {
        String channelId = DEFAULT_CHANNEL_ID;
        // Channels exist only from Oreo on; on older versions the default id is set on the builder
        // without any channel being created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationPrefs notificationPrefs = notificationPrefsManager.getNotificationPrefs();
            // INVALID_NOTIFICATION_PREFS is the sentinel the prefs manager returns when no channel
            // was configured.
            if (NotificationPrefs.INVALID_NOTIFICATION_PREFS.equals(notificationPrefs)) {
                // The app never set it, so we'll use our default channel for them.
                notificationChannelCreator.createChannelIfNotCreatedAndOnAtLeastOreo(channelId, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            } else {
                // The app set a channelId, but it may be deleted or not valid.
                NotificationChannel channel = getNotificationManager().getNotificationChannel(notificationPrefs.getChannelId());
                // getNotificationChannel returns null for an id that was never registered or was
                // deleted. In that case an error is traced, the default channel is created, and
                // channelId keeps its default value.
                if (channel == null) {
                    // Channel has been deleted, we will create our default channel
                    TRACER.traceError(new Exception("App specified channel does not exist: " + notificationPrefs.getChannelId()));
                    notificationChannelCreator.createChannelIfNotCreatedAndOnAtLeastOreo(channelId, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                } else {
                    // Only an app channel confirmed to exist replaces the default, so the
                    // notification is never posted to a missing channel.
                    channelId = notificationPrefs.getChannelId();
                }
            }
        }
        Notification builtNotification = buildNotification(notification, channelId);
        // Posting under the fixed id replaces whatever survey notification is already showing.
        getNotificationManager().notify(NOTIFICATION_ID, builtNotification);
    }

    /**
     * Cancels only the survey notification; other notifications, such as the foreground service
     * one, stay up.
     */
    public void clearNotification() {
        getNotificationManager().cancel(NOTIFICATION_ID);
    }

    /**
     * Kept as a method so tests can override it; every internal use goes through this method
     * rather than the field.
     */
    @VisibleForTesting
    NotificationManager getNotificationManager() {
        return notificationManager;
    }
}
