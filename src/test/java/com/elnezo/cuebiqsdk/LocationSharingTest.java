package com.elnezo.cuebiqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.elnezo.cuebiqsdk.models.flush.FlushState;
import com.elnezo.cuebiqsdk.receiver.CoverageReceiver;
import com.elnezo.cuebiqsdk.service.FlushService;
import com.google.gson.JsonObject;

import elnezo.CollectorStub;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The location-sharing switch of the app, run through the SDK as Android starts it: the calls the
 * app makes, location fixes through the location service, the flush job through FlushService.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSharingTest {

    /**
     * The advertising id the SDK reports; the collector files consents and points under it.
     */
    private static final String GAID = "38400000-8cf0-11bd-b23e-10b96e40000d";
    /**
     * Consent text; it must reach the collector unchanged.
     */
    private static final String TEXT = "Share anonymous location data";

    private Application app;
    private CollectorStub collector;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so only the consent switch decides whether collection runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        collector = new CollectorStub();
        ElnezoTestSupport.setUp(app, collector.baseUrl(), GAID);
    }

    @After
    public void tearDown() {
        // Drained before closing the collector, so no call still in flight reaches a closed
        // server.
        ElnezoTestSupport.drain();
        collector.close();
    }

    // The calls Permissions.enableLocationSharing / disableLocationSharing make.
    private void enableSharing() {
        ElnezoSDK.initialize(app);
        ElnezoSDK.userUpdatedConsentGranting(app, true, ElnezoSDK.RegulationConsentFlow.SETTINGS, TEXT);
        ElnezoTestSupport.drain();
    }

    private void disableSharing() {
        ElnezoSDK.initialize(app);
        ElnezoSDK.userUpdatedConsentGranting(app, false, ElnezoSDK.RegulationConsentFlow.SETTINGS, TEXT);
        ElnezoTestSupport.drain();
    }

    private void feedLocation(double lat, double lon) {
        // Moves the clock on, so each fix carries a later time than the one before.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(12f);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // Delivers the fix queued on the main looper; the drain then runs the operations it
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        ElnezoTestSupport.drain();
    }

    private void runFlushJob() {
        FlushService service = Robolectric.setupService(FlushService.class);
        // Called directly with null parameters instead of through the job scheduler.
        service.onStartJob(null);
        ElnezoTestSupport.drain();
    }

    private boolean flushJobScheduled() {
        return app.getSystemService(JobScheduler.class).getPendingJob(101) != null;
    }

    @Test
    public void sharingOffCollectsAndSendsNothing() {
        // There is no initialize or consent call, so a fix must leave no receiver, job or request.
        feedLocation(45.07, 7.68);

        assertFalse(ElnezoTestSupport.receiverAttached());
        assertFalse(flushJobScheduled());
        assertTrue(collector.received().isEmpty());
    }

    @Test
    public void sharingOnPostsConsentCollectsAndFlushes() throws Exception {
        enableSharing();

        // Waits for the first consent post; the flow name is sent as text.
        JsonObject consent = collector.await("/permissions/appspecific/", 1).get(0).body;
        assertTrue(consent.get("granted").getAsBoolean());
        assertEquals("SETTINGS", consent.get("consentFlow").getAsString());
        assertEquals(TEXT, collector.consentOf(GAID).get("consentText").getAsString());
        assertTrue(ElnezoTestSupport.receiverAttached());

        feedLocation(45.07, 7.68);
        // The fix is buffered and a flush job is scheduled.
        assertEquals(1, ElnezoTestSupport.status().getInfoList().getList().size());
        assertTrue(flushJobScheduled());

        runFlushJob();
        List<JsonObject> points = collector.pointsOf(GAID);
        assertEquals(1, points.size());
        // The latitude fed above comes back under d.c.
        assertEquals(45.07, points.get(0).getAsJsonObject("d").get("c").getAsDouble(), 1e-9);
        assertEquals("aWildcard", collector.posts("/bea/70014").get(0).appKey);
        // A successful flush empties the buffer.
        assertTrue(ElnezoTestSupport.status().getInfoList().getList().isEmpty());
    }

    @Test
    public void serverErrorKeepsBufferAndBadRequestDropsIt() throws Exception {
        enableSharing();
        feedLocation(45.07, 7.68);

        // A 503 keeps the point and leaves the flush state Retrying.
        collector.answerNextFlushWith(503);
        runFlushJob();
        assertEquals(1, ElnezoTestSupport.status().getInfoList().getList().size());
        assertTrue(ElnezoTestSupport.status().getFlushState() instanceof FlushState.Retrying);

        // A 400 drops the point: the collector got two posts but filed no point.
        collector.answerNextFlushWith(400);
        runFlushJob();
        assertTrue(ElnezoTestSupport.status().getInfoList().getList().isEmpty());
        assertEquals(2, collector.posts("/bea/70014").size());
        assertTrue(collector.pointsOf(GAID).isEmpty());
    }

    @Test
    public void sharingOffPostsWithdrawalAndStopsCollection() throws Exception {
        enableSharing();
        collector.await("/permissions/appspecific/", 1);

        // Memory is cleared first, so the withdrawal starts from stored state.
        ElnezoTestSupport.newProcess(app); // the switch is turned off in a later run of the app
        disableSharing();
        collector.await("/permissions/appspecific/", 2);
        // The second consent post carries granted false.
        assertFalse(collector.consentOf(GAID).get("granted").getAsBoolean());
        assertFalse(ElnezoTestSupport.receiverAttached());

        feedLocation(45.07, 7.68);
        // A fix that still reaches the receiver is refused too.
        Intent late = new Intent(app, CoverageReceiver.class).putExtra(LocationManager.KEY_LOCATION_CHANGED, new Location("gps"));
        // The explicit intent reaches CoverageReceiver even though location updates were removed.
        app.sendBroadcast(late);
        shadowOf(Looper.getMainLooper()).idle();
        ElnezoTestSupport.drain();
        assertTrue(ElnezoTestSupport.status().getInfoList().getList().isEmpty());
        assertFalse(flushJobScheduled());
    }

    @Test
    public void publisherSwitchDetachesAndReattachesTheReceiver() throws Exception {
        enableSharing();
        assertTrue(ElnezoTestSupport.receiverAttached());

        // Off detaches the receiver; on attaches it again without a new consent.
        ElnezoSDK.setDataCollectionEnabled(false);
        ElnezoTestSupport.drain();
        assertFalse(ElnezoTestSupport.receiverAttached());

        ElnezoSDK.setDataCollectionEnabled(true);
        ElnezoTestSupport.drain();
        assertTrue(ElnezoTestSupport.receiverAttached());
    }

    @Test
    public void storedStateSurvivesANewProcess() throws Exception {
        enableSharing();
        collector.await("/permissions/appspecific/", 1);
        feedLocation(45.07, 7.68);

        // Memory is cleared; the buffered point, settings and consent must come back from storage.
        ElnezoTestSupport.newProcess(app);
        ElnezoSDK.initialize(app);
        ElnezoTestSupport.drain();

        assertEquals(1, ElnezoTestSupport.status().getInfoList().getList().size());
        assertEquals(100, ElnezoTestSupport.status().getSettings().getSdkSettings().getMaxBufferSize());
        assertTrue(ElnezoTestSupport.status().getConsent().getRegulationConsent().isGranted());
        // Consent and settings were already sent and pulled: not asked again.
        assertEquals(1, collector.received("/permissions/appspecific/").size());
        assertEquals(1, collector.received("/settings").size());
    }

    @Test
    public void closedCountryCollectsNothingEvenWithConsent() throws Exception {
        // The collector reports coverage closed: consent still posts, but no receiver attaches.
        collector.setCoverage(false, true);
        enableSharing();
        collector.await("/permissions/appspecific/", 1);

        assertFalse(ElnezoTestSupport.receiverAttached());
    }
}
