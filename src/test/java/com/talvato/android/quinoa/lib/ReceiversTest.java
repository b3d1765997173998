package com.talvato.android.quinoa.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.talvato.android.quinoa.lib.nudge.NudgeNotificationClickReceiver;
import com.talvato.android.quinoa.lib.nudge.NudgeSender;
import com.talvato.android.quinoa.lib.visit.ActivityVisitTriggerReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The SDK's notification and visit receivers, sent their broadcasts as Android sends them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private QuinoaTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new QuinoaTestRig();
        // default_settings is a JSON string holding JSON, hence the double escaping; it asks for
        // the ENTER transition of in_vehicle.
        rig.serveConfig("{}", "null", true, "[{\"name\":\"activity_transition\","
                + "\"default_settings\":\"{\\\"in_vehicle\\\":[\\\"ENTER\\\"]}\"}]");
        rig.startSdk();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void startingToDriveIsADepartureForTheVisitDetector() throws Exception {
        ActivityTransitionResult result = new ActivityTransitionResult(Collections.singletonList(
                new ActivityTransitionEvent(DetectedActivity.IN_VEHICLE, ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                        SystemClock.elapsedRealtimeNanos())));
        Intent intent = new Intent(rig.app, ActivityVisitTriggerReceiver.class);
        // Play services delivers the result under this extra, and
        // ActivityTransitionResult.hasResult and extractResult read it from there.
        SafeParcelableSerializer.serializeToIntentExtra(result, intent,
                "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");

        // The broadcast is delivered when the main looper is idled, which await does.
        rig.app.sendBroadcast(intent);

        // The departure shows only as the trigger name the visit detector stores in its
        // preferences.
        rig.await("the departure", () -> "activity".equals(rig.app.getSharedPreferences("sense360_visit_detector", 0)
                .getString("last_departure_trigger", null)));
    }

    @Test
    public void nudgeClickOpensTheAppsSettings() throws Exception {
        // The click is told apart by an extra, not by the intent's action.
        rig.app.sendBroadcast(new Intent(rig.app, NudgeNotificationClickReceiver.class)
                .putExtra(NudgeSender.INTENT_ACTION, NudgeSender.CLICK_INTENT_ACTION));

        rig.await("the settings page", () -> {
            // Peeks, so the assertion below can still take the same activity.
            Intent started = shadowOf(rig.app).peekNextStartedActivity();
            return started != null && Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction());
        });
        // The settings page is opened for this app's own package.
        assertEquals("package:" + rig.app.getPackageName(), shadowOf(rig.app).getNextStartedActivity().getDataString());
    }
}
