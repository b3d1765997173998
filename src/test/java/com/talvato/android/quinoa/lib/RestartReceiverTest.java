package com.talvato.android.quinoa.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.work.WorkInfo;

import com.talvato.android.quinoa.lib.visit.ActivityVisitTriggerReceiver;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** RestartReceiver as Android delivers boot and the server's start/stop broadcasts to it. */
@RunWith(RobolectricTestRunner.class)
public class RestartReceiverTest {

    private QuinoaTestRig rig;
    private VisitDetector visitDetector;

    @Before
    public void setUp() throws Exception {
        rig = new QuinoaTestRig();
        // Serves an empty config with the SDK switched on and no second document; tests that need
        // other settings serve their own before starting.
        rig.serveConfig("{}", "null", true);
        // Built once here so each test checks the running state of the same detector after its
        // broadcasts.
        visitDetector = VisitDetectorBuilder.build(new QuinoaContext(rig.app));
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /**
     * Setting the package limits delivery to this app's receivers, so the test, not the system,
     * sends the boot action.
     */
    private void deliver(String action) {
        rig.app.sendBroadcast(new Intent(action).setPackage(rig.app.getPackageName()));
    }

    private List<WorkInfo> sdkStarts() throws Exception {
        return rig.work(SdkStartWorker.TAG);
    }

    @Test
    public void bootRestartsTheSdkOfAnOptedInUser() throws Exception {
        rig.startSdk();
        // Keeps the id of the first start so the wait below can tell a later start from this one.
        String firstStart = sdkStarts().get(0).getId().toString();
        visitDetector.stop(); // a reboot ends location gathering

        deliver(Intent.ACTION_BOOT_COMPLETED);

        // Waits for both a different id and a finished state, so the assertions see the effect of
        // the completed restart.
        rig.await("a new SDK start", () -> !sdkStarts().get(0).getId().toString().equals(firstStart)
                && sdkStarts().get(0).getState().isFinished());
        assertTrue(visitDetector.isRunning());
        assertTrue(Sense360.hasBeenStarted(rig.app));
    }

    @Test
    public void bootLeavesTheSdkOfAnOptedOutUserStopped() throws Exception {
        rig.startSdk();
        Sense360.userOptOut(rig.app);
        // After opt-out the id must stay the same through the boot, which shows that no new start
        // was enqueued.
        String lastStart = sdkStarts().get(0).getId().toString();

        deliver(Intent.ACTION_BOOT_COMPLETED);

        java.io.File events = com.talvato.android.quinoa.lib.events.GeneralEventLogger.INSTANCE.getEventFile(new QuinoaContext(rig.app));
        // With no new start to wait for, this waits for the RESTART_SDK event in the log and the
        // cleared application context instead.
        rig.await("the restart to be handled", () -> events.exists()
                && new String(java.nio.file.Files.readAllBytes(events.toPath())).contains("RESTART_SDK")
                && Sense360Internal.getApplicationContext() == null);
        assertFalse(Sense360.hasBeenStarted(rig.app));
        assertFalse(visitDetector.isRunning());
        assertTrue(sdkStarts().get(0).getId().toString().equals(lastStart));
    }

    @Test
    public void forceStopStopsARunningSdk() throws Exception {
        rig.startSdk();

        deliver(RestartReceiver.ACTION_FORCE_STOP);

        // The stop completes asynchronously, so this polls until the SDK, the detector and the
        // heartbeat work have all ended.
        rig.await("the SDK to stop", () -> !Sense360.hasBeenStarted(rig.app) && !visitDetector.isRunning()
                && rig.work(com.talvato.android.quinoa.lib.heartbeat.HeartbeatWorker.TAG).get(0).getState().isFinished());
    }

    @Test
    public void bootRestartLeavesActivityTransitionsOffWhenTheConfigTurnsThemOff() throws Exception {
        // Served before the start so that the start, and the later restart, read this config.
        rig.serveConfig("{\"visit_detector\":{\"activityTriggerEnabled\":false}}", "null", true);
        rig.startSdk();
        String firstStart = sdkStarts().get(0).getId().toString();

        deliver(Intent.ACTION_BOOT_COMPLETED);

        rig.await("a new SDK start", () -> !sdkStarts().get(0).getId().toString().equals(firstStart)
                && sdkStarts().get(0).getState().isFinished());
        ComponentName receiver = new ComponentName(rig.app, ActivityVisitTriggerReceiver.class);
        // Checks not-equal rather than disabled, because the default component state also counts
        // as not enabled.
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                rig.app.getPackageManager().getComponentEnabledSetting(receiver));
    }
}
