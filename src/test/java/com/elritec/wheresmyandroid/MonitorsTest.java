package com.elritec.wheresmyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.TextView;

import com.elritec.wheresmyandroid.features.GpsPassiveMonitor;
import com.elritec.wheresmyandroid.features.LowBatteryMonitor;
import com.elritec.wheresmyandroid.features.MotionAlertService;
import com.elritec.wheresmyandroid.menus.MotionAlertMenu;
import com.elritec.wheresmyandroid.service.SubscriptionService;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import app.database.schema.AppPrefs;
import app.database.schema.ResourceIds;
import app.database.schema.ViewIds;
import app.subscription.scheduler.SubscriptionJobScheduler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Motion alert, low-battery flare, passive location and the subscription job, each run through
 * Robolectric's service and activity controllers.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorsTest {
    private static final String MENU_BROADCAST = "com.alienmantech.MotionAlertMenu.BROADCAST";
    private Application app;
    private ShadowApplication shadowApp;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        prefs = AppPrefs.getPrefs(app);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Robolectric has no accelerometer by default; without this, getDefaultSensor in shake()
        // would find none.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    // ---- motion alert ----

    @Test
    public void motionMenuArmsService_movementOpensDisarmScreen_onlyRightPinDisarms() {
        // The passcode is the one entered at the second press sequence; the arm countdown lasts
        // one second.
        prefs.edit().putBoolean("versionPro", true).putString("saved_passcode", "1234")
                .putInt("motionAlertArmTime", 1).commit();
        MotionAlertMenu menu = Robolectric.buildActivity(MotionAlertMenu.class).setup().get();
        menu.findViewById(ViewIds.toggleButton).performClick();
        // The toggle's first start carries no START extra; START only follows once the countdown
        // ends.
        Intent plainStart = shadowApp.getNextStartedService();
        assertEquals(MotionAlertService.class.getName(), plainStart.getComponent().getClassName());
        // the menu's one-second arm countdown ends in a START request
        waitFor(() -> shadowApp.peekNextStartedService() != null);
        Intent start = shadowApp.getNextStartedService();
        assertTrue(start.getBooleanExtra("com.alienmantech.MotionAlertService.START", false));
        // One service instance receives the plain start and then START, as startIds 1 and 2.
        ServiceController<MotionAlertService> service = Robolectric.buildService(MotionAlertService.class, plainStart)
                .create().startCommand(0, 1).withIntent(start).startCommand(0, 2);
        assertTrue(prefs.getBoolean("motionAlertEnabled", false));
        // Cleared so the next started activity can only come from the shaking.
        shadowApp.clearNextStartedActivities();

        shake(30, 1.0f); // |d| below the threshold: no trigger
        assertNull(shadowApp.getNextStartedActivity());
        // Twelve samples with an x value of 3.0 are enough to trigger, which opens the disarm
        // screen.
        shake(12, 3.0f);
        Intent disarm = shadowApp.getNextStartedActivity();
        assertEquals(MotionAlertMenu.class.getName(), disarm.getComponent().getClassName());

        ActivityController<MotionAlertMenu> screen = Robolectric.buildActivity(MotionAlertMenu.class, disarm).setup();
        MotionAlertMenu armed = screen.get();
        // Cleared so a service start after the wrong PIN would show up.
        shadowApp.clearStartedServices();
        press(armed, ViewIds.key9, ViewIds.key9, ViewIds.key9, ViewIds.key9, ViewIds.keyEnter);
        assertEquals(app.getString(ResourceIds.passcodeIncorrect),
                ((TextView) armed.findViewById(ViewIds.passcodeText)).getText().toString());
        assertNull(shadowApp.getNextStartedService());

        press(armed, ViewIds.key1, ViewIds.key2, ViewIds.key3, ViewIds.key4, ViewIds.keyEnter);
        Intent stop = shadowApp.getNextStartedService();
        assertTrue(stop.getBooleanExtra("com.alienmantech.MotionAlertService.STOP", false));
        // The STOP reaches the same service instance as startId 3.
        service.withIntent(stop).startCommand(0, 3);
        assertFalse(prefs.getBoolean("motionAlertEnabled", true));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void disarmCountdownEndStartsAlarm() {
        // Disarm countdown of one second, so the hard trigger fires quickly.
        prefs.edit().putInt("motionAlertDisarmTime", 1).commit();
        // An array so the anonymous receiver can write it; |= keeps it true once seen.
        boolean[] hardTrigger = new boolean[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                hardTrigger[0] |= intent.getBooleanExtra("com.alienmantech.MotionAlertMenu.BROADCAST_HARD_TRIGGER_HIT", false);
            }
        };
        broadcast.BroadcastHelper.getInstance(app).registerReceiver(receiver, new IntentFilter(MENU_BROADCAST));
        Intent start = new Intent(app, MotionAlertService.class).putExtra("com.alienmantech.MotionAlertService.START", true);
        ServiceController<MotionAlertService> service = Robolectric.buildService(MotionAlertService.class, start)
                .create().startCommand(0, 1);
        // No disarm screen is used, so the countdown runs out and the hard trigger is broadcast.
        shake(12, 3.0f);
        waitFor(() -> hardTrigger[0]);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Index 1 of a vibration pattern is the first on-time, after the initial delay: 750 ms.
        assertEquals(750, shadowOf(vibrator).getPattern()[1]);

        service.withIntent(new Intent(app, MotionAlertService.class)
                .putExtra("com.alienmantech.MotionAlertService.STOP", true)).startCommand(0, 2);
        // The cancel may come from a timer thread, so it is waited for.
        waitFor(() -> shadowOf(vibrator).isCancelled());
    }

    // ---- low battery flare ----

    @Test
    public void lowBatterySendsFlareToSavedAddress() {
        // Threshold 15 % against a level of 10 %, so a flare is due.
        prefs.edit().putBoolean("low_batt_alert_enabled", true).putInt("low_batt_threshold", 15)
                .putString("low_batt_alert_address", "+15550001111").commit();
        battery(10);
        Robolectric.buildService(LowBatteryMonitor.class).create().startCommand(0, 1);
        Intent flare = shadowApp.getNextStartedService();
        assertEquals("com.elritec.wheresmyandroid.features.GPSLocation", flare.getComponent().getClassName());
        assertEquals("+15550001111", flare.getStringExtra("com.alienmantech.GPSLocation.FROM"));
        // Options reach GPSLocation unchanged; the same value drives the flare in
        // RemoteCommandsTest.
        assertEquals(3, flare.getIntExtra("com.alienmantech.GPSLocation.OPTIONS", 0));
        // After sending a flare the monitor schedules no further check.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void batteryAboveThresholdSendsNothingAndSchedulesNextCheck() {
        prefs.edit().putBoolean("low_batt_alert_enabled", true).putInt("low_batt_threshold", 15).commit();
        battery(50);
        ServiceController<LowBatteryMonitor> monitor = Robolectric.buildService(LowBatteryMonitor.class).create().startCommand(0, 1);
        assertNull(shadowApp.getNextStartedService());
        assertTrue(shadowOf(monitor.get()).isStoppedBySelf());
        ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
        // The next check comes 600,000 ms = 10 minutes from now.
        assertEquals(600_000L, next.getTriggerAtMs() - SystemClock.elapsedRealtime());
        // the alarm starts the monitor again
        alarms().fireAlarm(next);
        Intent again = shadowApp.getNextStartedService();
        assertEquals(LowBatteryMonitor.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void lowBatteryAutoTheftTriggersBelowItsThresholdAndRechecksAbove() {
        prefs.edit().putBoolean("autoTheftConditionLowBatteryEnabled", true)
                .putInt("autoTheftConditionLowBatteryThreshold", 20).commit();
        battery(30);
        Robolectric.buildService(LowBatteryMonitor.class).create().startCommand(0, 1);
        // Above the theft threshold the recheck comes 610,000 ms = 10 minutes 10 seconds from now.
        assertEquals(610_000L, alarms().peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime());
        assertFalse(prefs.getString("response_log", "").contains("TRIGGER_LOW_BATTERY"));

        // 10 % is below the 20 % threshold, so this start triggers.
        battery(10);
        Robolectric.buildService(LowBatteryMonitor.class).create().startCommand(0, 1);
        assertTrue(prefs.getString("response_log", "").contains("Auto theft triggered: TRIGGER_LOW_BATTERY"));
        // The flare is never enabled in this test, so nothing is started.
        assertNull(shadowApp.getNextStartedService()); // the flare is off
    }

    @Test
    public void chargingPhoneIsNotChecked() {
        prefs.edit().putBoolean("low_batt_alert_enabled", true).putBoolean("low_batt_alert_active", true).commit();
        // Status 2 is charging; level 3 % would otherwise be far below any threshold.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 3).putExtra("scale", 100).putExtra("status", 2));
        Robolectric.buildService(LowBatteryMonitor.class).create().startCommand(0, 1);
        assertNull(shadowApp.getNextStartedService());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // While charging, no flare is sent, no check is scheduled and the active flag is cleared.
        assertFalse(prefs.getBoolean("low_batt_alert_active", true));
    }

    // ---- passive location ----

    @Test
    public void passiveUpdateStoresOnePointPerInterval() throws Exception {
        // Both permissions are needed; with fine location alone the monitor stops (next test).
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // One point is kept per 60 s interval.
        prefs.edit().putLong("passiveInterval", 60_000L).commit();
        GpsPassiveMonitor monitor = Robolectric.buildService(GpsPassiveMonitor.class).create().startCommand(0, 1).get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.5);
        fix.setLongitude(-73.6);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Runs the listener callback so the monitor holds the simulated fix as lastLocation.
        shadowOf(Looper.getMainLooper()).idle();

        timerTick(monitor);
        timerTick(monitor); // within the interval: nothing more
        JSONArray points = new JSONArray(prefs.getString(DeviceUtils.STORED_POINTS_KEY, "[]"));
        assertEquals(1, points.length());
        assertEquals(45.5, points.getJSONObject(0).getDouble("lat"), 1e-9);

        // Moves the last stored time 61 s back, past the 60 s interval, so the next tick stores
        // again.
        prefs.edit().putLong("passiveLastLocTime", System.currentTimeMillis() - 61_000L).commit();
        timerTick(monitor);
        assertEquals(2, new JSONArray(prefs.getString(DeviceUtils.STORED_POINTS_KEY, "[]")).length());
    }

    @Test
    public void passiveMonitorWithoutBackgroundPermissionStops() {
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GpsPassiveMonitor monitor = Robolectric.buildService(GpsPassiveMonitor.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(monitor).isStoppedBySelf());
        assertTrue(prefs.getString("response_log", "").contains("Background Location permission"));
    }

    // ---- subscription job ----

    @Test
    public void subscriptionJobIsScheduledOnceAndRunsItsService() throws Exception {
        SubscriptionJobScheduler scheduler = new SubscriptionJobScheduler(app);
        for (int i = 0; i < 2; i++) {
            // getSubscriptionJobId is a suspend function; runBlocking calls it from Java with a
            // continuation. Looping twice shows a second schedule adds no second job.
            int id = (Integer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> scheduler.getSubscriptionJobId(cont));
            assertTrue(scheduler.scheduleJob(id, AlarmManager.INTERVAL_HOUR, SubscriptionService.class));
        }
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertEquals(1, jobs.getAllPendingJobs().size());
        JobInfo job = jobs.getAllPendingJobs().get(0);
        assertEquals(SubscriptionService.class.getName(), job.getService().getClassName());
        // findSubscriptionJobId returns the id of the pending job.
        assertEquals(job.getId(), (int) scheduler.findSubscriptionJobId());

        // an unverified Elite purchase past its provisional expiry ends when the job runs
        prefs.edit().putBoolean("versionElite", true).putBoolean("eliteVerifiedPurchase", false)
                .putLong("eliteExpireTime", System.currentTimeMillis() - 1000).commit();
        SubscriptionService service = Robolectric.buildService(SubscriptionService.class).create().get();
        // Parameters are built directly from the pending job's id, service and extras; the other
        // fields stay empty.
        service.onStartJob(new JobParameters(null, job.getService().flattenToString(), job.getId(), job.getExtras(),
                null, null, 0, false, false, false, null, null, null));
        assertFalse(prefs.getBoolean("versionElite", true));

        scheduler.cancelJob(job.getId());
        assertNull(scheduler.findSubscriptionJobId());
    }

    @Test
    public void subscriptionJobKeepsVerifiedOrUnexpiredElite() {
        SubscriptionService service = Robolectric.buildService(SubscriptionService.class).create().get();
        prefs.edit().putBoolean("versionElite", true).putBoolean("eliteVerifiedPurchase", true)
                .putLong("eliteExpireTime", System.currentTimeMillis() - 1000).commit();
        // This check runs without job parameters, so null is passed.
        service.onStartJob(null);
        assertTrue(prefs.getBoolean("versionElite", false));
        // Unverified but still 60 s from expiry: Elite stays.
        prefs.edit().putBoolean("eliteVerifiedPurchase", false)
                .putLong("eliteExpireTime", System.currentTimeMillis() + 60_000).commit();
        service.onStartJob(null);
        assertTrue(prefs.getBoolean("versionElite", false));
    }

    // ---- helpers ----

    private void shake(int samples, float delta) {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < samples; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {delta, 0f, 9.8f}).build());
        }
    }

    /**
     * Clicks the views in the given order, as key presses on the passcode pad.
     */
    private static void press(MotionAlertMenu menu, int... ids) {
        for (int id : ids) {
            menu.findViewById(id).performClick();
        }
    }

    /** Waits for a condition set by a Timer thread, running what it posts to the main thread. */
    private static void waitFor(BooleanSupplier condition) {
        // Five-second limit; each pass sleeps 20 ms and then runs the main looper.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Work a Timer thread posts to the main thread only runs when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra("status", 3));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** What the monitor's 15-minute timer task does: process the best location seen so far. */
    private static void timerTick(GpsPassiveMonitor monitor) throws Exception {
        // Reads private members by name; renaming either makes this throw NoSuchFieldException or
        // NoSuchMethodException.
        Field last = GpsPassiveMonitor.class.getDeclaredField("lastLocation");
        last.setAccessible(true);
        Method process = GpsPassiveMonitor.class.getDeclaredMethod("processLocation", Location.class);
        process.setAccessible(true);
        // Passes whatever lastLocation holds, which is null if no fix arrived.
        process.invoke(monitor, last.get(monitor));
    }

    @Test
    public void leavingDuringTheArmCountdownAndComingBackKeepsItsCancelButton() {
        prefs.edit().putBoolean("versionPro", true).putString("saved_passcode", "1234")
                .putInt("motionAlertArmTime", 5).commit();
        ActivityController<MotionAlertMenu> menu = Robolectric.buildActivity(MotionAlertMenu.class).setup();
        menu.get().findViewById(ViewIds.toggleButton).performClick();
        // Pause and resume stand for leaving the screen and coming back mid-countdown.
        menu.pause().resume();
        // Cleared so the next started service is the cancel's STOP, not the toggle's plain start.
        shadowApp.clearStartedServices();
        menu.get().findViewById(ViewIds.cancelButton).performClick();
        assertTrue(shadowApp.getNextStartedService().getBooleanExtra("com.alienmantech.MotionAlertService.STOP", false));
    }
}
