package io.vallelin.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import io.vallelin.location.BroadcastReceiverConfig;
import io.vallelin.locs.finder.network.NetworkEntity;
import io.vallelin.locs.utils.MainConfigUtil;
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract;
import io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity;
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity;
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity;
import io.vallelin.tracking.core.events.models.types.AggregationName;
import io.vallelin.tracking.core.events.models.types.EventName;
import io.vallelin.tracking.core.events.models.types.TrackerType;
import io.vallelin.tracking.events.EventApi;
import io.vallelin.tracking.events.EventService;
import io.vallelin.tracking.events.EventServiceSettings;
import io.vallelin.tracking.events.contracts.EventNetworkingContract;
import io.vallelin.tracking.events.trackers.jobinfo.JobInfoTracker;
import io.vallelin.tracking.persistence.db.TrackingDatabase;
import io.vallelin.utils.core.time.DateUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vallelin.ValleLinServerStandIn;

/**
 * Tracked events stored in the TrackingDatabase and sent by the event service's networking, through the
 * SDK's network client, to the stand-in on this machine; then removed or marked sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSendingTest {

    /**
     * Shared by all tests, so its event list grows across them. Each test reads from the size it
     * saw at its start.
     */
    private static ValleLinServerStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A past day, so job rows and aggregations count as finished rather than waiting for today to
     * end.
     */
    private final long yesterday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Two pending jobs with ids 11 and 12. The job test expects both to be stored and sent.
     */
    private final JobSchedulerHelperContract pendingJobs = () -> Arrays.asList(job("io.vallelin.Work", 11), job("io.vallelin.Alarm", 12));
    private TrackingDatabase db;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ValleLinServerStandIn("prod");
        MainConfigUtil.INSTANCE.setBaseUrlDomainSetting(server.domain());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
        MainConfigUtil.INSTANCE.setBaseUrlDomainSetting(null);
    }

    @Before
    public void startServices() {
        // The network client comes first, since event networking sends through it.
        NetworkEntity.Companion.ensureNetworkServiceInitialization(context,
                MainConfigUtil.INSTANCE.provideNetworkSettings(context, MainConfigUtil.INSTANCE.provideMainConfig(context)), false);
        EventService.Companion.initialize(context, settings());
        db = TrackingDatabase.Companion.getInstance(context);
    }

    @After
    public void stopServices() {
        EventService.Companion.shutdown();
        // Closed and cleared so the next test opens a new database instead of reusing this closed
        // one.
        db.close();
        TrackingDatabase.Companion.setINSTANCE(null);
        io.shutdown();
    }

    private JobInfoEntity job(String service, int jobId) {
        JobInfoEntity job = new JobInfoEntity();
        job.setService(service);
        job.setJobId(jobId);
        job.setCreatedAt(yesterday);
        job.setYearMonthDay(DateUtils.formatYearMonthDay(yesterday));
        return job;
    }

    private EventServiceSettings settings() {
        return settings(Collections.emptyList());
    }

    private EventServiceSettings settings(List<TrackerType> enabledTrackers) {
        // The unique id lambda yields "install-1", which the stored and sent events carry. Only
        // these two event names and this aggregation are enabled, which the tests below rely on.
        return new EventServiceSettings(true, false, false, enabledTrackers,
                Arrays.asList(EventName.APP_INFO_ON_UPDATE, EventName.JOB_INFO_COLLECTED),
                Collections.singletonList(AggregationName.ENTERED_FOREGROUND),
                60_000, 60_000, c -> "install-1", new EventApi(), 100, 100,
                new BroadcastReceiverConfig(1, 0, "passive"), null, 60_000, 0, TimeUnit.DAYS.toMillis(1),
                pendingJobs, 100, 1_000, 1_000, 1_000, Collections.emptyList(), 1_000);
    }

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    private <T> T onIo(Callable<T> block) throws Exception {
        return io.submit(block).get();
    }

    private EventNetworkingContract networking() {
        return EventService.Companion.get().getEventNetworkingContract();
    }

    @Test
    public void appUpdateStoresAppInfoThatIsSentOnce() throws Exception {
        int before = server.events().size();
        // Targeted at this app's own package.
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.getPackageName()));
        AppInfoEventEntity stored = null;
        // Up to 100 rounds of 50 ms, each idling the main looper so the receiver runs, then
        // reading on the database thread.
        for (int i = 0; i < 100 && stored == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            stored = onIo(() -> db.appInfoEventDao().loadAppInfoEventEntity());
            if (stored == null) Thread.sleep(50);
        }
        assertNotNull(stored);
        assertEquals("install-1", stored.getUniqueId());

        // The error callback throws, so a failed send fails the test.
        onIo(() -> { networking().sendAppInfoEventEntityIfNeeded(() -> Unit.INSTANCE, e -> { throw new AssertionError(e); }); return null; });
        JsonObject sent = server.events().get(before);
        assertEquals("APP_INFO_ON_UPDATE", sent.get("event_name").getAsString());
        assertTrue(sent.getAsJsonArray("permissions_denied").size() > 0);
        // Nothing is granted here: the stored empty list goes out empty, not as one "" entry.
        assertEquals(0, sent.getAsJsonArray("permissions_granted").size());
        assertTrue(onIo(() -> db.appInfoEventDao().loadAppInfoEventEntity().getSent()));

        // Already sent: nothing goes out again.
        onIo(() -> { networking().sendAppInfoEventEntityIfNeeded(() -> Unit.INSTANCE, e -> Unit.INSTANCE); return null; });
        assertEquals(before + 1, server.events().size());
    }

    @Test
    public void carModeBroadcastsAreStoredByTheEnabledReceiverTracker() throws Exception {
        // Initialising again replaces the default settings with ones that enable only this
        // tracker.
        EventService.Companion.initialize(context, settings(Collections.singletonList(TrackerType.UI_MODE_RECEIVER_TRACKER)));
        Intent enterCarMode = new Intent(android.app.UiModeManager.ACTION_ENTER_CAR_MODE);
        SimpleEventEntity stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            // Sent again each round, because the receiver may not be registered yet when an
            // earlier broadcast goes out.
            context.sendBroadcast(enterCarMode);
            shadowOf(Looper.getMainLooper()).idle();
            stored = onIo(() -> db.simpleEventDao().loadMostRecentEvent("ENTER_CAR_MODE"));
            if (stored == null) Thread.sleep(50);
        }
        assertNotNull(stored);
        assertEquals("UI_MODE_RECEIVER_TRACKER", stored.getSource());

        // Switched off with the tracker gone from the settings: broadcasts are no longer received.
        EventService.Companion.get().reinitialize(settings());
        boolean unregistered = false;
        for (int i = 0; i < 100 && !unregistered; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The shadow application's receiver list shows whether any filter still matches the
            // car mode action.
            unregistered = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                    .noneMatch(w -> w.intentFilter.hasAction(android.app.UiModeManager.ACTION_ENTER_CAR_MODE));
            if (!unregistered) Thread.sleep(50);
        }
        assertTrue(unregistered);
    }

    @Test
    public void enabledIntervalTrackersStoreTheirEvents() throws Exception {
        EventService.Companion.initialize(context, settings(Arrays.asList(TrackerType.IN_MEMORY_TRACKER, TrackerType.APP_STATE_TRACKER)));
        SimpleEventEntity inMemory = null;
        SimpleEventEntity appState = null;
        for (int i = 0; i < 100 && (inMemory == null || appState == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            inMemory = onIo(() -> db.simpleEventDao().loadMostRecentEvent("IN_MEMORY"));
            appState = onIo(() -> db.simpleEventDao().loadMostRecentEvent("ENTERED_FOREGROUND"));
            if (inMemory == null || appState == null) Thread.sleep(50);
        }
        assertNotNull(inMemory);
        assertEquals("IN_MEMORY_TRACKER", inMemory.getSource());
        assertNotNull(appState);
    }

    @Test
    public void jobInfoIsTrackedSentAndRemovedButKeptWhenTheCollectorFails() throws Exception {
        int before = server.events().size();
        JobInfoTracker tracker = new JobInfoTracker(context, TimeUnit.DAYS.toMillis(1), 0, pendingJobs,
                db, db.jobInfoDao(), null);
        // startTracking is a suspend call. runBlocking drives it on the database thread.
        onIo(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> tracker.startTracking(result -> Unit.INSTANCE, continuation)));
        // One row per pending job.
        assertEquals(2, (int) onIo(() -> db.jobInfoDao().count()));

        // The next request fails. Both rows must survive so the next send can retry them.
        server.failNext(1);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        onIo(() -> { networking().sendJobInfoEntitiesIfNeeded(() -> Unit.INSTANCE, e -> { failure.set(e); return Unit.INSTANCE; }); return null; });
        assertNotNull(failure.get());
        assertEquals(2, (int) onIo(() -> db.jobInfoDao().count()));

        onIo(() -> { networking().sendJobInfoEntitiesIfNeeded(() -> Unit.INSTANCE, e -> { throw new AssertionError(e); }); return null; });
        List<JsonObject> sent = server.events().subList(before, server.events().size());
        // Sorted, because the order of the two sends is not fixed.
        assertEquals(Arrays.asList(11, 12), sent.stream().map(e -> e.get("job_id").getAsInt()).sorted().collect(Collectors.toList()));
        assertEquals("JOB_INFO_COLLECTED", sent.get(0).get("event_name").getAsString());
        assertEquals(0, (int) onIo(() -> db.jobInfoDao().count()));
    }

    @Test
    public void pastDaysAreAggregatedSentAndMarkedSent() throws Exception {
        int before = server.events().size();
        onIo(() -> {
            // Two of yesterday's entries, 300 and 700 ms, aggregate to total 2 and
            // total_duration_millis 1000.
            db.simpleEventDao().insertOrReplace(new SimpleEventEntity(yesterday, "ENTERED_FOREGROUND", 300));
            db.simpleEventDao().insertOrReplace(new SimpleEventEntity(yesterday, "ENTERED_FOREGROUND", 700));
            // Today's events wait until the day is over.
            db.simpleEventDao().insertOrReplace(new SimpleEventEntity(System.currentTimeMillis(), "ENTERED_FOREGROUND", 50));
            return null;
        });
        // The error callback throws, so a failed send fails the test.
        onIo(() -> { networking().sendTrackedAggregationsIfNeeded(ids -> Unit.INSTANCE, e -> { throw new AssertionError(e); }); return null; });

        List<JsonObject> sent = server.events().subList(before, server.events().size());
        assertEquals(1, sent.size());
        assertEquals("ENTERED_FOREGROUND", sent.get(0).get("event_name").getAsString());
        assertEquals(2, sent.get(0).get("total").getAsInt());
        assertEquals(1000, sent.get(0).get("total_duration_millis").getAsInt());
        assertEquals("install-1", sent.get(0).get("unique_id").getAsString());
        // Nothing is left unsent after the aggregation goes out.
        assertTrue(onIo(() -> db.aggregationDao().loadUnsentEntities(10)).isEmpty());

        // The next run finds the day already aggregated and sent: nothing goes out again.
        onIo(() -> { networking().sendTrackedAggregationsIfNeeded(ids -> Unit.INSTANCE, e -> { throw new AssertionError(e); }); return null; });
        assertEquals(before + 1, server.events().size());
    }
}
