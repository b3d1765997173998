/*
 * Runs the scheduled GCM task that identifies personalized places. Each run logs an interval
 * event, then gathers a VisitEventsManager, a PersonalizedPlacesManager, a UserDataManager and a
 * verification object built from the task extras, and hands them all to a new
 * PersonalizedPlacesIdentifierTask. The factory methods are package-private, so code in the same
 * package can override any of them. Only a null result from the task is reported as a failure.
 */
package com.talvato.android.quinoa.lib.placedetermination.personalizedplace;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;
import com.talvato.android.quinoa.lib.BaseGcmTaskService;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.testing.PersonalizedPlacesIdentificationVerification;
import com.talvato.android.quinoa.lib.users.UserDataManager;

public class PersonalizedPlacesIdentifierGcmService extends BaseGcmTaskService {

    public static final String TAG = PersonalizedPlacesIdentifierGcmService.class.getSimpleName();

    @Override
    public void initializeTask(QuinoaContext quinoaContext) {
        // Nothing to do here.
    }

    @Override
    public int runTask(TaskParams params) {
        logInterval(EventTypes.INTERVAL_PERSONALIZED_PLACES_IDENTIFIER_GCM_SERVICE,
                PersonalizedPlacesIdentifierGcmService.class.getSimpleName(), "runTask");
        QuinoaContext quinoaContext = getQuinoaContext();
        VisitEventsManager visitEventsManager = getVisitEventsManager(quinoaContext);
        Bundle extras = params.getExtras();
        // Only the presence of the key matters, not its value; with no extras at all the flag is
        // false.
        boolean dataCollectionPeriodForVerification = (extras != null) && extras.containsKey("data_collection_verification_extra");

        // Built before the task and passed into it, so the task receives coordinates even when the
        // verification flag is off.
        PersonalizedPlacesIdentificationVerification personalizedPlacesIdentificationVerification = buildPersonalizedPlacesDetectionTesting(quinoaContext, extras);
        UserDataManager userDataManager = getUserDataManager(quinoaContext);
        PersonalizedPlacesIdentifierTask task = createPersonalizedPlacesIdentifierTask(quinoaContext, getPersonalizedPlacesManager(quinoaContext), userDataManager, visitEventsManager, personalizedPlacesIdentificationVerification);
        Boolean result = task.doJob(dataCollectionPeriodForVerification);
        // A null Boolean from doJob becomes RESULT_FAILURE, while both true and false count as
        // RESULT_SUCCESS.
        return (result == null) ? GcmNetworkManager.RESULT_FAILURE : GcmNetworkManager.RESULT_SUCCESS;
    }

    @Override
    public void destroyTask() {
        // Nothing to do here.
    }

    VisitEventsManager getVisitEventsManager(QuinoaContext quinoaContext) {
        // Built from the Android Context held by the QuinoaContext, not from the QuinoaContext
        // itself.
        return new VisitEventsManager(quinoaContext.getContext());
    }

    PersonalizedPlacesManager getPersonalizedPlacesManager(QuinoaContext quinoaContext) {
        return new PersonalizedPlacesManager(quinoaContext);
    }

    PersonalizedPlacesIdentifierTask createPersonalizedPlacesIdentifierTask(QuinoaContext quinoaContext,
                                                                            PersonalizedPlacesManager personalizedPlacesManager,
                                                                            UserDataManager userDataManager,
                                                                            VisitEventsManager visitEventsManager,
                                                                            PersonalizedPlacesIdentificationVerification personalizedPlacesIdentificationVerification) {

        // A fresh ScheduledServiceManager with its own TimeHelper is built for every task, and the
        // configuration comes from the shared ConfigProvider.INSTANCE.
        ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(quinoaContext, new TimeHelper());
        return new PersonalizedPlacesIdentifierTask(quinoaContext,
                personalizedPlacesManager,
                userDataManager,
                visitEventsManager,
                personalizedPlacesIdentificationVerification,
                scheduledServiceManager,
                ConfigProvider.INSTANCE);
    }

    /**
     * Without extras every coordinate is -1.0. With extras, Bundle.getDouble returns 0.0 for any
     * missing key, so a bundle holding only the verification key yields home and work at 0.0, 0.0
     * rather than -1.0.
     */
    PersonalizedPlacesIdentificationVerification buildPersonalizedPlacesDetectionTesting(QuinoaContext quinoaContext, Bundle extras) {
        if (extras == null) {
            return new PersonalizedPlacesIdentificationVerification(quinoaContext, -1.0, -1.0, -1.0, -1.0);
        }

        double homeLatitude = extras.getDouble("extra_home_latitude");
        double homeLongitude = extras.getDouble("extra_home_longitude");
        double workLatitude = extras.getDouble("extra_work_latitude");
        double workLongitude = extras.getDouble("extra_work_longitude");
        return new PersonalizedPlacesIdentificationVerification(quinoaContext, homeLatitude, homeLongitude, workLatitude, workLongitude);
    }
}
