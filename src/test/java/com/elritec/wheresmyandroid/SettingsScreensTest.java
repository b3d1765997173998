package com.elritec.wheresmyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.billing.ProStatus;
import app.database.schema.AppPrefs;
import app.database.schema.ViewIds;

import com.elritec.wheresmyandroid.features.PermissionMonitor;
import com.elritec.wheresmyandroid.features.RingActivity;
import com.elritec.wheresmyandroid.features.camera.CameraMenu;
import com.elritec.wheresmyandroid.menus.ActivityLog;
import com.elritec.wheresmyandroid.menus.AdvancedMenu;
import com.elritec.wheresmyandroid.menus.AutoLockMenu;
import com.elritec.wheresmyandroid.menus.CallMenu;
import com.elritec.wheresmyandroid.menus.HideLauncher;
import com.elritec.wheresmyandroid.menus.MainMenu;
import com.elritec.wheresmyandroid.menus.MotionAlertMenu;
import com.elritec.wheresmyandroid.menus.MotionAlertSettingsMenu;
import com.elritec.wheresmyandroid.menus.Passcode;
import com.elritec.wheresmyandroid.menus.PasscodeEditMenu;
import com.elritec.wheresmyandroid.menus.SimMenu;
import com.elritec.wheresmyandroid.setupmenus.PageOne;

import commander.CommanderServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** The existing settings screens, opened from the main screen and the screens that name them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private SharedPreferences prefs() {
        return AppPrefs.getPrefs(app());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks a view, lets the screen's delayed handlers run, and opens what it started. */
    private static <T extends Activity> ActivityController<T> openFrom(Activity caller, int viewId, Class<T> screen) {
        caller.findViewById(viewId).performClick();
        idle(400);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private MainMenu mainMenu() {
        prefs().edit().putBoolean("setup_shown", true).commit();
        return Robolectric.buildActivity(MainMenu.class).setup().get();
    }

    private static void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle(400);
    }

    @Test
    public void mainMenuOpensEachSetupStepScreen() {
        MainMenu main = mainMenu();
        List<String> opened = new ArrayList<>();
        for (int guard = 0; guard < 13; guard++) {
            String title = ((TextView) main.findViewById(R.id.main_step_title)).getText().toString();
            assertFalse(title.isEmpty());
            if (!main.findViewById(R.id.main_step_action).isEnabled()) break;
            main.findViewById(R.id.main_step_action).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent.getComponent() != null && (intent.getComponent().getClassName().contains(".menus.")
                    || intent.getComponent().getClassName().contains(".camera."))) {
                Activity shown = Robolectric.buildActivity(screenOf(intent), intent).setup().pause().get();
                opened.add(shown.getClass().getSimpleName());
            }
            main.findViewById(R.id.main_step_skip).performClick();
        }
        assertEquals(List.of("GPSMenu", "AttentionWord", "Passcode", "SimMenu", "LockMenu", "WipeMenu",
                "CameraMenu", "UninstallDefenseMenu", "PassiveLocationMenu"), opened);
        assertEquals(app().getString(app.database.schema.ResourceIds.setup_complete_title),
                ((TextView) main.findViewById(R.id.main_step_title)).getText().toString());
    }

    @Test
    public void advancedResetKeepsTheListedKeysAndClearsTheRest() {
        prefs().edit().putBoolean("versionPro", true).putString("com-username", "owner")
                .putBoolean("hide_launcher_enabled", true).putBoolean("enable_gps", true)
                .putString("attention_string", "myword").putBoolean("stealth_mode_enabled", true)
                .putString("measure_unit", "metric").commit();
        ActivityController<AdvancedMenu> c = openFrom(mainMenu(), R.id.main_advanced, AdvancedMenu.class);
        c.get().findViewById(ViewIds.resetButton).performClick();
        idle(400);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        AdvancedMenu again = Robolectric.buildActivity(AdvancedMenu.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(ViewIds.stealthSwitch)).isChecked());
        assertEquals(again.getResources().getStringArray(app.database.schema.AttrIds.measureUnits)[0],
                ((TextView) again.findViewById(ViewIds.unitText)).getText().toString());
        assertTrue(prefs().getBoolean("versionPro", false));
        assertEquals("owner", prefs().getString("com-username", null));
        assertTrue(prefs().getBoolean("hide_launcher_enabled", false));
        assertFalse(prefs().contains("enable_gps"));
        assertFalse(prefs().contains("attention_string"));
    }

    @Test
    public void advancedSwitchesAreSavedAndItsScreensOpen() {
        ActivityController<AdvancedMenu> c = openFrom(mainMenu(), R.id.main_advanced, AdvancedMenu.class);
        AdvancedMenu menu = c.get();
        openFrom(menu, ViewIds.hideLauncherButton, HideLauncher.class);
        openFrom(menu, ViewIds.callMenuButton, CallMenu.class);
        CompoundButton permission = menu.findViewById(ViewIds.permissionSwitch);
        assertTrue(permission.isChecked());
        ((CompoundButton) menu.findViewById(ViewIds.updateSwitch)).setChecked(false);
        c.pause();
        assertFalse(prefs().getBoolean("enable_update_notification_system", true));
        assertNotNull(shadowOf(app().getSystemService(AlarmManager.class)).peekNextScheduledAlarm());

        // location sharing: no location permission, so the state is unknown; the choice flips
        c.resume();
        menu.findViewById(ViewIds.locationSharingRow).performClick();
        idle(100);
        assertFalse(prefs().getBoolean("locationSharingAccepted", true));
        assertEquals(app().getString(app.database.schema.ResourceIds.sharingOffLabel),
                ((TextView) menu.findViewById(ViewIds.locationSharingText)).getText().toString());
        c.pause();
        AdvancedMenu again = Robolectric.buildActivity(AdvancedMenu.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(ViewIds.updateSwitch)).isChecked());
        assertEquals(app().getString(app.database.schema.ResourceIds.sharingOffLabel),
                ((TextView) again.findViewById(ViewIds.locationSharingText)).getText().toString());
    }

    @Test
    public void permissionMonitorNotifiesWhileLocationIsNotGranted() {
        new PermissionMonitor().onReceive(app(), new Intent(app(), PermissionMonitor.class));
        assertEquals(1, shadowOf(app().getSystemService(NotificationManager.class)).size());
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        new PermissionMonitor().onReceive(app(), new Intent(app(), PermissionMonitor.class));
        assertEquals(0, shadowOf(app().getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void activityLogShowsLoggedEntriesAndClearsThem() {
        GF.logMessage(app(), "Ring started by SMS");
        GF.logMessage(app(), "GPS sent");
        AdvancedMenu advanced = openFrom(mainMenu(), R.id.main_advanced, AdvancedMenu.class).get();
        ActivityLog log = openFrom(advanced, ViewIds.activityLogButton, ActivityLog.class).get();
        idle(1100);
        ListView list = log.findViewById(ViewIds.logList);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("GPS sent"));
        log.findViewById(ViewIds.clearLogButton).performClick();
        assertNull(prefs().getString("response_log", null));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(app().getString(support.Res.emptyLogText), ((ListView) log.findViewById(ViewIds.logList))
                .getAdapter().getItem(0).toString());
    }

    @Test
    public void passcodeSwitchOpensTheEditorAndIsSaved() {
        ActivityController<Passcode> c = Robolectric.buildActivity(Passcode.class).setup();
        ((CompoundButton) c.get().findViewById(ViewIds.passcodeSwitch)).setChecked(true);
        Intent edit = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PasscodeEditMenu.class.getName(), edit.getComponent().getClassName());
        assertEquals(0, edit.getIntExtra("TYPE", -1));
        c.pause();
        assertTrue(prefs().getBoolean("enable_passcode", false));
        Passcode again = Robolectric.buildActivity(Passcode.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(ViewIds.passcodeSwitch)).isChecked());
    }

    /** Saves a passcode as a user does: Passcode's switch, then the editor's two entries. */
    private void savePasscode(String passcode) {
        ActivityController<Passcode> c = Robolectric.buildActivity(Passcode.class).setup();
        ((CompoundButton) c.get().findViewById(ViewIds.passcodeSwitch)).setChecked(true);
        Intent edit = shadowOf(c.get()).getNextStartedActivity();
        for (int i = 0; i < 2; i++) {
            PasscodeEditMenu editor = Robolectric.buildActivity(PasscodeEditMenu.class, edit).setup().get();
            ((EditText) editor.findViewById(R.id.passcode_edit_edittext)).setText(passcode);
            editor.findViewById(R.id.passcode_edit_ok_button).performClick();
            edit = shadowOf(editor).getNextStartedActivity();
        }
        c.pause();
    }

    /** Opens MainMenu, which asks for the passcode, and answers with the entry and a button. */
    private ActivityController<MainMenu> openMainMenuAnswering(String entry, int button) {
        prefs().edit().putBoolean("setup_shown", true).commit();
        int shown = ShadowDialog.getShownDialogs().size();
        ActivityController<MainMenu> c = Robolectric.buildActivity(MainMenu.class).setup();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        findEditText(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).setText(entry);
        clickDialogButton(button);
        return c;
    }

    @Test
    public void savedPasscodeIsAskedOnceFromMainMenuAndNotWhenSwitchedOff() {
        savePasscode("2468");
        assertTrue(openMainMenuAnswering("1111", DialogInterface.BUTTON_POSITIVE).get().isFinishing());
        assertEquals(app().getString(R.string.passcodeIncorrect), ShadowToast.getTextOfLatestToast());
        ActivityController<MainMenu> main = openMainMenuAnswering("2468", DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.get().isFinishing());
        int shown = ShadowDialog.getShownDialogs().size();
        assertFalse(openFrom(main.get(), R.id.main_advanced, AdvancedMenu.class).get().isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // leaving MainMenu locks the app again; with the switch off nothing is asked
        main.get().finish();
        main.pause().stop().destroy();
        assertTrue(openMainMenuAnswering("", DialogInterface.BUTTON_NEGATIVE).get().isFinishing());
        ActivityController<Passcode> c = Robolectric.buildActivity(Passcode.class).setup();
        ((CompoundButton) c.get().findViewById(ViewIds.passcodeSwitch)).setChecked(false);
        c.pause();
        shown = ShadowDialog.getShownDialogs().size();
        assertFalse(mainMenu().isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void forgottenPasscodeIsMailedToTheCommanderAddressThroughTheRelay() throws Exception {
        CommanderServer server = CommanderServer.start();
        try {
            prefs().edit().putString(HTTPRequestService.PREF_SERVER_URL, server.url())
                    .putString("com-email", "owner@example.org").commit();
            savePasscode("2468");
            assertTrue(openMainMenuAnswering("", DialogInterface.BUTTON_NEUTRAL).get().isFinishing());
            Intent send = shadowOf(app()).getNextStartedService();
            assertEquals(CopyOfSendMessageService.class.getName(), send.getComponent().getClassName());
            Robolectric.buildService(CopyOfSendMessageService.class, send).startCommand(0, 1);
            for (long end = System.currentTimeMillis() + 5000; server.emails.isEmpty(); Thread.sleep(20)) {
                assertTrue("timed out", System.currentTimeMillis() < end);
            }
            assertEquals("owner@example.org", server.emails.get(0).get("to"));
            assertTrue(server.emails.get(0).get("plain-body").contains("2468"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void simAndCameraSwitchesAreSaved() {
        ActivityController<SimMenu> sim = Robolectric.buildActivity(SimMenu.class).setup();
        ((CompoundButton) sim.get().findViewById(ViewIds.simSwitch)).setChecked(true);
        sim.pause();
        assertTrue(prefs().getBoolean("sim_card_sim_enabled", false));
        assertTrue(((CompoundButton) Robolectric.buildActivity(SimMenu.class).setup().get()
                .findViewById(ViewIds.simSwitch)).isChecked());

        ProStatus.grantProStatus(app());
        ActivityController<CameraMenu> cam = Robolectric.buildActivity(CameraMenu.class).setup();
        ((CompoundButton) cam.get().findViewById(ViewIds.cameraSwitch)).setChecked(true);
        cam.pause();
        assertTrue(prefs().getBoolean("enable_cam", false));
        assertTrue(((CompoundButton) Robolectric.buildActivity(CameraMenu.class).setup().get()
                .findViewById(ViewIds.cameraSwitch)).isChecked());
    }

    @Test
    public void motionAlertArmTimeRefusesOneAndKeepsThirty() {
        MotionAlertMenu motion = openFrom(mainMenu(), R.id.main_motion_alert, MotionAlertMenu.class).get();
        motion.findViewById(ViewIds.settingsButton).performClick();
        assertNull(shadowOf(motion).getNextStartedActivity());
        ProStatus.grantProStatus(app());
        ActivityController<MotionAlertSettingsMenu> c = openFrom(motion, ViewIds.settingsButton, MotionAlertSettingsMenu.class);
        // a tap on the row, then leaving before its delay ends: no dialog, no crash
        c.get().findViewById(ViewIds.armTimeButton).performClick();
        c.pause().stop();
        idle(200);
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("MotionAlertSettingsMenu"));
        c.start().resume();
        c.get().findViewById(ViewIds.armTimeButton).performClick();
        idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(dialog.findViewById(android.R.id.content));
        input.setText("1");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());
        input.setText("30");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        c.pause();
        assertEquals(30, prefs().getInt("motionAlertArmTime", 0));
        TextView armText = Robolectric.buildActivity(MotionAlertSettingsMenu.class).setup().get().findViewById(ViewIds.armTimeText);
        assertTrue(armText.getText().toString().contains("30"));
    }

    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void autoLockRefusesAShortPinAndTakesTheAddressFromThePopup() {
        ProStatus.grantProStatus(app());
        shadowOf(app().getSystemService(android.app.admin.DevicePolicyManager.class))
                .setActiveAdmin(DeviceAdmin.getComponent(app()));
        ActivityController<AutoLockMenu> c = openFrom(mainMenu(), R.id.main_auto_lock, AutoLockMenu.class);
        AutoLockMenu lock = c.get();
        ((CompoundButton) lock.findViewById(R.id.auto_lock_menu_enable_checkbox)).setChecked(true);
        ((EditText) lock.findViewById(R.id.auto_lock_menu_pin_edittext)).setText("12");
        c.pause();
        assertFalse(prefs().getBoolean("auto_lock_enabled", true));

        lock.findViewById(R.id.auto_lock_alert_address_button).performClick();
        Intent popup = shadowOf(lock).getNextStartedActivity();
        assertEquals(PopupDialog.class.getName(), popup.getComponent().getClassName());
        PopupDialog dialog = Robolectric.buildActivity(PopupDialog.class, popup).setup().get();
        ((EditText) dialog.findViewById(R.id.popup_input)).setText("owner@example.org");
        dialog.findViewById(R.id.popup_positive_button).performClick();
        shadowOf(lock).receiveResult(popup, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        ((CompoundButton) lock.findViewById(R.id.auto_lock_menu_enable_checkbox)).setChecked(true);
        ((EditText) lock.findViewById(R.id.auto_lock_menu_pin_edittext)).setText("4321");
        c.resume().pause();
        assertTrue(prefs().getBoolean("auto_lock_enabled", false));
        assertEquals("4321", prefs().getString("auto_lock_pin", null));
        assertEquals("owner@example.org", prefs().getString("auto_lock_alert_address", null));
    }

    /** The host starts the phone: BOOT_COMPLETED to the manifest's receivers. */
    private void boot() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
    }

    /** The next message the app queued for CopyOfSendMessageService, or null. */
    private Intent nextMessage() {
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (CopyOfSendMessageService.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Runs the message through CopyOfSendMessageService and returns the e-mail the relay got. */
    private static Map<String, String> relayed(Intent send, CommanderServer server) throws Exception {
        Robolectric.buildService(CopyOfSendMessageService.class, send).startCommand(0, 1);
        for (long end = System.currentTimeMillis() + 5000; server.emails.isEmpty(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        return server.emails.remove(0);
    }

    /** Picks the first or the last (add new) entry of SimMenu's address list; returns the dialog shown next. */
    private static Dialog pickAddress(SimMenu sim, boolean last) {
        sim.findViewById(ViewIds.sendToAddressButton).performClick();
        idle(400);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, last ? list.getCount() - 1 : 0, 0);
        idle(400);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startWithADifferentSimAlertsThePickedAddressAndWithTheSameSimNothing() throws Exception {
        CommanderServer server = CommanderServer.start();
        try {
            prefs().edit().putString(HTTPRequestService.PREF_SERVER_URL, server.url())
                    .putString("com-email", "owner@example.org").commit();
            shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
            ShadowTelephonyManager phone = shadowOf(app().getSystemService(TelephonyManager.class));
            phone.setSimSerialNumber("8901260000000000011");
            phone.setLine1Number("+15550001111");
            ActivityController<SimMenu> c = Robolectric.buildActivity(SimMenu.class).setup();
            ((CompoundButton) c.get().findViewById(ViewIds.simSwitch)).setChecked(true);
            pickAddress(c.get(), false); // the Commander entry
            c.pause();
            boot();
            assertNull(nextMessage());

            phone.setSimSerialNumber("8901260000000000022");
            phone.setLine1Number("+15550002222");
            String alert = app().getString(R.string.sim_change_alert, "8901260000000000022", "+15550002222");
            boot();
            Map<String, String> mail = relayed(nextMessage(), server);
            assertEquals("owner@example.org", mail.get("to"));
            assertEquals(alert, mail.get("plain-body"));

            // a number added in the address list gets the alert by SMS
            c.resume();
            android.app.AlertDialog add = (android.app.AlertDialog) pickAddress(c.get(), true);
            findEditText(add.findViewById(android.R.id.content)).setText("+15550009999");
            add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(100);
            c.pause();
            boot();
            Robolectric.buildService(CopyOfSendMessageService.class, nextMessage()).startCommand(0, 1);
            assertEquals("+15550009999", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
            assertEquals(alert, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        } finally {
            server.stop();
        }
    }

    @Test
    public void askingToRemoveTheAdminWithAutoLockOnSetsItsPinLocksAndAlerts_withItOffNothingChanges() throws Exception {
        CommanderServer server = CommanderServer.start();
        try {
            prefs().edit().putString(HTTPRequestService.PREF_SERVER_URL, server.url()).commit();
            ProStatus.grantProStatus(app());
            DevicePolicyManager dpm = app().getSystemService(DevicePolicyManager.class);
            shadowOf(dpm).setActiveAdmin(DeviceAdmin.getComponent(app()));
            dpm.resetPassword("1357", 0); // the owner's own screen lock
            KeyguardManager keyguard = app().getSystemService(KeyguardManager.class);
            ActivityController<AutoLockMenu> c = openFrom(mainMenu(), R.id.main_auto_lock, AutoLockMenu.class);
            AutoLockMenu lock = c.get();
            lock.findViewById(R.id.auto_lock_menu_enable_checkbox).performClick();
            ((EditText) lock.findViewById(R.id.auto_lock_menu_pin_edittext)).setText("8642");
            lock.findViewById(R.id.auto_lock_alert_checkbox).performClick();
            lock.findViewById(R.id.auto_lock_alert_address_button).performClick();
            Intent popup = shadowOf(lock).getNextStartedActivity();
            PopupDialog dialog = Robolectric.buildActivity(PopupDialog.class, popup).setup().get();
            ((EditText) dialog.findViewById(R.id.popup_input)).setText("owner@example.org");
            dialog.findViewById(R.id.popup_positive_button).performClick();
            shadowOf(lock).receiveResult(popup, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
            c.pause();

            Intent disable = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)
                    .setComponent(DeviceAdmin.getComponent(app()));
            app().sendBroadcast(disable);
            idle(100);
            assertEquals("8642", shadowOf(dpm).getLastSetPassword());
            assertTrue(keyguard.isDeviceLocked());
            Map<String, String> mail = relayed(nextMessage(), server);
            assertEquals("owner@example.org", mail.get("to"));
            assertEquals(app().getString(R.string.auto_lock_alert), mail.get("plain-body"));

            shadowOf(keyguard).setIsDeviceLocked(false);
            dpm.resetPassword("1357", 0);
            c.resume();
            lock.findViewById(R.id.auto_lock_menu_enable_checkbox).performClick();
            c.pause();
            app().sendBroadcast(disable);
            idle(100);
            assertEquals("1357", shadowOf(dpm).getLastSetPassword());
            assertFalse(keyguard.isDeviceLocked());
            assertNull(nextMessage());
        } finally {
            server.stop();
        }
    }

    @Test
    public void setupWizardRunsFromTheFirstStartToTheMainMenu() {
        Activity first = Robolectric.buildActivity(MainMenu.class).setup().get();
        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals(PageOne.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PageOne.class, intent).setup().get();
        for (int i = 0; i < 3; i++) {
            page.findViewById(R.id.setup_next_button).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            page = Robolectric.buildActivity(screenOf(next), next).setup().get();
        }
        page.findViewById(R.id.setup_next_button).performClick();
        assertEquals(MainMenu.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs().getBoolean("setup_finished", false));
        assertTrue(prefs().getBoolean("setup_shown", false));
    }

    @Test
    public void ringScreenShowsItsButtonAndStartsTheRing() {
        RingActivity ring = Robolectric.buildActivity(RingActivity.class).setup().get();
        TextView found = ring.findViewById(ViewIds.foundPhoneButton);
        assertEquals("FOUND PHONE!!", found.getText().toString());
        found.performClick();
        assertEquals(com.elritec.wheresmyandroid.features.RingService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(ring.isFinishing());
    }

    private static Class<? extends Activity> screenOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void passcodeIsAskedAgainAfterTheScreenThatAskedIsRotatedAndLeft() {
        savePasscode("2468");
        ActivityController<MainMenu> main = openMainMenuAnswering("2468", DialogInterface.BUTTON_POSITIVE);
        main.recreate();
        main.get().finish();
        main.pause().stop().destroy();
        assertTrue(openMainMenuAnswering("", DialogInterface.BUTTON_NEGATIVE).get().isFinishing());
    }
}
