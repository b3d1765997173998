package com.talvato.android.quinoa.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.work.WorkInfo;

import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.errors.upload.ErrorUploader;
import com.talvato.android.quinoa.lib.errors.upload.ErrorUploadingWorker;
import com.talvato.android.quinoa.lib.events.EventUploadingWorker;
import com.talvato.android.quinoa.lib.heartbeat.HeartbeatWorker;
import com.talvato.android.quinoa.lib.permissions.LocationPermissionCheckerWorker;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;
import com.talvato.android.quinoa.lib.visit.charging_detector.DeviceChargingDetectorWorker;
import com.talvato.android.quinoa.lib.visit.foregroundservice.detector.ForegroundServiceDetectorWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's workers, each run by WorkManager, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    private QuinoaTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new QuinoaTestRig();
        rig.serveConfig("{\"heartbeat\":{\"enabled\":true},\"error_uploading\":{\"level\":\"error\"}}", "null", true);
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void configDownloadWorkerTakesUpTheServersNewConfig() throws Exception {
        rig.startSdk();
        // runs closer together than 2 s are skipped as duplicates
        rig.app.getSharedPreferences("sense360_config_download_store", 0).edit().clear().commit();
        rig.serveConfig("{\"heartbeat\":{\"enabled\":false}}", "null", true);

        assertEquals(WorkInfo.State.SUCCEEDED, rig.runWorker(ConfigDownloadWorker.class));

        assertEquals(Boolean.FALSE, ConfigProvider.INSTANCE.getGeneralConfigValue(GeneralConfigType.HEARTBEAT, "enabled", true));
    }

    @Test
    public void configDownloadWorkerStopsTheJobsWhenTheServerSwitchesTheSdkOff() throws Exception {
        rig.startSdk();
        rig.app.getSharedPreferences("sense360_config_download_store", 0).edit().clear().commit();
        rig.serveConfig("{}", "null", false);

        rig.runWorker(ConfigDownloadWorker.class);

        rig.await("heartbeat cancelled", () -> rig.work(HeartbeatWorker.TAG).get(0).getState() == WorkInfo.State.CANCELLED);
        assertEquals(3, Sense360.start(rig.app, false));
    }

    @Test
    public void heartbeatIsLoggedAndReachesTheEventCollector() throws Exception {
        rig.startSdk();

        assertEquals(WorkInfo.State.SUCCEEDED, rig.runWorker(HeartbeatWorker.class));
        assertEquals(WorkInfo.State.SUCCEEDED, rig.runWorker(EventUploadingWorker.class));

        boolean heartbeat = false;
        for (JsonObject event : rig.server.events()) {
            heartbeat |= event.get("event_type").getAsInt() == EventTypes.HEARTBEAT.getValue();
        }
        assertTrue(heartbeat);
    }

    @Test
    public void recordedErrorsAreUploaded() throws Exception {
        shadowOf(rig.app.getPackageManager()).getInternalMutablePackageInfo(rig.app.getPackageName())
                .applicationInfo.metaData.putString(ErrorUploader.API_KEY_META_DATA, "key-from-the-manifest");
        rig.startSdk();
        new Tracer("WorkersTest").traceError(new IllegalStateException("broken on purpose"));

        assertEquals(WorkInfo.State.SUCCEEDED, rig.runWorker(ErrorUploadingWorker.class));

        Thread.sleep(3000); System.out.println("ERRS " + rig.server.errors() + " RECV " + rig.server.received("/errors").size() + " PREFS " + rig.app.getSharedPreferences("sense360_errors",0).getAll() + " CFG " + com.talvato.android.quinoa.lib.configuration.ConfigProvider.INSTANCE.getConfigSettingsStatusResult());
        // the periodic run started with the SDK may be the one that takes the error
        rig.await("the error at the collector", () -> {
            for (JsonObject payload : rig.server.errors()) {
                if ("broken on purpose".equals(payload.getAsJsonObject("error").get("message").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        assertEquals("key-from-the-manifest", rig.server.received("/errors").get(0).apiKey);
    }

    @Test
    public void permissionCheckStartsTheSdkOnceLocationIsGranted() throws Exception {
        assertEquals(6, Sense360.userOptIn(rig.app));
        rig.grantLocation();

        assertEquals(WorkInfo.State.SUCCEEDED, rig.runWorker(LocationPermissionCheckerWorker.class));

        assertEquals(WorkInfo.State.SUCCEEDED, rig.runToEnd(SdkStartWorker.TAG));
        assertTrue(Sense360.hasBeenStarted(rig.app));
    }

    @Test
    public void pluggingInAfterTheChargingCheckBringsTheSdkBack() throws Exception {
        rig.startSdk();
        VisitDetector visitDetector = VisitDetectorBuilder.build(new QuinoaContext(rig.app));
        visitDetector.stop();

        assertEquals(WorkInfo.State.SUCCEEDED, rig.runWorker(DeviceChargingDetectorWorker.class));
        rig.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));

        rig.await("the visit detector to run again", visitDetector::isRunning);
    }

    @Test
    public void foregroundServiceRunningPastTheConfiguredTimeoutRestartsTheVisitDetector() throws Exception {
        rig.serveConfig("{\"visit_detector\":{\"travelAndArrivalForegroundTimeoutMs\":60000}}", "null", true);
        rig.startSdk();
        java.io.File events = com.talvato.android.quinoa.lib.events.GeneralEventLogger.INSTANCE
                .getEventFile(new QuinoaContext(rig.app));
        rig.app.getSharedPreferences("arrival_foreground_detector_file_store", 0).edit()
                .putLong("start_time", System.currentTimeMillis() - 120_000).commit();

        assertEquals(WorkInfo.State.SUCCEEDED, rig.runWorker(ForegroundServiceDetectorWorker.class));

        String logged = new String(java.nio.file.Files.readAllBytes(events.toPath()));
        assertTrue(logged.contains("Visit detector stopped"));
        assertTrue(VisitDetectorBuilder.build(new QuinoaContext(rig.app)).isRunning());
    }

    @Test
    public void workersSkipWhileTheSdkIsNotStarted() throws Exception {
        assertEquals(WorkInfo.State.FAILED, rig.runWorker(HeartbeatWorker.class));
        assertTrue(rig.server.received("/config").isEmpty());
    }
}
