package com.talvato.android.quinoa.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;

import com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.heartbeat.HeartbeatWorker;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import talvato.QuinoaStandInServer;

/** The app's switch: opt in (start) and opt out (stop), as setupmenus.Permissions calls them. */
@RunWith(RobolectricTestRunner.class)
public class StartStopTest {

    private QuinoaTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new QuinoaTestRig();
        // Heartbeat is on so that a start schedules HeartbeatWorker, which the opt-in test checks
        // for.
        rig.serveConfig("{\"heartbeat\":{\"enabled\":true},\"notification\":{\"alertTypeStr\":\"sound\"}}",
                "null", true);
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void optInDownloadsTheConfigAndEnablesTheSdk() throws Exception {
        rig.grantLocation();

        // With location granted, opt-in returns 0. Without it, it returns 6 (see the last test).
        assertEquals(0, Sense360.userOptIn(rig.app));

        // The config download runs as its own one-off work, tagged with the "_instant" suffix,
        // ahead of the start worker.
        assertEquals(WorkInfo.State.SUCCEEDED, rig.runToEnd(ConfigDownloadWorker.TAG + "_instant"));
        assertEquals(WorkInfo.State.SUCCEEDED, rig.runToEnd(SdkStartWorker.TAG));
        List<QuinoaStandInServer.Received> requests = rig.server.received("/config");
        // Exactly one config request, so the instant download is the only fetch in this flow.
        assertEquals(1, requests.size());
        String userId = requests.get(0).query.get("user_id");
        assertNotNull(userId);
        // The user id sent in the query must also appear in the request body.
        assertTrue(requests.get(0).body.contains(userId));
        assertTrue(ConfigProvider.INSTANCE.getGeneralConfigValue(GeneralConfigType.HEARTBEAT, "enabled", false));
        assertTrue(Sense360.hasBeenStarted(rig.app));
        assertTrue(VisitDetectorBuilder.build(new QuinoaContext(rig.app)).isRunning());
        assertFalse(rig.work(HeartbeatWorker.TAG).isEmpty());
    }

    @Test
    public void optOutStopsTheSdkAndCancelsItsWork() throws Exception {
        rig.grantLocation();
        Sense360.userOptIn(rig.app);
        rig.runToEnd(SdkStartWorker.TAG);

        Sense360.userOptOut(rig.app);

        assertTrue(Sense360.isUserOptedOut(rig.app));
        assertFalse(Sense360.hasBeenStarted(rig.app));
        assertFalse(VisitDetectorBuilder.build(new QuinoaContext(rig.app)).isRunning());
        // Every background worker, periodic ones included, must have reached a finished state
        // after opt-out.
        for (WorkInfo info : rig.workManager().getWorkInfosByTag(BaseAsynchronousWorker.BACKGROUND_WORKER_TAG).get()) {
            assertTrue(info.toString(), info.getState().isFinished());
        }
        // Once the user has opted out, a start returns 2 and the SDK stays off.
        assertEquals(2, Sense360.start(rig.app, false));
    }

    @Test
    public void withoutLocationPermissionStartWaitsForThePermissionCheck() throws Exception {
        // Without location permission, opt-in returns 6 and defers the start to
        // LocationPermissionCheckerWorker, whose work is checked below.
        assertEquals(6, Sense360.userOptIn(rig.app));

        assertFalse(Sense360.hasBeenStarted(rig.app));
        assertFalse(rig.work("LocationPermissionCheckerWorker").isEmpty());
    }
}
