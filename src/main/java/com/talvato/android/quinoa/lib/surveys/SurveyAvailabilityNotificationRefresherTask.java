/*
 * Runs one pass of the periodic survey notification check. It skips the pass inside a configured
 * quiet-hours window, downloads the available surveys, stores them and copies the first one into
 * the saved notification. It then sends the notification, re-sends it as a refresh, or records why
 * it did neither. Each outcome writes a SurveyNotificationEvent through the events manager, and
 * most outcomes stamp the worker's last execution time in ScheduledServiceManager. Only a real
 * send also stamps this class's own TAG, which hasNotificationIntervalPassedBeforeSending measures
 * against together with the latest recorded click, while NotificationRefresherController's counter
 * is reset on a new survey or a send and bumped on each refresh.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.configuration.RealTimeSurveysSettings;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Task for managing the Sense360 survey notifications availability notification refresher interval
 */
public class SurveyAvailabilityNotificationRefresherTask {

    /**
     * Key under which the last real send time is kept in ScheduledServiceManager; doJob writes it
     * only after actually sending, and the interval check reads it back.
     */
    public static final String TAG = SurveyAvailabilityNotificationRefresherTask.class.getSimpleName();

    private static final Tracer TRACER = new Tracer(TAG);

    private final QuinoaContext quinoaContext;

    private final TimeHelper timeHelper;

    private final ScheduledServiceManager scheduledServiceManager;

    private final SdkManager sdkManager;

    private final ConfigProvider configProvider;

    private final SurveyNotificationManager surveyNotificationManager;

    private final SurveyValidator surveyValidator;

    private final NotificationSender notificationSender;

    private final NotificationRefresherController notificationRefresherController;

    private final SurveyNotificationEventsManager eventsManager;

    private final SurveyAvailabilityDownloader surveyAvailabilityDownloader;

    /**
     * All collaborators are passed in and only stored here; the worker builds one fresh set of
     * them for each run.
     */
    SurveyAvailabilityNotificationRefresherTask(QuinoaContext quinoaContext,
                                                TimeHelper timeHelper,
                                                ScheduledServiceManager scheduledServiceManager,
                                                SdkManager sdkManager,
                                                SurveyNotificationManager surveyNotificationManager,
                                                ConfigProvider configProvider,
                                                SurveyValidator surveyValidator,
                                                NotificationSender notificationSender,
                                                NotificationRefresherController notificationRefresherController,
                                                SurveyNotificationEventsManager eventsManager,
                                                SurveyAvailabilityDownloader surveyAvailabilityDownloader) {
        this.quinoaContext = quinoaContext;
        this.timeHelper = timeHelper;
        this.scheduledServiceManager = scheduledServiceManager;
        this.sdkManager = sdkManager;
        this.surveyNotificationManager = surveyNotificationManager;
        this.configProvider = configProvider;
        this.surveyValidator = surveyValidator;
        this.notificationSender = notificationSender;
        this.notificationRefresherController = notificationRefresherController;
        this.eventsManager = eventsManager;
        this.surveyAvailabilityDownloader = surveyAvailabilityDownloader;
    }

    /**
     * Checks if notification is visible and removes it
     *
     * @return true if removed
     */
    private boolean checkAndRemoveNotification() {
        boolean result = false;
        // On API 23 and above the sender is asked whether a notification is showing, and it is
        // cleared only then; below API 23 the clear runs unconditionally and the method reports
        // true every time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationSender.isShowingANotification()) {
            notificationSender.clearNotification();
            result = true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notificationSender.clearNotification();
            result = true;
        }
        return result;
    }

    /**
     * True only when both objects exist, the stored notification already has an id and that id
     * differs from the survey's id; a stored notification whose id is still null does not count as
     * new.
     */
    private boolean isNewSurvey(SurveyNotification previousSurveyNotification, Sense360Survey survey) {
        return survey != null &&
                previousSurveyNotification != null &&
                previousSurveyNotification.getId() != null &&
                !previousSurveyNotification.getId().equals(survey.getSurveyId());
    }

    /**
     * Notify survey clients of some action
     */
    private void notifyClients(Intent intent) {
        // When package info is available the broadcast is limited to this app's own package;
        // otherwise it goes out without a package filter.
        PackageInfo packageInfo = quinoaContext.getPackageInfo();
        if (packageInfo != null) {
            intent.setPackage(packageInfo.packageName);
        }
        quinoaContext.sendBroadcast(intent);
    }

    /**
     * Saves a notification event with the current time
     */
    private void saveEvent(String notificationId, int actionType, String redirectHandler) {
        // The timestamp comes from timeHelper, the same source the interval check uses for the
        // current time.
        SurveyNotificationEvent surveyNotificationEvent = new SurveyNotificationEvent(notificationId, actionType,
                timeHelper.getCurrentTimeInMills(), redirectHandler);
        eventsManager.saveNotificationEvent(surveyNotificationEvent);
    }

    /**
     * Sets Survey Notification Title and Text. For the generic survey title and description, a random
     * text matching the length of interview is picked from the notification's text list.
     *
     * @param survey       Survey which is available in the start of time
     * @param notification Notification which is to be updated
     */
    private void setSurveyNotificationTitleAndText(Sense360Survey survey, SurveyNotification notification) {
        // Only the exact generic title and description pair, compared ignoring case, triggers the
        // text-list lookup; any other survey keeps its own title and description.
        if (survey.getSurveyTitle().equalsIgnoreCase("Quick survey opportunity!") &&
                survey.getSurveyDescription().equalsIgnoreCase("Short survey related to the brands you visit.")) {
            Type surveyTitleList = new TypeToken<ArrayList<SurveyTitleText>>() {
            }.getType();
            ArrayList<SurveyTitleText> surveyTitleTextList = null;
            // A text list that fails to parse is logged and leaves the list null, which falls back
            // to the survey's own title and description below.
            try {
                surveyTitleTextList = GlobalGson.INSTANCE.fromJson(notification.getTextList(), surveyTitleList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (surveyTitleTextList != null) {
                ArrayList<SurveyTitleText> surveyTitleTextListMatch = new ArrayList<>();
                for (SurveyTitleText surveyTitleText : surveyTitleTextList) {
                    // Both bounds are inclusive: an entry with loi_min 5 and loi_max 10 matches
                    // interview lengths 5 through 10.
                    if (surveyTitleText.getLoi_min() <= survey.getLengthOfInterview() &&
                            surveyTitleText.getLoi_max() >= survey.getLengthOfInterview()) {
                        surveyTitleTextListMatch.add(surveyTitleText);
                    }
                }
                // If no entry matches, the notification keeps whatever title and text it already
                // had.
                if (surveyTitleTextListMatch.size() > 0) {
                    // Picks an index in 0..size-1; with 3 matches and Math.random() returning 0.7,
                    // floor(2.1) gives 2. The same index feeds title, text and id, so all three
                    // come from one entry.
                    int randomInt = (int) Math.floor(Math.random() * surveyTitleTextListMatch.size());
                    notification.setTitle(surveyTitleTextListMatch.get(randomInt).getTitle());
                    notification.setText(surveyTitleTextListMatch.get(randomInt).getText());
                    notification.setTitleTextId(surveyTitleTextListMatch.get(randomInt).getId());
                }
            } else {
                notification.setTitle(survey.getSurveyTitle());
                notification.setText(survey.getSurveyDescription());
            }
        } else {
            notification.setTitle(survey.getSurveyTitle());
            notification.setText(survey.getSurveyDescription());
        }
    }

    /**
     * Updates fields in the notification
     *
     * @param survey       Survey which is available in the start of time
     * @param notification Notification which is to be updated
     * @return Is Notification updated?
     */
    private boolean updateQuinoaNotification(Sense360Survey survey,
                                             SurveyNotification notification) {
        boolean result = false;
        // An unavailable survey leaves the notification untouched and returns false, which doJob
        // treats as missing required fields.
        if (survey.getSurveyAvailable()) {
            notification.setId(survey.getSurveyId());
            notification.setUrl(survey.getSurveyUrl());
            setSurveyNotificationTitleAndText(survey, notification);
            notification.setProjectId(survey.getProjectId());
            notification.setLengthOfInterview(survey.getLengthOfInterview());
            notification.setThirdPartyUserId(survey.getThirdPartyUserId());
            result = true;
        }
        return result;
    }

    /**
     * Executes main part of job
     */
    void doJob() {
        // The quiet-hours check runs before anything is loaded or downloaded, so a pass inside the
        // window records no event and no execution time.
        Calendar calendar = Calendar.getInstance();
        int restrictedStartTime = getRestrictedTimeHour(configProvider, "restrictedStartTimeHour");
        int restrictedEndTime = getRestrictedTimeHour(configProvider, "restrictedEndTimeHour");
        if (timeHelper.isWithinRestrictedTimeWindow(calendar, restrictedStartTime, restrictedEndTime)) {
            TRACER.trace("Not checking for or showing notification since inside of restricted time window");
            return;
        }
        SurveyNotification notification = surveyNotificationManager.loadNotification();
        // Only the first downloaded survey drives the notification; the whole list is still stored
        // below.
        ArrayList<Sense360Survey> surveyList = surveyAvailabilityDownloader.download();
        if (surveyList == null || surveyList.size() == 0) {
            TRACER.traceError(new Exception("Survey Availability notification returned null. Skipping execution..."));
            saveEvent(notification.getId(), SurveyNotificationEventType.SURVEY_NOTIFICATION_NULL.getActionId(),
                    notification.getRedirectHandler());
            scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
            return;
        }
        // Must run before updateQuinoaNotification, which overwrites the notification id with the
        // survey id and would make the two ids always equal.
        if (isNewSurvey(notification, surveyList.get(0))) {
            notificationRefresherController.restartRefreshCounter();
        }
        boolean updateResult = updateQuinoaNotification(surveyList.get(0), notification);
        // Existing surveys are marked old before the new list is saved, and the notification is
        // saved even when the update failed, so storage reflects the latest download on every path
        // past this point.
        surveyNotificationManager.markSurveysAsOld();
        surveyNotificationManager.saveSurveys(surveyList);
        surveyNotificationManager.saveSurveyNotification(notification);
        if (!updateResult) {
            if (checkAndRemoveNotification()) {
                TRACER.trace("Survey Availability notification missing required fields. Removing existing notification and skipping execution...");
            } else {
                TRACER.trace("Survey Availability notification missing required fields. Skipping execution...");
            }
            saveEvent(notification.getId(), SurveyNotificationEventType.SURVEY_NOTIFICATION_MISSING.getActionId(),
                    notification.getRedirectHandler());
            scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
            return;
        }
        // These gates run in a fixed order; each failure records its own event type and stamps
        // only the worker's execution time, leaving the send interval clock untouched.
        if (!sdkManager.canShowSurveyNotifications()) {
            TRACER.trace("Showing survey notifications is disabled. Skipping execution...");
            saveEvent(notification.getId(), SurveyNotificationEventType.USER_OPTED_OUT.getActionId(),
                    notification.getRedirectHandler());
            scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
            return;
        }
        if (!areNotificationsEnabled(quinoaContext)) {
            TRACER.trace("Notifications are disabled for this application. Skipping execution...");
            saveEvent(notification.getId(), SurveyNotificationEventType.PERMISSION_DENIED.getActionId(),
                    notification.getRedirectHandler());
            scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
            return;
        }
        if (!surveyValidator.isValidToShow(notification)) {
            TRACER.trace("No valid notification found. Skipping execution...");
            saveEvent(notification.getId(), SurveyNotificationEventType.INVALID_NOTIFICATION.getActionId(),
                    notification.getRedirectHandler());
            scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
            return;
        }
        // Read once per pass, after all gates have passed, and used by both the send and the
        // refresh branch.
        RealTimeSurveysSettings realTimeSurveysConfig = getRealTimeSurveysSettings();
        // Sending needs both the interval since the last real send and the interval since the last
        // click to have passed.
        if (hasNotificationIntervalPassedBeforeSending(notification)) {
            TRACER.trace("Survey notification interval passed, attempting to send survey notification");
            // With real-time surveys on but their notifications off, the send is only recorded as
            // ACTION_SENT; no execution time is saved, so the next pass still finds the interval
            // passed.
            if (realTimeSurveysConfig.getRealTimeSurveysEnabled() && !realTimeSurveysConfig.getSurveyNotificationsEnabled()) {
                TRACER.trace("Real Time Surveys config has disabled notifications");
                saveEvent(notification.getId(), SurveyNotificationEventType.ACTION_SENT.getActionId(),
                        notification.getRedirectHandler());
            } else {
                TRACER.trace("Sending notification");
                notificationSender.send(notification);
                // A send restarts the refresh allowance, so the new notification can again be
                // refreshed up to the controller's limit.
                notificationRefresherController.restartRefreshCounter();
                notifyClients(new Intent("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_SENT"));
                saveEvent(notification.getId(), SurveyNotificationEventType.ACTION_SENT.getActionId(),
                        notification.getRedirectHandler());
                scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
                // Stamping this class's TAG here is what starts the next send interval.
                scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherTask.TAG);
            }
        } else {
            TRACER.trace("Survey notification interval has not passed, checking for refreshes");
            // Between sends the same notification is re-posted until the controller reports its
            // refreshes used up; each real refresh increments that count.
            if (notificationRefresherController.exhaustedRefreshes()) {
                TRACER.trace("Not refreshing notification because exhausted notification refreshes");
            } else {
                TRACER.trace("Attempting to refresh notification");
                // Same real-time check as the send branch: the refresh is recorded, but nothing is
                // posted and the counter is not incremented.
                if (realTimeSurveysConfig.getRealTimeSurveysEnabled() && !realTimeSurveysConfig.getSurveyNotificationsEnabled()) {
                    TRACER.trace("Real Time Surveys config has disabled notifications");
                    saveEvent(notification.getId(), SurveyNotificationEventType.ACTION_REFRESHED.getActionId(),
                            notification.getRedirectHandler());
                } else {
                    TRACER.trace("Refreshing notification");
                    notificationSender.send(notification);
                    notificationRefresherController.incrementCurrentRefreshes();
                    saveEvent(notification.getId(), SurveyNotificationEventType.ACTION_REFRESHED.getActionId(),
                            notification.getRedirectHandler());
                }
            }
        }
    }

    /**
     * Checks to see if we can send the notification based on the interval and last send
     * time and last interaction with the notification
     *
     * @return true if the notification interval has passed and can be sent, false otherwise
     */
    public boolean hasNotificationIntervalPassedBeforeSending(SurveyNotification notification) {
        // Stays zero when no click is recorded for this notification, which makes the click test
        // pass for any interval shorter than the current epoch time.
        long lastClickTime = 0L;
        Set<SurveyNotificationEvent> surveyNotificationEvents = eventsManager.getAllNotificationEvents();
        // Scans every stored event; for matching click events the variable ends with the timestamp
        // of the last one the iteration visits.
        for (SurveyNotificationEvent surveyNotificationEvent : surveyNotificationEvents) {
            if (notification.getId().equals(surveyNotificationEvent.getNotificationId()) &&
                    surveyNotificationEvent.getActionId() == SurveyNotificationEventType.ACTION_CLICKED.getActionId()) {
                lastClickTime = surveyNotificationEvent.getEventTimestamp();
            }
        }
        long lastRunTimeInMillis = scheduledServiceManager.getLastExecutionTime(TAG);
        long currentTimeInMillis = timeHelper.getCurrentTimeInMills();
        TRACER.trace("notification.getInterval = " + notification.getInterval());
        // The interval is stored in seconds, so 3600 becomes 3,600,000 ms. With the last send at T
        // and now at T + 3,700,000 the run test passes; at exactly T + 3,600,000 it fails because
        // the comparison is strict.
        long intervalTime = TimeUnit.SECONDS.toMillis(notification.getInterval());
        boolean hasIntervalPassedForLastRun = (currentTimeInMillis - lastRunTimeInMillis) > intervalTime;
        TRACER.trace("hasIntervalPassedForLastRun = " + hasIntervalPassedForLastRun);
        boolean hasIntervalPassedForLastClick = (currentTimeInMillis - lastClickTime) > intervalTime;
        TRACER.trace("hasIntervalPassedForLastClick = " + hasIntervalPassedForLastClick);
        return hasIntervalPassedForLastRun && hasIntervalPassedForLastClick;
    }

    /**
     * Gets the restricted time from the general config
     *
     * @return restricted time hour of the day
     */
    private int getRestrictedTimeHour(ConfigProvider configProvider, String configId) {
        // Falls back to -1 when the notification config holds no value for the given key.
        return configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, configId, -1);
    }

    /**
     * Checks to see if notifications are enabled for the application.
     *
     * @return true if notifications are allowed, otherwise false
     */
    boolean areNotificationsEnabled(QuinoaContext quinoaContext) {
        // Reads the app-level notification permission through NotificationManagerCompat, separate
        // from the SDK's own opt-out that doJob checks just before.
        return quinoaContext.getNotificationManagerCompat().areNotificationsEnabled();
    }

    /**
     * Gets the settings for the real time surveys
     *
     * @return the real time surveys settings
     */
    protected RealTimeSurveysSettings getRealTimeSurveysSettings() {
        return sdkManager.getRealTimeSurveysConfig().getSettings();
    }
}
