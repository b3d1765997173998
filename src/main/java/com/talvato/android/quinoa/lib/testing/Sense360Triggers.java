package com.talvato.android.quinoa.lib.testing;

import android.content.Context;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.configuration.ConfigFilePathHelper;
import com.talvato.android.quinoa.lib.configuration.ConfigFileReader;
import com.talvato.android.quinoa.lib.helpers.ManifestMetaDataHelper;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEvent;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.util.List;

/**
 * Static entry points that run SDK jobs at once instead of waiting for their schedule.
 */
public final class Sense360Triggers {
    private Sense360Triggers() {
    }

    /**
     * Triggers the instant upload of user visit events (Visit)
     *
     * @param context the context to use
     */
    public static void triggerInstantEventUploading(Context context) {
        // Each trigger builds a new scheduler from the given context and then returns; the work
        // runs in the scheduler.
        QuinoaContext QuinoaContext = new QuinoaContext(context);
        PeriodicServiceScheduler periodicServiceScheduler = createPeriodicServiceScheduler(QuinoaContext);
        // The two flags are passed as false and true for this immediate upload.
        periodicServiceScheduler.triggerInstantEventUploading(false, true);
    }

    /**
     * Trigger the instant visit event annotation
     *
     * @param context the context to use
     */
    public static void triggerInstantEventAnnotating(Context context) {
        QuinoaContext QuinoaContext = new QuinoaContext(context);
        PeriodicServiceScheduler periodicServiceScheduler = createPeriodicServiceScheduler(QuinoaContext);
        periodicServiceScheduler.triggerInstantVisitAnnotating(false);
    }

    /**
     * Triggers the instant heartbeat
     *
     * @param context the context to use
     */
    public static void triggerInstantHeartbeat(Context context) {
        QuinoaContext QuinoaContext = new QuinoaContext(context);
        PeriodicServiceScheduler periodicServiceScheduler = createPeriodicServiceScheduler(QuinoaContext);
        periodicServiceScheduler.triggerInstantHeartbeat();
    }

    /**
     * Triggers the instant config download
     *
     * @param context the context to use
     */
    public static void triggerInstantConfigDownload(Context context) {
        QuinoaContext QuinoaContext = new QuinoaContext(context);
        PeriodicServiceScheduler periodicServiceScheduler = createPeriodicServiceScheduler(QuinoaContext);
        // The true flag with no testing feature type, unlike SurveyNotificationTesting, which
        // passes false with SURVEY.
        periodicServiceScheduler.triggerInstantConfigDownloading(true, null);
    }

    /**
     * Triggers the instant error uploading
     *
     * @param context the context to use
     */
    public static void triggerInstantErrorUploading(Context context) {
        QuinoaContext QuinoaContext = new QuinoaContext(context);
        PeriodicServiceScheduler periodicServiceScheduler = createPeriodicServiceScheduler(QuinoaContext);
        periodicServiceScheduler.triggerInstantErrorUploading();
    }

    /**
     * Delegates to Sense360Testing so the package-private verification can be reached from outside
     * the package.
     */
    public static void triggerInstantPersonalizedPlacesIdentifier(Context context, double homeLat, double homeLng, double workLat, double workLng) {
        Sense360Testing.verifyPersonalizedPlacesIdentification(context, homeLat, homeLng, workLat, workLng);
    }

    /**
     * Get recent visit events.
     *
     * @param context The Application Context
     * @param hours The number of hours from now we want to get the most recent events for
     * @return A List of VisitEvents if any
     */
    public static List<VisitEvent> getVisitEventsWithinNumberOfHours(Context context, int hours) {
        // Counts back the given number of hours from now, so 24 returns events from the last day.
        return new VisitEventsManager(context).getVisitEventsWithinNumberOfHours(hours);
    }

    /**
     * Gets a List of VisitEvents that aren't background events.
     *
     * @param context The Application Context
     * @return A List of VisitEvents
     */
    public static List<VisitEvent> getRealVisitEvents(Context context) {
        return new VisitEventsManager(context).getRealVisitEvents();
    }

    /**
     * Add a new VisitEvent to the database
     *
     * @param context The Application Context
     * @param visitEvent the visit event to insert
     */
    public static void addVisitEvent(Context context, VisitEvent visitEvent) {
        new VisitEventsManager(context).addVisitEvent(visitEvent);
    }

    /**
     * Update existing Visit Event
     *
     * @param context The Application Context
     * @param visitEvent the visit event to update
     * @return true if the update is success, false otherwise
     */
    public static boolean updateVisitEvent(Context context, VisitEvent visitEvent) {
        return new VisitEventsManager(context).updateVisitEvent(visitEvent);
    }

    /**
     * Get a Visit Event by its Correlation ID
     *
     * @param context The Application Context
     * @param visitEventCorrelationId The correlation ID of Visit Event
     * @return Return the Visit Event that matches the visitEventCorrelationId
     */
    public static VisitEvent getVisitByCorrelationId(Context context, String visitEventCorrelationId) {
        return new VisitEventsManager(context).getVisitEventByCorrelationId(visitEventCorrelationId);
    }

    /**
     * Returns whether the SDK is in debug mode
     *
     * @param context The Application Context
     * @return true if debug mode is enabled
     */
    public static boolean isInDebugMode(Context context) {
        return new SdkManager(new QuinoaContext(context)).isInDebugMode();
    }

    /**
     * Returns the config stored in the config file
     *
     * @param context The Application Context
     * @return config string
     */
    public static String getConfigString(Context context) {
        QuinoaContext QuinoaContext = new QuinoaContext(context);
        ConfigFilePathHelper configFilePathHelper = new ConfigFilePathHelper(new ManifestMetaDataHelper());
        ConfigFileReader reader = new ConfigFileReader();
        // Reads from the path that the manifest metadata helper resolves, so that path decides
        // which file is returned.
        return reader.loadJsonString(configFilePathHelper.getConfigFilePath(QuinoaContext));
    }

    public static String getUserId(Context context) {
        QuinoaContext QuinoaContext = new QuinoaContext(context);
        UserDataManager userDataManager = new UserDataManager(QuinoaContext);
        return userDataManager.getUserId();
    }

    /**
     * Single place where the triggers build their scheduler.
     */
    private static PeriodicServiceScheduler createPeriodicServiceScheduler(QuinoaContext QuinoaContext) {
        return PeriodicServiceSchedulerBuilder.build(QuinoaContext);
    }
}
