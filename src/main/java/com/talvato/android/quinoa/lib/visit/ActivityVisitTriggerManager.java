/*
 * Registers for activity-recognition transition broadcasts to ActivityVisitTriggerReceiver and
 * keeps per-install trigger state in the SharedPreferences store QuinoaActivityTriggerStore. It
 * enables the receiver component, builds a request for enter and exit of four activity types,
 * submits it to the ActivityRecognitionClient, and logs success or failure events through
 * listeners on the returned Task. The store holds a count of activity-initiated visit detector
 * starts and the wall-clock time of the last departure, which the receiver reads to throttle
 * triggers. The protected and package-private getters let subclasses replace the client, request,
 * transition list and logger.
 */
package com.talvato.android.quinoa.lib.visit;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityVisitTriggerManager
{
    static final String SDK_STORE = "QuinoaActivityTriggerStore";
    static final String VD_START_COUNT = "vd_start_count";
    static final String DEPARTURE_ACTIVITY_TIME = "departure_activity_time";

    /**
     * Divisor that turns event nanoseconds into milliseconds.
     */
    static final int NANOS_TO_MILLIS = 1000000;

    private SharedPreferences preferences;
    private QuinoaContext quinoaContext;

    public ActivityVisitTriggerManager(QuinoaContext quinoaContext)
    {
        preferences = quinoaContext.getMultiProcessSharedPreferences(SDK_STORE);
        this.quinoaContext = quinoaContext;
    }

    public long getActivityTimeDifference(long activityThenNanos)
    {
        // Event timestamps are in elapsed-realtime nanoseconds, so they are converted to
        // milliseconds and subtracted from elapsedRealtime(); for example 5,000,000,000 ns becomes
        // 5,000 ms, and with elapsedRealtime at 20,000 ms the result is 15,000 ms.
        return SystemClock.elapsedRealtime() - (activityThenNanos / NANOS_TO_MILLIS);
    }

    protected List<ActivityTransition> getTransitionsList()
    {
        // Builds eight transitions, an enter and an exit for each of vehicle, bicycle, walking and
        // still; the receiver only gets broadcasts for these.
        List<ActivityTransition> transitions = new ArrayList<>();

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        return transitions;
    }

    public void incrementActivityInitiatedVisitDetectorCount()
    {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        // Read, add one, write: the first call stores 1, since an absent count reads as 0.
        int count = preferences.getInt(VD_START_COUNT, 0);
        preferenceEditor.putInt(VD_START_COUNT, count + 1);
        preferenceEditor.apply();
    }

    public void recordLastDepartureActivityTime()
    {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        Date date = new Date();
        // Stores wall-clock epoch milliseconds, not elapsed realtime; the receiver compares it
        // against its current time to enforce the departure threshold.
        preferenceEditor.putLong(DEPARTURE_ACTIVITY_TIME, date.getTime());
        preferenceEditor.apply();
    }

    public void registerForActivityRecognitionTransitionUpdates()
    {
        final Context context = quinoaContext.getContext();
        final ComponentName componentName = new ComponentName(context, ActivityVisitTriggerReceiver.class);
        final Intent intent = new Intent(context, ActivityVisitTriggerReceiver.class);
        // The action is the receiver's simple class name, and it is part of what identifies the
        // PendingIntent.
        intent.setAction(ActivityVisitTriggerReceiver.class.getSimpleName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on repeated
        // registrations. FLAG_MUTABLE lets the system add the transition result extras to the
        // delivered intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // Enables the receiver component so the broadcast can be delivered; DONT_KILL_APP keeps
        // the running app alive during the change.
        context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        ActivityTransitionRequest request = getActivityTransitionRequest(getTransitionsList());
        Task<Void> voidTask = getActivityRecognitionClient(context).requestActivityTransitionUpdates(request, pendingIntent);

        // The Task result is only logged; nothing here waits for it or retries.
        registerTaskListeners(voidTask);
    }

    protected boolean registerTaskListeners(Task<Void> voidTask)
    {
        try
        {
            voidTask.addOnSuccessListener(
                    new OnSuccessListener<Void>()
                    {
                        @Override
                        public void onSuccess(Void result)
                        {
                            getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_CLIENT_REGISTERED, getClass(), "doWork", "requestActivityTransitionUpdates SUCCESS");
                        }
                    }
            );

            voidTask.addOnFailureListener(
                    new OnFailureListener()
                    {
                        @Override
                        public void onFailure(Exception e)
                        {
                            getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_CLIENT_REGISTRATION_FAILED, getClass(), "doWork", "requestActivityTransitionUpdates FAILURE");
                        }
                    }
            );
            // True means the listeners were attached, not that registration succeeded; the outcome
            // arrives later in the listeners.
            return true;
        }
        catch (NullPointerException e)
        {
            // A NullPointerException while attaching listeners, such as from a null task, gives
            // false instead of propagating.
            return false;
        }
    }

    public int getActivityInitiatedVisitDetectorCount()
    {
        return preferences.getInt(VD_START_COUNT, 0);
    }

    protected ActivityRecognitionClient getActivityRecognitionClient(Context context)
    {
        return ActivityRecognition.getClient(context);
    }

    protected ActivityTransitionRequest getActivityTransitionRequest(List<ActivityTransition> mTransitions)
    {
        return new ActivityTransitionRequest(mTransitions);
    }

    GeneralEventLogger getGeneralEventLogger()
    {
        return GeneralEventLogger.INSTANCE;
    }

    public long getLastDepartureActivityTime()
    {
        // Returns 0 when no departure has been recorded.
        return preferences.getLong(DEPARTURE_ACTIVITY_TIME, 0L);
    }
}
