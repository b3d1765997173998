package com.talvato.android.quinoa.lib.jobs;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationManager;
import com.talvato.android.quinoa.lib.surveys.SurveyValidator;

/** Builds a {@link PeriodicServiceScheduler}; collaborators passed as null are made here. */
public final class PeriodicServiceSchedulerBuilder {

    private PeriodicServiceSchedulerBuilder() {
    }

    /**
     * Every collaborator is created fresh on the given context.
     */
    public static PeriodicServiceScheduler build(QuinoaContext quinoaContext) {
        return build(quinoaContext, null, null);
    }

    public static PeriodicServiceScheduler build(QuinoaContext quinoaContext,
                                                 ScheduledServiceManager scheduledServiceManager,
                                                 SurveyNotificationManager surveyNotificationManager) {
        // A null argument gets a new instance built on quinoaContext.
        if (scheduledServiceManager == null) {
            scheduledServiceManager = new ScheduledServiceManager(quinoaContext, new TimeHelper());
        }
        if (surveyNotificationManager == null) {
            surveyNotificationManager = new SurveyNotificationManager(quinoaContext, new SurveyValidator());
        }
        // The SenseWorkScheduler cannot be passed in; it is always made here with the shared
        // logger.
        return new PeriodicServiceScheduler(new SenseWorkScheduler(quinoaContext, GeneralEventLogger.INSTANCE),
                scheduledServiceManager, surveyNotificationManager);
    }
}
