package io.vallelin.locs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.location.Geofence;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.vallelin.consent.android.ui.ConsentDialog;
import io.vallelin.consent.android.ui.ConsentDialogConfig;
import io.vallelin.consent.network.contracts.ConsentStatusDialogResult;
import io.vallelin.consent.network.models.data.PublisherUiMetadata;
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult;
import io.vallelin.consent.network.models.data.result.NeedsConsentResult;
import io.vallelin.consent.network.models.data.result.SubmitConsentResult;
import io.vallelin.consent.network.models.enums.ConsentType;
import io.vallelin.locs.contextprovider.ContextProvider;
import io.vallelin.locs.finder.EntityFinder;
import io.vallelin.locs.initialize.AndroidValleLin;
import io.vallelin.locs.initialize.BasicInitializationWorker;
import io.vallelin.locs.initialize.InitializationResult;
import io.vallelin.locs.utils.DbHelper;
import io.vallelin.locs.utils.MainConfigUtil;
import io.vallelin.locs.utils.WorkManagerUtils;
import io.vallelin.locs.work.workers.constraint.ConstraintWorker;
import io.vallelin.locs.work.workers.constraint.ConstraintWorkCoordinator;
import io.vallelin.persistence.db.entity.GeoFenceEntity;
import io.vallelin.persistence.db.entity.LocXEntity;
import io.vallelin.locs.geofence.GeofenceReceiver;
import io.vallelin.locs.work.workers.init.ShutdownCallback;
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity;
import io.vallelin.tracking.events.EventService;
import io.vallelin.tracking.movement.lite.MovementService;
import io.vallelin.tracking.persistence.db.TrackingDatabase;
import io.vallelin.utils.core.time.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import vallelin.ValleLinServerStandIn;

/**
 * The io.vallelin SDK as the app starts and switches it (the calls setupmenus.Permissions makes):
 * the provider at app start, initialize and consent when sharing is turned on, reboot, shutdown when it
 * is turned off. Its servers are the stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ValleLinSdkTest {

    /** The device's advertising id, cached as the SDK caches it (the SDK reads it once per process). */
    private static final String GAID = "38400000-8cf0-11bd-b23e-10b96e40000d";
    /**
     * One server for the whole class. Its recorded requests and consents build up across tests, so
     * tests count from a "before" value.
     */
    private static ValleLinServerStandIn server;

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ValleLinServerStandIn("prod");
        // The base URLs are set before any SDK call, so all SDK traffic goes to the local server.
        MainConfigUtil.setBaseUrlDomainSetting(server.domain());
        MainConfigUtil.setIpv4UrlSetting(server.ipv4Url());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** The app's start: Android creates the manifest's providers with the process (Robolectric on first use). */
    @Before
    public void startApp() throws Exception {
        // As on a device, the app runs in its default process, named after its package.
        context.getApplicationInfo().processName = context.getPackageName();
        // Clearing the last run keeps the first constraint run of a test from being skipped by the
        // run interval.
        ConstraintWorkCoordinator.INSTANCE.setLastRun(0);
        // A new process has no event and movement services yet (other tests may have left theirs in the statics).
        EntityFinder.INSTANCE.shutdownServices();
        // Acquiring a client of the provider's authority makes Robolectric create the provider,
        // which sets up WorkManager and the context provider. The client itself is not needed.
        context.getContentResolver().acquireContentProviderClient("com.elritec.wheresmyandroid.vallelinprovider").close();
        // WorkManager.getInstance throws IllegalStateException until it has been initialised, so
        // this polls until it stops throwing.
        waitFor("WorkManager from the provider", () -> {
            try { WorkManager.getInstance(context); return true; } catch (IllegalStateException e) { return false; }
        });
    }

    @After
    public void resetWorkManager() {
        // WorkManager keeps its instance in statics; the next app start makes a new one, as a new process would.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        // Both fields are cleared; if either were left set, the next test would get this test's
        // instance back.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls every 20 ms for up to 15 s. It idles the main looper on each turn, so work posted to
     * the main thread runs between checks.
     */
    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.holds()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /**
     * A null value means no result yet, so a callback that delivers null would time out here.
     */
    static <T> T await(AtomicReference<T> result) throws Exception {
        waitFor("a result", () -> result.get() != null);
        return result.get();
    }

    /** Room refuses the main thread; the test reads the database as the SDK does, from another one. */
    static <T> T offMainThread(Callable<T> query) throws Exception {
        // Uses a fresh single-thread executor per query and shuts it down in finally, so no thread
        // outlives the call.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(query).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Checked exceptions are rethrown as AssertionError, so lambdas without a throws clause can
     * call this.
     */
    private List<WorkInfo> constraintWork() {
        try {
            return WorkManager.getInstance(context).getWorkInfosForUniqueWork("periodic_UNCONSTRAINED").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private boolean isScheduled() {
        // Only unfinished work counts. Cancelled, failed or succeeded entries do not mean
        // scheduled.
        return constraintWork().stream().anyMatch(info -> !info.getState().isFinished());
    }

    /** Runs the unconstrained constraint worker through WorkManager until it has succeeded. */
    private void runConstraintWorker() throws Exception {
        // A one-off copy of the periodic work, with the same input, so the test can run it now.
        OneTimeWorkRequest constraintWork = new OneTimeWorkRequest.Builder(ConstraintWorker.class)
                .setInputData(WorkManagerUtils.createInputData("UNCONSTRAINED", false)).build();
        WorkManager.getInstance(context).enqueue(constraintWork);
        // Waits only for SUCCEEDED, so a failed run shows up as a 15 s timeout.
        waitFor("the constraint worker", () -> WorkManager.getInstance(context)
                .getWorkInfoById(constraintWork.getId()).get().getState() == WorkInfo.State.SUCCEEDED);
    }

    private InitializationResult turnSharingOn() throws Exception {
        AtomicReference<InitializationResult> result = new AtomicReference<>();
        // The result arrives through a callback, possibly on another thread. The AtomicReference
        // carries it to the test thread.
        AndroidValleLin.initialize(context, result::set);
        return await(result);
    }

    @Test
    public void appStartCreatesProviderAndSdkStaysDisabled() throws Exception {
        assertEquals(context, ContextProvider.getApplicationContext());
        assertFalse(AndroidValleLin.isEnabled(context));
        assertTrue(constraintWork().isEmpty());
        // Before sharing is turned on, the SDK must not have fetched its config.
        assertFalse(server.requests().contains("GET /config"));
    }

    @Test
    public void sharingOnInitializesSubmitsConsentAndSchedulesWork() throws Exception {
        // The advertising id is preset in the SDK's prefs, so consent calls are keyed by GAID, the
        // key that server.consents reads.
        context.getSharedPreferences("default.filenamekey.vallelin", Context.MODE_PRIVATE)
                .edit().putString("x.adid.key", GAID).commit();

        InitializationResult initialized = turnSharingOn();

        assertTrue(initialized.getInfo(), initialized.getSuccessful());
        assertTrue(AndroidValleLin.isEnabled(context));
        waitFor("constraint work", this::isScheduled);

        AtomicReference<ConsentStatusesResult> statuses = new AtomicReference<>();
        AndroidValleLin.getUserConsentStatuses(context, statuses::set);
        // On failure, the message shows both the info text and the throwable.
        assertTrue(await(statuses).getInfoMessage() + " " + statuses.get().getThrowable(), statuses.get().isSuccessful());
        assertTrue(server.requests().contains("POST /consent/status"));

        List<PublisherUiMetadata> shown = Arrays.asList(
                PublisherUiMetadata.createConsentText("Share this device's location"),
                PublisherUiMetadata.createAcceptButton("Share"));
        // Counted first, because the shared server may hold consents from earlier tests.
        int before = server.consents(GAID).size();
        AtomicReference<SubmitConsentResult> submitted = new AtomicReference<>();
        AndroidValleLin.submitConsent(context, shown, ConsentType.CONSENTED, submitted::set);

        assertTrue(await(submitted).getInfoMessage() + " " + submitted.get().getThrowable(), submitted.get().isSuccessful());
        List<JsonObject> updates = server.consents(GAID);
        assertEquals(before + 1, updates.size());
        JsonObject update = updates.get(before);
        // The consent type is sent as the enum ordinal.
        assertEquals(ConsentType.CONSENTED.ordinal(), update.get("consent_type").getAsInt());
        // Two elements were shown, so two ids are sent.
        assertEquals(2, update.getAsJsonArray("ui_element_ids").size());
    }

    @Test
    public void constraintWorkerDoesEligibleWorkAndLocationUpdatesAreStored() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // configRefreshHours 12 is what the wait below looks for. enableNativeLocMgr has the
        // worker use LocationManager, which the test simulates.
        server.setConfig("{\"android\":{\"configRefreshHours\":12,\"enableNativeLocMgr\":true}}");
        LocXEntity old = new LocXEntity();
        // Eight days old, past the 7 kept, so the cleaning must remove it.
        old.setLoc_at(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        offMainThread(() -> { DbHelper.getInstance(context).locXDao().insert(old); return null; });
        AndroidValleLin.enable(context);

        runConstraintWorker();
        assertTrue(server.requests().contains("GET /config"));
        // The database cleaning removed the location older than the kept 7 days.
        assertEquals(0, (int) offMainThread(() -> DbHelper.getInstance(context).locXDao().countAll()));
        waitFor("the refreshed config", () -> MainConfigUtil.INSTANCE.provideMainConfig(context).getAndroid().getConfigRefreshHours() == 12);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A location is simulated on every provider on each poll, because the provider the worker
        // chooses is not known in advance.
        waitFor("a location request from the worker", () -> {
            for (String provider : locationManager.getAllProviders()) {
                Location location = new Location(provider);
                location.setLatitude(40.4168);
                location.setLongitude(-3.7038);
                location.setAccuracy(25f);
                location.setTime(System.currentTimeMillis());
                shadowOf(locationManager).simulateLocation(location);
            }
            return offMainThread(() -> DbHelper.getInstance(context).locXDao().countAll()) > 0;
        });

        LocXEntity stored = offMainThread(() -> DbHelper.getInstance(context).locXDao().loadMostRecentLocXEntity());
        assertEquals(40.4168, stored.getLat(), 1e-9);
        // Rows from location updates carry the source "locationUpdateKey".
        assertEquals("locationUpdateKey", stored.getSource());
    }

    @Test
    public void alarmTickRunsTheConstraintWork() throws Exception {
        turnSharingOn();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Waits until the first run has fetched the config, recorded its run time and stopped
        // running, so the baseline below is final.
        waitFor("the first constraint work", () -> server.requests().contains("GET /config")
                && ConstraintWorkCoordinator.INSTANCE.getLastRun() != 0
                && constraintWork().stream().noneMatch(info -> info.getState() == WorkInfo.State.RUNNING));
        int refreshes = Collections.frequency(server.requests(), "GET /config");
        // An hour later: the run interval and the jobs' intervals have passed.
        ConstraintWorkCoordinator.INSTANCE.setLastRun(0);
        // Clearing the job run times and the last refresh makes the jobs and the config refresh
        // due again.
        context.getSharedPreferences("workevent.filenamekey.vallelin", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("default.filenamekey.vallelin", Context.MODE_PRIVATE).edit().remove("lastConfigRefreshKey").commit();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // The next alarm must be the non-wakeup one. Sending its PendingIntent fires it as
        // AlarmManager would.
        assertEquals("nonWakeupAlarmAction", shadowOf(alarm.operation).getSavedIntent().getAction());
        alarm.operation.send();

        // One more config fetch than the baseline shows that the alarm started a constraint run.
        waitFor("the constraint work of the alarm", () -> Collections.frequency(server.requests(), "GET /config") > refreshes);
    }

    @Test
    public void constraintWorkSendsTrackedJobInfoAndSharingOffShutsTheServicesDown() throws Exception {
        // The config is preset with a refresh time of now, so the worker keeps this config instead
        // of fetching the server's.
        context.getSharedPreferences("default.filenamekey.vallelin", Context.MODE_PRIVATE).edit()
                .putString("mainConfigKey", "{\"android\":{\"eventConfig\":{\"trackedEvents\":\"JOB_INFO_COLLECTED\"}}}")
                .putLong("lastConfigRefreshKey", System.currentTimeMillis()).commit();
        // Created a day ago. yearMonthDay is derived from the same time, so the two fields agree.
        long yesterday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
        JobInfoEntity job = new JobInfoEntity();
        job.setService("io.vallelin.Work");
        job.setJobId(21);
        job.setEventName("JOB_INFO_COLLECTED");
        job.setCreatedAt(yesterday);
        job.setYearMonthDay(DateUtils.formatYearMonthDay(yesterday));
        TrackingDatabase db = TrackingDatabase.Companion.getInstance(context);
        offMainThread(() -> { db.jobInfoDao().insertOrReplace(job); return null; });
        int before = server.events().size();
        AndroidValleLin.enable(context);

        runConstraintWorker();
        // Only the events sent during this test count.
        List<JsonObject> sent = server.events().subList(before, server.events().size());
        assertEquals(1, sent.size());
        assertEquals("JOB_INFO_COLLECTED", sent.get(0).get("event_name").getAsString());
        assertEquals(21, sent.get(0).get("job_id").getAsInt());
        // Sent job rows are deleted from the database.
        assertEquals(0, (int) offMainThread(() -> db.jobInfoDao().count()));

        AtomicReference<ShutdownCallback.Status> status = new AtomicReference<>();
        AndroidValleLin.shutdownAndDisable(context, status::set);
        await(status);
        // Shutdown must drop the event service and leave neither the event service nor the
        // movement service initialised.
        assertEquals(null, EntityFinder.INSTANCE.getEventServiceOrNull());
        assertFalse(EventService.Companion.isInitialized() || MovementService.Companion.isInitialized());
    }

    @Test
    public void consentDialogShowsTheRecommendedTextsAndSubmitsTheAnswer() throws Exception {
        serveRecommendedTexts();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<ConsentStatusDialogResult> answer = new AtomicReference<>();
        int before = server.consents(GAID).size();

        // The dialog shows the texts from serveRecommendedTexts, with {app_name} replaced by the
        // app name given to the builder.
        new ConsentDialog(new ConsentDialogConfig.Builder(activity, "Where's My Droid", "https://example.org/privacy", answer::set)
                .build()).show();
        waitFor("the consent dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Where's My Droid shares this device's location.", shadowOf(dialog).getMessage().toString());
        assertEquals("Allow", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button is the decline.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        assertEquals(ConsentType.DECLINED, await(answer).getCurrentConsentType());
        JsonObject update = server.consents(GAID).get(before);
        assertEquals(ConsentType.DECLINED.ordinal(), update.get("consent_type").getAsInt());
        // The metadata ids of all three shown elements are sent, in order.
        assertEquals("[31,32,33]", update.get("ui_element_metadata_ids").toString());
    }

    @Test
    public void theSameConsentIsSubmittedOnceAndThenNoLongerNeeded() throws Exception {
        context.getSharedPreferences("default.filenamekey.vallelin", Context.MODE_PRIVATE)
                .edit().putString("x.adid.key", GAID).commit();
        List<PublisherUiMetadata> shown = Arrays.asList(PublisherUiMetadata.createSettingsButton("Share"));
        int before = server.consents(GAID).size();
        // Before any submit, consent is needed.
        assertTrue(needsConsent(shown));

        // The second, identical submit also reports success.
        for (int i = 0; i < 2; i++) {
            AtomicReference<SubmitConsentResult> submitted = new AtomicReference<>();
            AndroidValleLin.submitConsent(context, shown, ConsentType.CONSENTED, submitted::set);
            assertTrue(await(submitted).isSuccessful());
        }

        // Only one of the two submits reached the server.
        assertEquals(before + 1, server.consents(GAID).size());
        Thread.sleep(600); // past the consent statuses' cache time
        assertFalse(needsConsent(shown));
    }

    private boolean needsConsent(List<PublisherUiMetadata> shown) throws Exception {
        AtomicReference<NeedsConsentResult> result = new AtomicReference<>();
        AndroidValleLin.needsUserConsent(context, shown, result::set);
        return await(result).getNeedsConsent();
    }

    @Test
    public void basicInitializationWorkerSchedulesTheConstraintWork() throws Exception {
        AndroidValleLin.enable(context);

        // KEEP leaves an already pending basic initialisation in place.
        WorkManager.getInstance(context).enqueueUniqueWork(BasicInitializationWorker.UNIQUE_WORK_NAME,
                ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(BasicInitializationWorker.class));

        waitFor("constraint work from the basic initialization", this::isScheduled);
    }

    @Test
    public void geofenceTransitionIsAddedToItsStoredGeofence() throws Exception {
        offMainThread(() -> {
            // The stored geofence starts with no transitions, so the entry one must come from the
            // broadcast.
            DbHelper.getInstance(context).geofenceDao().insert(new GeoFenceEntity("home", Arrays.asList(), 40.4168, -3.7038, 150f));
            return null;
        });
        Geofence geofence = new Geofence.Builder().setRequestId("home").setCircularRegion(40.4168, -3.7038, 150f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        // The geofence is parcelled and marshalled to bytes, the form the geofence list extra
        // holds.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>(Collections.singletonList(parcel.marshall()));
        // The Parcel can be recycled, because marshall has already returned its bytes.
        parcel.recycle();

        // An explicit intent to GeofenceReceiver, carrying the transition and geofence-list extras
        // the receiver reads.
        context.sendBroadcast(new Intent(context, GeofenceReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences));

        waitFor("the stored transition", () -> offMainThread(() ->
                DbHelper.getInstance(context).geofenceDao().loadGeofenceForRequestId("home").getTransitions())
                .contains(Geofence.GEOFENCE_TRANSITION_ENTER));
    }

    @Test
    public void rebootReinitializesOnlyWhileEnabled() throws Exception {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName());

        context.sendBroadcast(boot);
        // While disabled there is nothing to wait for, so the test idles, allows 500 ms, and then
        // checks that nothing was scheduled.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertFalse(isScheduled());

        // The same broadcast, once enabled, must schedule the constraint work.
        AndroidValleLin.enable(context);
        context.sendBroadcast(boot);
        waitFor("constraint work after reboot", this::isScheduled);
    }

    @Test
    public void sharingOffShutsDownAndCancelsWork() throws Exception {
        turnSharingOn();
        assertTrue(isScheduled());

        AtomicReference<ShutdownCallback.Status> status = new AtomicReference<>();
        AndroidValleLin.shutdownAndDisable(context, status::set);

        assertEquals(ShutdownCallback.Status.SUCCEEDED, await(status));
        assertFalse(AndroidValleLin.isEnabled(context));
        assertFalse(isScheduled());
    }

    @Test
    public void consentDialogShownAgainSoonShowsTheCachedRecommendedTexts() throws Exception {
        serveRecommendedTexts();
        // The config service asks for the recommended texts to be reused for a minute.
        server.setConfig("{\"android\":{\"consentConfig\":{\"minDurationSinceRecUiElementsCallMillis\":60000}}}");
        // The finally restores an empty android config, so later tests on the shared server do not
        // get this reuse window.
        try {
            AndroidValleLin.enable(context);
            // The constraint worker fetches the config, which brings the reuse window into effect.
            runConstraintWorker();
        } finally {
            server.setConfig("{\"android\":{}}");
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentDialogConfig config = new ConsentDialogConfig.Builder(activity, "Where's My Droid", "https://example.org/privacy", answer -> { })
                .build();
        // Counted before the dialogs, so the first dialog's request makes it asked + 1.
        int asked = Collections.frequency(server.requests(), "POST /consent/ui-elements");

        new ConsentDialog(config).show();
        waitFor("the consent dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.dismiss();
        new ConsentDialog(config).show();
        // Waits for a dialog other than the dismissed first one.
        waitFor("the second consent dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != first);

        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // The second dialog read the texts back from the cache.
        assertEquals(asked + 1, Collections.frequency(server.requests(), "POST /consent/ui-elements"));
        assertEquals("Where's My Droid shares this device's location.", shadowOf(second).getMessage().toString());
        assertEquals("Allow", second.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    /** The device's advertising id, and the texts the consent service recommends for it (CCPA). */
    private void serveRecommendedTexts() {
        context.getSharedPreferences("default.filenamekey.vallelin", Context.MODE_PRIVATE)
                .edit().putString("x.adid.key", GAID).commit();
        // {app_name} in the first text is the placeholder the dialog fills in. Metadata ids 31 to
        // 33 are what the decline reports.
        server.setRecommendedUi("CCPA", JsonParser.parseString("["
                + "{\"display_text\":\"{app_name} shares this device's location.\",\"placeholder\":\"{app_name}\",\"ui_element_id\":6,\"ui_element_type_id\":1,\"ui_element_metadata_id\":31},"
                + "{\"display_text\":\"Allow\",\"ui_element_id\":0,\"ui_element_type_id\":0,\"ui_element_metadata_id\":32},"
                + "{\"display_text\":\"Don't allow\",\"ui_element_id\":1,\"ui_element_type_id\":0,\"ui_element_metadata_id\":33}]").getAsJsonArray());
    }
}
