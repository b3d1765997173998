package com.elritec.wheresmyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Service;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import app.database.schema.AppPrefs;
import app.database.schema.ResourceIds;
import app.database.schema.ViewIds;

import com.elritec.wheresmyandroid.features.CameraService;
import com.elritec.wheresmyandroid.features.GPSLocation;
import com.elritec.wheresmyandroid.features.RingActivity;
import com.elritec.wheresmyandroid.features.RingService;
import com.elritec.wheresmyandroid.features.WipeService;
import com.elritec.wheresmyandroid.menus.MainMenu;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.shadows.ShadowSmsManager;

/** Remote commands by SMS: receiver -> handler -> feature -> reply, as Android runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RemoteCommandsTest.DividingSmsManager.class, RemoteCommandsTest.CountingDevicePolicyManager.class})
public class RemoteCommandsTest {
    /** Robolectric's DevicePolicyManager, plus the failed unlock attempts the screen lock counts. */
    @Implements(DevicePolicyManager.class)
    public static class CountingDevicePolicyManager extends ShadowDevicePolicyManager {
        /**
         * Static because Robolectric creates the shadow; the test sets it before each broadcast.
         */
        static int failedAttempts;

        @Implementation
        protected int getCurrentFailedPasswordAttempts() {
            return failedAttempts;
        }
    }

    /** Robolectric's SmsManager, plus divideMessage (the real one asks the radio's SMS service). */
    @Implements(SmsManager.class)
    public static class DividingSmsManager extends ShadowSmsManager {
        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            ArrayList<String> parts = new ArrayList<>();
            for (int start = 0; start < text.length(); ) {
                // 67 UTF-16 units per part: 140 octets less a 6-octet concatenation header is 134,
                // halved for UCS-2. A 150-char text gives 67, 67 and 16.
                int end = Math.min(text.length(), start + 67);
                // A surrogate pair is never split; its high half moves to the next part.
                if (end < text.length() && Character.isHighSurrogate(text.charAt(end - 1))) end--;
                parts.add(text.substring(start, end));
                start = end;
            }
            return parts;
        }
    }

    private static final String PHONE = "+15551234567";
    private Application app;
    private ShadowApplication shadowApp;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        prefs = AppPrefs.getPrefs(app);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
    }

    // ---- how Android delivers an SMS: a 3GPP SMS-DELIVER PDU (UCS-2 text) in SMS_RECEIVED ----
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only digits are encoded; the plus sign becomes the type-of-address byte.
        String digits = from.replace("+", "");
        out.write(0x00);                        // no SMSC
        out.write(0x04);                        // SMS-DELIVER
        // The address length counts digits, not bytes.
        out.write(digits.length());
        // 0x91 marks an international number, 0x81 any other.
        out.write(from.startsWith("+") ? 0x91 : 0x81);
        // An odd digit count is padded with the filler nibble F.
        String padded = digits.length() % 2 == 1 ? digits + "F" : digits;
        for (int i = 0; i < padded.length(); i += 2) {
            // Semi-octets: the second digit goes in the high nibble, so "15" becomes 0x51.
            out.write(Character.digit(padded.charAt(i + 1), 16) << 4 | Character.digit(padded.charAt(i), 16));
        }
        out.write(0x00);                        // PID
        out.write(0x08);                        // UCS-2
        // The seven-octet service-centre timestamp, identical in every PDU built here.
        out.writeBytes(new byte[] {0x62, 0x21, 0x41, 0x21, 0x43, 0x65, 0x00});
        // UCS-2 is written as UTF-16BE, and its length counts octets. A part must stay within 140
        // octets (70 chars); write keeps only the low eight bits of a longer length.
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(ud.length);
        out.writeBytes(ud);
        return out.toByteArray();
    }

    /** Delivers the text to the manifest's SMS receiver and returns the service it started. */
    private Intent receive(String from, String... parts) {
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        Object[] pdus = new Object[parts.length];
        // Every part becomes its own PDU; all arrive together in one broadcast.
        for (int i = 0; i < parts.length; i++) pdus[i] = pdu(from, parts[i]);
        sms.putExtra("pdus", pdus);
        // Tells the receiver how to parse the PDUs.
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the receiver started nothing.
        return shadowApp.getNextStartedService();
    }

    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> run(Intent intent) throws Exception {
        // The class comes from the intent's component, so any started service can be run.
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        ServiceController<? extends Service> c = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** SmsCommandHandlerService works on its own thread; waits until it has stopped. */
    private void runIntentService(Intent intent) throws Exception {
        ServiceController<? extends Service> c = run(intent);
        // Polls for up to 200 × 10 ms = 2 s.
        for (int i = 0; i < 200 && !shadowOf(c.get()).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }

    /** An SMS through the receiver and SMSEmailHandlerService; what that started is left queued. */
    private void sms(String text) throws Exception {
        Intent handler = receive(PHONE, text);
        assertEquals(SMSEmailHandlerService.class.getName(), handler.getComponent().getClassName());
        run(handler);
    }

    /** The replies queued for CopyOfSendMessageService, and the other started services. */
    private List<String> replies(List<Intent> others) {
        List<String> replies = new ArrayList<>();
        Intent i;
        // Drains every started service; the non-replies are kept only when a list is given.
        while ((i = shadowApp.getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(CopyOfSendMessageService.class.getName())) {
                // Every reply goes back to the sender.
                assertEquals(PHONE, i.getStringExtra(CopyOfSendMessageService.BUNDLE_TO));
                replies.add(i.getStringExtra(CopyOfSendMessageService.BUNDLE_MESSAGE));
            } else if (others != null) {
                others.add(i);
            }
        }
        return replies;
    }

    private Intent only(List<Intent> started, Class<?> cls) {
        assertEquals(1, started.size());
        assertEquals(cls.getName(), started.get(0).getComponent().getClassName());
        return started.get(0);
    }

    /** Pro through the app's own unlockPro command: createCommand's text delivered as an SMS. */
    void unlockProBySms() throws Exception {
        SmsCommandHandlerService.createCommand(app, "unlockPro");
        SmsManager smsManager = app.getSystemService(SmsManager.class);
        // The parts createCommand sent are delivered back as if received from PHONE.
        Intent handler = receive(PHONE, shadowOf(smsManager).getLastSentMultipartTextMessageParams().getParts().toArray(new String[0]));
        assertEquals(SmsCommandHandlerService.class.getName(), handler.getComponent().getClassName());
        runIntentService(handler);
        assertTrue(Util.isPro(app));
    }

    private DevicePolicyManager activeAdmin() {
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        // With DeviceAdmin active, lock and wipe can reach the policy manager.
        shadowOf(dpm).setActiveAdmin(DeviceAdmin.getComponent(app));
        return dpm;
    }

    @Test
    public void ringWordRingsShowsTheScreenAndTextsTheSenderBack() throws Exception {
        sms("hi wmdring");
        List<Intent> started = new ArrayList<>();
        assertTrue(replies(started).isEmpty());
        Intent ring = only(started, RingService.class);
        assertEquals(PHONE, ring.getStringExtra(RingService.BUNDLE_FROM));

        ServiceController<? extends Service> ringing = run(ring);
        Intent screen = shadowApp.getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), screen.getComponent().getClassName());
        RingActivity activity = Robolectric.buildActivity(RingActivity.class, screen).setup().get();
        Intent reply = shadowApp.getNextStartedService();
        // 120 is the ring time in seconds.
        assertEquals(app.getString(R.string.ring_reply, 120), reply.getStringExtra(CopyOfSendMessageService.BUNDLE_MESSAGE));

        // the reply leaves as a text to the sender
        run(reply);
        assertEquals(PHONE, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(app.getString(R.string.ring_reply, 120), shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

        // rings for ring_time, then its KILL broadcast stops it
        assertFalse(shadowOf(ringing.get()).isStoppedBySelf());
        // 121 s, one second past the 120 s ring time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(shadowOf(ringing.get()).isStoppedBySelf());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void foundPhoneButtonStopsTheRing() throws Exception {
        sms("wmdring");
        List<Intent> started = new ArrayList<>();
        replies(started);
        ServiceController<? extends Service> ringing = run(only(started, RingService.class));
        RingActivity activity = Robolectric.buildActivity(RingActivity.class, shadowApp.getNextStartedActivity()).setup().get();
        replies(null);
        activity.findViewById(ViewIds.foundPhoneButton).performClick();
        assertTrue(activity.isFinishing());
        Intent found = shadowApp.getNextStartedService();
        // The value the found-phone button sends.
        assertEquals(2, found.getIntExtra(RingService.BUNDLE_OPTIONS, 0));
        ringing.withIntent(found).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ringing.get()).isStoppedBySelf());
    }

    @Test
    public void gpsWordAnswersWithTheLocationTheHostGave() throws Exception {
        prefs.edit().putBoolean("enable_gps", true).putString("measure_unit", "metric").commit();
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        sms("wmdgps");
        List<Intent> started = new ArrayList<>();
        assertEquals(List.of(app.getString(R.string.gps_starting)), replies(started));
        run(only(started, GPSLocation.class));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.858370);
        fix.setLongitude(2.294481);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Six decimals for the coordinates; metric units give the 12 m accuracy.
        assertEquals(List.of(app.getString(R.string.gps_reply, "48.858370", "2.294481", "12 m")), replies(null));
    }

    @Test
    public void lowBatteryFlareWithoutAProviderSendsTheLastKnownLocation() throws Exception {
        prefs.edit().putString("measure_unit", "us").commit();
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location last = new Location(LocationManager.NETWORK_PROVIDER);
        last.setLatitude(-33.856784);
        last.setLongitude(151.215297);
        last.setAccuracy(100f);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, last);

        Intent flare = new Intent(app, GPSLocation.class);
        flare.putExtra(GPSLocation.BUNDLE_FROM, PHONE);
        flare.putExtra(GPSLocation.BUNDLE_OPTIONS, 3);
        run(flare);
        // US units: 100 m of accuracy is 100 / 0.3048 ≈ 328 ft.
        assertEquals(List.of(app.getString(R.string.gps_flare_prefix) + " "
                + app.getString(R.string.gps_reply, "-33.856784", "151.215297", "328 ft")), replies(null));
    }

    @Test
    public void proOnlyWordsAnswerNeedsProWhileProIsOff() throws Exception {
        prefs.edit().putBoolean("enable_cam", true).putBoolean("remote_lock_enabled", true)
                .putBoolean("remote_wipe_device", true).commit();
        for (String word : new String[] {"wmdcamback", "wmdcamfront", "wmdlock 1234", "wmdunlock", "wmdwipe"}) {
            sms(word);
            List<Intent> started = new ArrayList<>();
            // The word is the assertion message, naming the one that fails.
            assertEquals(word, List.of(app.getString(R.string.need_pro_message)), replies(started));
            assertTrue(started.isEmpty());
        }
        assertNull(shadowApp.getNextStartedActivity());
        // Without Pro, the wipe never reaches its first stage.
        assertFalse(prefs.getBoolean("remote_wipe_stage_one", false));
    }

    @Test
    public void withProTheLockWordLocksKeepingOrSettingThePinAndOnlyTheUnlockWordClearsIt() throws Exception {
        unlockProBySms();
        prefs.edit().putBoolean("remote_lock_enabled", true).putString("remote_lock_attention_word", "freezenow").commit();
        DevicePolicyManager dpm = activeAdmin();
        // A lock word without a PIN keeps this one; a lock word with a PIN replaces it.
        dpm.resetPassword("1357", 0); // the owner's own screen lock
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);

        sms("freezenow");
        assertEquals(List.of(app.getString(R.string.lock_success)), replies(null));
        assertEquals("1357", shadowOf(dpm).getLastSetPassword());
        assertTrue(keyguard.isDeviceLocked());

        // Unlocked again so the second lock can be seen to take effect.
        shadowOf(keyguard).setIsDeviceLocked(false);
        sms("freezenow 8642");
        assertEquals(List.of(app.getString(R.string.lock_success)), replies(null));
        assertEquals("8642", shadowOf(dpm).getLastSetPassword());
        assertTrue(keyguard.isDeviceLocked());

        sms("wmdunlock");
        assertEquals(List.of(app.getString(R.string.unlock_success)), replies(null));
        // Unlocking clears the password to the empty string.
        assertEquals("", shadowOf(dpm).getLastSetPassword());
    }

    @Test
    public void lockWithoutDeviceAdminSaysSo() throws Exception {
        unlockProBySms();
        prefs.edit().putBoolean("remote_lock_enabled", true).commit();
        sms("wmdlock 4711");
        assertEquals(List.of(app.getString(R.string.lock_not_admin)), replies(null));
    }

    @Test
    public void wipeAsksToConfirmThenWipes() throws Exception {
        unlockProBySms();
        prefs.edit().putBoolean("remote_wipe_device", true).commit();
        DevicePolicyManager dpm = activeAdmin();

        sms("wmdwipe");
        assertEquals(List.of(app.getString(R.string.wipe_confirm_sms_device, "wmdconfirmwipe", "wmdcancelwipe")), replies(null));

        sms("wmdconfirmwipe");
        List<Intent> started = new ArrayList<>();
        assertTrue(replies(started).isEmpty());
        Intent wipe = only(started, WipeService.class);
        assertEquals(1, wipe.getIntExtra("OPTIONS", 0));
        run(wipe);
        // The wipe runs off the main thread; this polls for up to 100 × 20 ms = 2 s.
        for (int i = 0; i < 100 && shadowOf(dpm).getWipeCalledTimes() == 0; i++) Thread.sleep(20);
        assertEquals(1, shadowOf(dpm).getWipeCalledTimes());
        // The reply is queued after the wipe call; the pause lets it arrive.
        Thread.sleep(100);
        assertEquals(List.of(app.getString(ResourceIds.remotecontrol_wiped)), replies(null));
    }

    @Test
    public void wipeCancelledAfterTheFirstStage() throws Exception {
        unlockProBySms();
        prefs.edit().putBoolean("remote_wipe_device", true).commit();
        sms("wmdwipe");
        replies(null);
        sms("wmdcancelwipe");
        List<Intent> started = new ArrayList<>();
        assertEquals(List.of(app.getString(R.string.wipe_sms_cancel)), replies(started));
        assertTrue(started.isEmpty());
        assertFalse(prefs.getBoolean("remote_wipe_stage_one", true));
        // a confirm after the cancel wipes nothing
        sms("wmdconfirmwipe");
        started.clear();
        assertTrue(replies(started).isEmpty());
        assertTrue(started.isEmpty());
    }

    @Test
    public void disabledFeaturesAnswerTheirDisabledText() throws Exception {
        unlockProBySms();
        // Pro is on but every feature flag is left unset.
        String[][] cases = {
            {"wmdgps", app.getString(R.string.gps_is_disabled)},
            {"wmdcamback", app.getString(R.string.cam_is_disabled)},
            {"wmdlock 1234", app.getString(R.string.lock_is_disabled)},
            {"wmdwipe", app.getString(R.string.wipe_is_disabled)},
        };
        for (String[] c : cases) {
            sms(c[0]);
            List<Intent> started = new ArrayList<>();
            assertEquals(c[0], List.of(c[1]), replies(started));
            assertTrue(started.isEmpty());
        }
    }

    @Test
    public void aTextWithoutAttentionWordDoesNothing() throws Exception {
        sms("see you at eight");
        List<Intent> started = new ArrayList<>();
        assertTrue(replies(started).isEmpty());
        assertTrue(started.isEmpty());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void encodedOpenCommandOpensTheMainMenu() throws Exception {
        SmsCommandHandlerService.createCommand(app, "open");
        ShadowSmsManager.TextMultipartParams sent = shadowOf(app.getSystemService(SmsManager.class)).getLastSentMultipartTextMessageParams();
        assertEquals("5550100123", sent.getDestinationAddress());
        Intent handler = receive(PHONE, sent.getParts().toArray(new String[0]));
        assertEquals(SmsCommandHandlerService.class.getName(), handler.getComponent().getClassName());
        runIntentService(handler);
        assertEquals(MainMenu.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraWordWithProRequestsAPhotoFromTheAskedCamera() throws Exception {
        unlockProBySms();
        prefs.edit().putBoolean("enable_cam", true).commit();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        sms("wmdcamfront");
        assertTrue(replies(null).isEmpty());
        Intent camera = shadowApp.getNextStartedActivity();
        assertEquals(CameraService.class.getName(), camera.getComponent().getClassName());
        assertEquals(2, camera.getIntExtra("CAM_FACING", 0));
        Robolectric.buildActivity(CameraService.class, camera).setup();
        // the front camera was opened and asked for a picture; Robolectric's camera hands back an
        // empty JPEG, so the sender hears that no photo could be taken
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(List.of(app.getString(R.string.cam_failed)), replies(null));
    }

    @Test
    public void screenLockPhotoAtTheFailedAttemptThreshold() throws Exception {
        unlockProBySms();
        activeAdmin();
        // Threshold of 2: the first failed attempt starts nothing, the second starts the camera.
        prefs.edit().putBoolean("camScreenLockEnable", true).putInt("camScreenLockThreshold", 2)
                .putString("camScreenLockSendTo", "owner@example.com").commit();
        Intent failed = new Intent(DeviceAdminReceiver.ACTION_PASSWORD_FAILED).setComponent(DeviceAdmin.getComponent(app));
        for (int attempt = 1; attempt <= 2; attempt++) {
            // The receiver reads this count through the shadow's getCurrentFailedPasswordAttempts.
            CountingDevicePolicyManager.failedAttempts = attempt;
            app.sendBroadcast(failed);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent camera = shadowApp.getNextStartedActivity();
        assertEquals(CameraService.class.getName(), camera.getComponent().getClassName());
        assertEquals("owner@example.com", camera.getStringExtra("FROM"));
        assertEquals(2, camera.getIntExtra("CAM_FACING", 0));
        // Only one camera start, from the second attempt.
        assertNull(shadowApp.getNextStartedActivity());
    }
}
