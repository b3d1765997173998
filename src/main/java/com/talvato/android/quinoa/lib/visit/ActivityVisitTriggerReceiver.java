/*
 * Handles activity-transition broadcasts and starts a visit-detector departure for the enabled
 * movement transitions. receive checks service availability and a 150-second departure cooldown on
 * the main thread, then hands the intent to a worker thread while goAsync keeps the broadcast
 * open. processActivityTransition drops events older than 30 seconds and passes the rest to
 * handleActivityTransition, which checks the configured ActivityTransitionSettings before
 * triggering. A trigger records the departure time that restarts the cooldown, increments a count,
 * logs an event and calls VisitDetector.departureUpdate. The quinoaContext field is set at the
 * start of receive and used by every builder method afterward.
 */
package com.talvato.android.quinoa.lib.visit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.talvato.android.quinoa.lib.BaseReceiver;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.ServiceController;
import com.talvato.android.quinoa.lib.ServiceControllerBuilder;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.configuration.ActivityTransitionSettings;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

public class ActivityVisitTriggerReceiver extends BaseReceiver
{
    /**
     * Maximum event age in milliseconds (30 s); older transition events are ignored.
     */
    private static final long ACTIVITY_THRESHOLD = 30000;
    /**
     * Milliseconds-to-seconds divisor used only for trace output.
     */
    private static final int ONE_THOUSAND = 1000;
    /**
     * Cooldown in milliseconds (150 s) since the last recorded departure before another broadcast
     * is processed.
     */
    private static final int THRESHOLD = 150000;
    /**
     * Null until receive runs; the getters that build managers and detectors read it, so they must
     * not be called earlier.
     */
    QuinoaContext quinoaContext;

    private ActivityTransitionSettings getActivityTransitionSettings()
    {
        SdkManager sdkManager = new SdkManager(getQuinoaContext());
        // Settings are read through a new SdkManager on each call, so every transition sees the
        // current configuration.
        return sdkManager.getActivityTransitionConfig().getSettings();
    }

    private boolean hasDepartureTimeThresholdPassed(ActivityVisitTriggerManager manager)
    {
        long currentTime = getCurrentTime();
        // With no recorded departure the stored time reads as 0, so the difference equals the
        // current time value. The stored time comes from Date.getTime(), so getCurrentTime must
        // use the same epoch-millisecond clock.
        long timePassed = currentTime - manager.getLastDepartureActivityTime();
        tracer.trace("timePassed = " + timePassed);
        tracer.trace("timePassed > THRESHOLD? " + (timePassed > THRESHOLD));
        // Strictly greater: exactly 150,000 ms since the last departure still blocks.
        return timePassed > THRESHOLD;
    }

    void handleActivityTransition(int type, int transition, Context context)
    {
        switch (type)
        {
            case DetectedActivity.IN_VEHICLE:
            {
                // Both enter and exit are logged as general events, but only an enter allowed by
                // the settings starts a departure.
                if (transition == ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                {
                    getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_VEHICLE, getClass(), "handleActivityTransition", "ENTER");
                    if (getActivityTransitionSettings().hasActivityTransition(type, transition))
                    {
                        tracer.trace("Transition to In Vehicle");
                        triggerVisitDetectorDeparture();
                    }
                    else
                    {
                        tracer.trace("Transition to In Vehicle disabled by app feature settings");
                    }
                }
                else if (transition == ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                {
                    getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_VEHICLE, getClass(), "handleActivityTransition", "EXIT");
                    tracer.trace("Transition from In Vehicle");
                }
                break;
            }
            case DetectedActivity.ON_BICYCLE:
            {
                if (transition == ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                {
                    getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_BICYCLE, getClass(), "handleActivityTransition", "ENTER");
                    if (getActivityTransitionSettings().hasActivityTransition(type, transition))
                    {
                        tracer.trace("Transition to On Bicycle");
                        triggerVisitDetectorDeparture();
                    }
                    else
                    {
                        tracer.trace("Transition to On Bicycle disabled by app feature settings");
                    }
                }
                else if (transition == ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                {
                    getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_BICYCLE, getClass(), "handleActivityTransition", "EXIT");
                    tracer.trace("Transition from On Bicycle");
                }
                break;
            }
            case DetectedActivity.STILL:
            {
                // Entering or leaving still is only traced; it never starts a departure.
                if (transition == ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                {
                    tracer.trace("Transition to Still");
                }
                else if (transition == ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                {
                    tracer.trace("Transition from Still");
                }
                break;
            }

            case DetectedActivity.WALKING:
            {
                // Unlike vehicle and bicycle, a walking enter logs no general event and traces
                // nothing when settings disable it.
                if (transition == ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                {
                    if (getActivityTransitionSettings().hasActivityTransition(type, transition))
                    {
                        tracer.trace("Transition to Walking");
                        triggerVisitDetectorDeparture();
                    }
                }
                else if (transition == ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                {
                    tracer.trace("Transition from Walking");
                }
                break;
            }
            // Types not in the registered transition list, or ones not handled above, are only
            // traced as warnings.
            default:
            {
                tracer.traceWarning("Transition to/from unmonitored state: " + type);
                break;
            }
        }
    }

    void processActivityTransition(Context context, Intent intent)
    {
        ActivityVisitTriggerManager activityVisitTriggerManager = getActivityVisitTriggerManager();

        // Broadcasts without a transition result are traced and dropped.
        if (ActivityTransitionResult.hasResult(intent))
        {
            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            // Each event in one broadcast is judged separately, so one intent can trigger several
            // departures.
            for (ActivityTransitionEvent event : result.getTransitionEvents())
            {

                long activityThenNanos = event.getElapsedRealTimeNanos();
                long timeSinceTransition = activityVisitTriggerManager.getActivityTimeDifference(activityThenNanos);
                // Example: an event at 5,000,000,000 ns with elapsedRealtime at 20,000 ms is
                // 15,000 ms old and is processed; at 40,000 ms it is 35,000 ms old and is logged
                // as too old.
                if (timeSinceTransition < ACTIVITY_THRESHOLD)
                {
                    tracer.trace("Event transition happened " + timeSinceTransition / ONE_THOUSAND + " seconds ago. PROCEED");
                    handleActivityTransition(event.getActivityType(), event.getTransitionType(), context);
                }
                else
                {
                    tracer.trace("Event transition " + event.getTransitionType() + " " + event.getActivityType() + " happened over 30 seconds ago. IGNORE");
                    tracer.trace("Event transition happened " + timeSinceTransition / ONE_THOUSAND + " seconds ago.");
                    getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_TOO_OLD, getClass(), "doInBackground", "Time since transition: " + timeSinceTransition);
                }
            }
        }
        else
        {
            tracer.trace("No activity transition result detected");
        }
    }

    @Override
    public void receive(Context context, Intent intent)
    {
        // Must come first, because the service controller and manager builders read this field.
        quinoaContext = getQuinoaContext(context);
        ServiceController serviceController = getServiceControllerInstance();
        if (serviceController.serviceIsAvailableForRunning())
        {
            ActivityVisitTriggerManager manager = getActivityVisitTriggerManager();
            // Inside the cooldown the broadcast is dropped silently, with no trace.
            if (hasDepartureTimeThresholdPassed(manager))
            {
                // goAsync keeps the broadcast alive after receive returns, until the worker calls
                // finish.
                BroadcastReceiver.PendingResult pendingResult = goAsync();
                createWorkerThread(context, intent, pendingResult).start();
            }
        }
        else
        {
            tracer.trace("Service is not available for running");
        }
    }

    public void triggerVisitDetectorDeparture()
    {
        tracer.trace("ActivityReceiver has called triggerVisitDetectorDeparture");
        ActivityVisitTriggerManager activityVisitTriggerManager = getActivityVisitTriggerManager();
        VisitDetector visitDetector = getVisitDetector();
        // The departure time is recorded before departureUpdate, so broadcasts in the next 150 s
        // are dropped in receive.
        activityVisitTriggerManager.recordLastDepartureActivityTime();
        activityVisitTriggerManager.incrementActivityInitiatedVisitDetectorCount();
        // The count is read back right after apply(), so the log shows the value including this
        // trigger.
        getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_VD_TRIGGER, getClass(), "triggerVisitDetectorDeparture", "Count: " + activityVisitTriggerManager.getActivityInitiatedVisitDetectorCount());
        visitDetector.departureUpdate("activity", null);
        tracer.trace("ActivityReceiver has called VD.activityUpdate");
    }

    public ActivityVisitTriggerReceiver()
    {
        // The simple class name is passed to BaseReceiver.
        super(ActivityVisitTriggerReceiver.class.getSimpleName());
    }

    Thread createWorkerThread(final Context context, final Intent intent, final BroadcastReceiver.PendingResult pendingResult)
    {
        return new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Any exception is traced instead of thrown, and the finally block calls
                    // finish() on every path so the async broadcast is never left open.
                    processActivityTransition(context, intent);
                }
                catch (Exception e)
                {
                    tracer.traceError(e);
                }
                finally
                {
                    pendingResult.finish();
                }
            }
        });
    }

    ActivityVisitTriggerManager getActivityVisitTriggerManager()
    {
        // A new manager is built on each call; its state lives in shared preferences, so separate
        // instances see the same values.
        return new ActivityVisitTriggerManager(quinoaContext);
    }

    long getCurrentTime()
    {
        return new TimeHelper().getCurrentTimeInMills();
    }

    GeneralEventLogger getGeneralEventLogger()
    {
        return GeneralEventLogger.INSTANCE;
    }

    QuinoaContext getQuinoaContext(Context context)
    {
        return new QuinoaContext(context);
    }

    ServiceController getServiceControllerInstance()
    {
        return ServiceControllerBuilder.build(quinoaContext);
    }

    TimeHelper getTimeHelper()
    {
        return new TimeHelper();
    }

    VisitDetector getVisitDetector()
    {
        return VisitDetectorBuilder.build(quinoaContext);
    }
}
