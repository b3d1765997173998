package com.talvato.android.quinoa.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;

import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Leaving for a place outside the service area stops the SDK for the shutoff days. */
@RunWith(RobolectricTestRunner.class)
public class BadAreaTest {

    private QuinoaTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new QuinoaTestRig();
        rig.serveConfig("{}", "null", true);
        rig.startSdk();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void departureAbroadStopsTheSdkThroughBadAreaIntentService() throws Exception {
        // A point the test name treats as abroad; a departure from there starts
        // BadAreaIntentService.
        VisitDetectorBuilder.build(new QuinoaContext(rig.app)).departureUpdate("geofence", at(48.85, 2.35));

        Intent started = shadowOf(rig.app).getNextStartedService();
        assertEquals(BadAreaIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service, so the test builds and runs it by hand.
        Robolectric.buildService(BadAreaIntentService.class, started).create().startCommand(0, 1);

        // The stop completes on worker threads, so the test waits instead of checking at once.
        rig.await("the SDK to stop", () -> !Sense360.hasBeenStarted(rig.app));
        // A start asked for during the shutoff is refused; the test pins the refusal code 4.
        assertEquals(4, Sense360.start(rig.app, false));
    }

    @Test
    public void departureInTheServiceAreaKeepsTheSdkRunning() {
        VisitDetectorBuilder.build(new QuinoaContext(rig.app)).departureUpdate("geofence", at(40.71, -74.0));

        // Null means no service at all was started, not just no BadAreaIntentService.
        assertNull(shadowOf(rig.app).getNextStartedService());
    }
}
