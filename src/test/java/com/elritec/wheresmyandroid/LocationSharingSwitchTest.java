package com.elritec.wheresmyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.WorkManager;

import app.database.schema.AppPrefs;
import app.database.schema.ViewIds;

import com.elnezo.cuebiqsdk.ElnezoTestSupport;
import com.elritec.wheresmyandroid.menus.AdvancedMenu;
import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.Sense360;

import elnezo.CollectorStub;

import io.vallelin.locs.initialize.AndroidValleLin;
import io.vallelin.locs.utils.MainConfigUtil;

import vallelin.ValleLinServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AdvancedMenu's location-sharing switch, through setupmenus.Permissions, to the bundled SDKs. */
@RunWith(RobolectricTestRunner.class)
public class LocationSharingSwitchTest {
    private static final String GAID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    private Application app;
    private CollectorStub collector;
    private ValleLinServerStandIn valleLin;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        collector = new CollectorStub();
        // The Elnezo SDK is pointed at the collector stub, so the consent posts it makes land
        // where collector.await reads them.
        ElnezoTestSupport.setUp(app, collector.baseUrl(), GAID);
        valleLin = new ValleLinServerStandIn("prod");
        MainConfigUtil.setBaseUrlDomainSetting(valleLin.domain());
        MainConfigUtil.setIpv4UrlSetting(valleLin.ipv4Url());
        // Every test starts with sharing not accepted, so the first tap turns it on and the menu
        // first shows the off label.
        AppPrefs.getPrefs(app).edit().putBoolean("locationSharingAccepted", false).commit();
    }

    @After
    public void tearDown() {
        ElnezoTestSupport.drain();
        collector.close();
        valleLin.close();
    }

    /** A tap on the switch (without location permission the state lookup answers at once), then the SDKs work. */
    private void toggle(AdvancedMenu menu) {
        menu.findViewById(ViewIds.locationSharingRow).performClick();
        // Runs what the click posted to the main thread, so the SDK work it queues exists before
        // it is drained.
        shadowOf(Looper.getMainLooper()).idle();
        ElnezoTestSupport.drain();
    }

    @Test
    public void switchingSharingOnGivesConsentAndOffWithdrawsIt() throws Exception {
        AdvancedMenu menu = Robolectric.buildActivity(AdvancedMenu.class).setup().get();
        TextView label = menu.findViewById(ViewIds.locationSharingText);
        assertEquals(app.getString(R.string.sharingOffLabel), label.getText().toString());

        toggle(menu);
        assertTrue(AppPrefs.getPrefs(app).getBoolean("locationSharingAccepted", false));
        assertEquals(app.getString(R.string.sharingOnLabel), label.getText().toString());
        // await waits for one post to this path; the withdrawal below waits for a second post and
        // reads index 1.
        JsonObject consent = collector.await("/permissions/appspecific/", 1).get(0).body;
        assertTrue(consent.get("granted").getAsBoolean());
        assertFalse(Sense360.isUserOptedOut(app));
        assertTrue(AndroidValleLin.isEnabled(app));

        toggle(menu);
        assertFalse(AppPrefs.getPrefs(app).getBoolean("locationSharingAccepted", true));
        assertFalse(collector.await("/permissions/appspecific/", 2).get(1).body.get("granted").getAsBoolean());
        assertTrue(Sense360.isUserOptedOut(app));
        assertFalse(AndroidValleLin.isEnabled(app));
    }

    @Test
    public void switchingSharingOffAndStraightOnLeavesTheSdkOnWithItsWork() throws Exception {
        // The app's process starts with its providers; the io.vallelin one sets WorkManager up.
        app.getApplicationInfo().processName = app.getPackageName();
        // Acquiring the client creates the provider; the client itself is closed unused.
        app.getContentResolver().acquireContentProviderClient("com.elritec.wheresmyandroid.vallelinprovider").close();
        AdvancedMenu menu = Robolectric.buildActivity(AdvancedMenu.class).setup().get();
        // Three taps go on, off, on. The last state is on, so the periodic work must survive the
        // off tap before it.
        toggle(menu);
        toggle(menu);
        toggle(menu);

        // The scheduling takes its turn after the shutdown of the tap before it.
        for (int i = 0; i < 300 && !sharingWorkScheduled(); i++) Thread.sleep(50);
        // The poll above gives up after 300 × 50 ms = 15 s; this assertion then reports the
        // failure.
        assertTrue(sharingWorkScheduled());
        assertTrue(AndroidValleLin.isEnabled(app));
    }

    private boolean sharingWorkScheduled() throws Exception {
        // The main looper is run on each poll so work the SDK posts there can schedule.
        shadowOf(Looper.getMainLooper()).idle();
        // Only unfinished work counts as scheduled; work cancelled by the off tap is finished and
        // does not count.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("periodic_UNCONSTRAINED").get().stream()
                .anyMatch(info -> !info.getState().isFinished());
    }
}
