package com.elritec.wheresmyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.billing.ProStatus;
import app.database.schema.AppPrefs;

import com.elritec.wheresmyandroid.features.GpsPassiveMonitor;
import com.elritec.wheresmyandroid.features.LowBatteryMonitor;
import com.elritec.wheresmyandroid.menus.AttentionWord;
import com.elritec.wheresmyandroid.menus.CallMenu;
import com.elritec.wheresmyandroid.menus.GPSMenu;
import com.elritec.wheresmyandroid.menus.HideLauncher;
import com.elritec.wheresmyandroid.menus.LockMenu;
import com.elritec.wheresmyandroid.menus.PasscodeEditMenu;
import com.elritec.wheresmyandroid.menus.PassiveLocationMenu;
import com.elritec.wheresmyandroid.menus.UninstallDefenseMenu;
import com.elritec.wheresmyandroid.menus.WipeMenu;
import com.elritec.wheresmyandroid.setupmenus.PageTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The settings screens that were missing: each opens from its caller, shows and saves its keys. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Every call returns the test's application, so all helpers read and write the same prefs and
     * system services.
     */
    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private SharedPreferences prefs() {
        return AppPrefs.getPrefs(app());
    }

    /** The intent the setup guide gives for step n, with the steps before it skipped. */
    private Intent step(int n) {
        // Marks steps 0 to n-1 skipped. For example, step(4) skips 0, 1, 2 and 3 and expects the
        // guide to report 4.
        SetupStatus status = new SetupStatus(app());
        for (int i = 0; i < n; i++) status.setStepSkipped(i);
        // Fails early if a step counts as done already or skipping does not move the guide, so the
        // returned intent really belongs to step n.
        assertEquals(n, status.computeCurrentStep());
        return status.getStepIntent();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // Checks that the caller named the expected screen before building it, so a wrong target
        // fails here rather than as a bad cast or a missing view.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void attentionWordsFromSetupPageAreSavedAndAnEmptyWordIsRefused() {
        // The setup page is the caller. The test follows the intent it started rather than
        // building AttentionWord directly.
        PageTwo page = Robolectric.buildActivity(PageTwo.class).setup().get();
        page.findViewById(R.id.setup_att_word_button).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        ActivityController<AttentionWord> c = open(AttentionWord.class, intent);
        // An unset word shows its default.
        assertEquals("wmdring", text(c.get(), R.id.attention_ring_edittext));
        type(c.get(), R.id.attention_ring_edittext, "  findmyphone ");
        type(c.get(), R.id.attention_gps_edittext, " ");
        // The screen saves on pause, so the typed text reaches the prefs only here.
        c.pause();
        // The surrounding spaces were trimmed before saving.
        assertEquals("findmyphone", prefs().getString("attention_string", null));
        // A blank GPS word is not written, and a toast reports it.
        assertFalse(prefs().contains("attention_gps_string"));
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // Step 4 of the guide opens the same screen. The refused blank left the default showing.
        AttentionWord again = open(AttentionWord.class, step(4)).get();
        assertEquals("findmyphone", text(again, R.id.attention_ring_edittext));
        assertEquals("wmdgps", text(again, R.id.attention_gps_edittext));
    }

    @Test
    public void gpsFlareSwitchedOnStartsTheMonitorAndKeepsAValidThreshold() {
        ActivityController<GPSMenu> c = open(GPSMenu.class, step(3));
        GPSMenu menu = c.get();
        // The flare is off until switched on.
        assertFalse(checked(menu, R.id.gps_flare_switch));
        ((CompoundButton) menu.findViewById(R.id.gps_enable_switch)).setChecked(true);
        ((CompoundButton) menu.findViewById(R.id.gps_flare_switch)).setChecked(true);
        type(menu, R.id.gps_flare_threshold_edittext, "15");
        type(menu, R.id.gps_flare_address_edittext, "owner@example.org");
        c.pause();
        assertTrue(prefs().getBoolean("enable_gps", false));
        assertTrue(prefs().getBoolean("low_batt_alert_enabled", false));
        // The flare threshold and address are saved under the low-battery keys.
        assertEquals(15, prefs().getInt("low_batt_threshold", 0));
        assertEquals("owner@example.org", app.database.schema.AppUtil.getLowBatteryAddress(app()));
        // Switching the flare on starts LowBatteryMonitor.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(LowBatteryMonitor.class.getName(), started.getComponent().getClassName());

        // a threshold of 0 is refused, the saved one stays and is shown again
        type(menu, R.id.gps_flare_threshold_edittext, "0");
        // Running resume then pause saves again on the same instance, with the refused text still
        // in the field.
        c.resume().pause();
        assertEquals(15, prefs().getInt("low_batt_threshold", 0));
        // A fresh instance without an intent reads only from the prefs.
        GPSMenu again = Robolectric.buildActivity(GPSMenu.class).setup().get();
        assertEquals("15", text(again, R.id.gps_flare_threshold_edittext));
        assertTrue(checked(again, R.id.gps_flare_switch));
    }

    @Test
    public void remoteLockNeedsProAndSavesItsWords() {
        ActivityController<LockMenu> c = open(LockMenu.class, step(7));
        CompoundButton sms = c.get().findViewById(R.id.lock_sms_switch);
        sms.setChecked(true);
        // Without pro the switch falls back off as soon as it is set.
        assertFalse(sms.isChecked());

        // Granting pro while the screen is open is enough for the next attempt to stick.
        ProStatus.grantProStatus(app());
        sms.setChecked(true);
        type(c.get(), R.id.lock_word_edittext, "lockitnow");
        // An empty unlock word is not saved, so the default "wmdunlock" shows afterwards.
        type(c.get(), R.id.unlock_word_edittext, "");
        c.pause();
        assertTrue(prefs().getBoolean("remote_lock_enabled", false));
        assertEquals("lockitnow", prefs().getString("remote_lock_attention_word", null));
        assertFalse(prefs().contains("remote_unlock_attention_word"));
        LockMenu again = Robolectric.buildActivity(LockMenu.class).setup().get();
        assertTrue(checked(again, R.id.lock_sms_switch));
        assertEquals("lockitnow", text(again, R.id.lock_word_edittext));
        assertEquals("wmdunlock", text(again, R.id.unlock_word_edittext));
    }

    @Test
    public void remoteWipeChoicesAndWordAreSaved() {
        ProStatus.grantProStatus(app());
        ActivityController<WipeMenu> c = open(WipeMenu.class, step(8));
        ((CompoundButton) c.get().findViewById(R.id.wipe_card_switch)).setChecked(true);
        ((CompoundButton) c.get().findViewById(R.id.wipe_commander_switch)).setChecked(true);
        type(c.get(), R.id.wipe_word_edittext, "eraseall");
        c.pause();
        assertTrue(prefs().getBoolean("remote_wipe_card", false));
        // The read defaults to true, so false proves the screen wrote the untouched device switch
        // as off.
        assertFalse(prefs().getBoolean("remote_wipe_device", true));
        assertEquals("eraseall", prefs().getString("remote_wipe_attention_word", null));
        // Saving the wipe screen moves the guide from step 8 to 9.
        assertEquals(9, new SetupStatus(app()).computeCurrentStep());
        WipeMenu again = Robolectric.buildActivity(WipeMenu.class).setup().get();
        assertTrue(checked(again, R.id.wipe_card_switch));
        assertEquals("eraseall", text(again, R.id.wipe_word_edittext));
    }

    @Test
    public void uninstallAlertNeedsTheDeviceAdmin() {
        ProStatus.grantProStatus(app());
        ActivityController<UninstallDefenseMenu> c = open(UninstallDefenseMenu.class, step(10));
        CompoundButton alert = c.get().findViewById(R.id.uninstall_alert_switch);
        alert.setChecked(true);
        // The alert refuses to switch on while this app is not an active device admin.
        assertFalse(alert.isChecked());
        // The admin button asks the system to add the device admin.
        c.get().findViewById(R.id.uninstall_admin_button).performClick();
        assertEquals(android.app.admin.DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
                shadowOf(c.get()).getNextStartedActivity().getAction());

        // Makes the admin active in the shadow, as if the user had accepted.
        shadowOf(app().getSystemService(android.app.admin.DevicePolicyManager.class))
                .setActiveAdmin(DeviceAdmin.getComponent(app()));
        alert.setChecked(true);
        c.pause();
        assertTrue(prefs().getBoolean("auto_lock_alert_enabled", false));
        UninstallDefenseMenu again = Robolectric.buildActivity(UninstallDefenseMenu.class).setup().get();
        assertTrue(checked(again, R.id.uninstall_alert_switch));
        // With the admin active, the button shows the is-set label.
        assertEquals(app().getString(R.string.is_set_admin), text(again, R.id.uninstall_admin_button));
    }

    @Test
    public void passiveLocationStartsAndStopsTheMonitor() {
        ActivityController<PassiveLocationMenu> c = open(PassiveLocationMenu.class, step(11));
        // The default interval is 24. The field is in hours.
        assertEquals("24", text(c.get(), R.id.passive_interval_edittext));
        ((CompoundButton) c.get().findViewById(R.id.passive_enable_switch)).setChecked(true);
        type(c.get(), R.id.passive_interval_edittext, "6");
        c.pause();
        // The interval is stored in milliseconds: 6 h × 3,600,000 = 21,600,000 ms.
        assertEquals(6 * 3600000L, prefs().getLong("passiveInterval", 0));
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(GpsPassiveMonitor.class.getName(), start.getComponent().getClassName());
        // A start request carries requestStopService false.
        assertFalse(start.getBooleanExtra("requestStopService", false));

        type(c.get(), R.id.passive_interval_edittext, "999");
        ((CompoundButton) c.get().findViewById(R.id.passive_enable_switch)).setChecked(false);
        c.resume().pause();
        // 999 is refused, so the saved 6 hours stay.
        assertEquals(6 * 3600000L, prefs().getLong("passiveInterval", 0));
        // Switching off sends the stop request to the same service rather than stopping it
        // directly.
        assertTrue(shadowOf(app()).getNextStartedService().getBooleanExtra("requestStopService", false));
        assertFalse(prefs().getBoolean("passiveEnable", true));
    }

    @Test
    public void passcodeIsEnteredTwiceAndOnlyFourDigitsAreTaken() {
        // This is the first entry: TYPE 0 with no CONFIRM value.
        Intent first = new Intent(app(), PasscodeEditMenu.class).putExtra("TYPE", 0).putExtra("CONFIRM", (String) null);
        PasscodeEditMenu edit = Robolectric.buildActivity(PasscodeEditMenu.class, first).setup().get();
        type(edit, R.id.passcode_edit_edittext, "12a4");
        edit.findViewById(R.id.passcode_edit_ok_button).performClick();
        // A non-digit entry is refused and the editor stays open.
        assertFalse(edit.isFinishing());
        type(edit, R.id.passcode_edit_edittext, "1234");
        edit.findViewById(R.id.passcode_edit_ok_button).performClick();
        Intent confirm = shadowOf(edit).getNextStartedActivity();
        // A valid first entry starts a second editor with TYPE 1 to confirm it.
        assertEquals(1, confirm.getIntExtra("TYPE", 0));

        PasscodeEditMenu second = Robolectric.buildActivity(PasscodeEditMenu.class, confirm).setup().get();
        type(second, R.id.passcode_edit_edittext, "4321");
        second.findViewById(R.id.passcode_edit_ok_button).performClick();
        // A confirmation that does not match saves nothing.
        assertNull(prefs().getString("saved_passcode", null));
        type(second, R.id.passcode_edit_edittext, "1234");
        second.findViewById(R.id.passcode_edit_ok_button).performClick();
        assertEquals("1234", prefs().getString("saved_passcode", null));
        // A matching confirmation saves the passcode and closes the editor.
        assertTrue(second.isFinishing());
    }

    @Test
    public void hidingTheIconDisablesTheLauncherEntry() {
        ActivityController<HideLauncher> c = Robolectric.buildActivity(HideLauncher.class).setup();
        ((CompoundButton) c.get().findViewById(R.id.hide_launcher_switch)).setChecked(true);
        c.pause();
        assertTrue(prefs().getBoolean("hide_launcher_enabled", false));
        // The launcher alias is disabled, which removes the icon from the launcher.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app(), HideLauncher.LAUNCHER_ALIAS)));
    }

    @Test
    public void ringSettingsAreSavedAndABadTimeRefused() {
        ActivityController<CallMenu> c = Robolectric.buildActivity(CallMenu.class).setup();
        // The default ring time is 120.
        assertEquals("120", text(c.get(), R.id.call_ring_time_edittext));
        ((CompoundButton) c.get().findViewById(R.id.call_siren_switch)).setChecked(true);
        type(c.get(), R.id.call_ring_time_edittext, "0");
        c.pause();
        // The siren switch is saved as enable_white_noise.
        assertTrue(prefs().getBoolean("enable_white_noise", false));
        // A ring time of 0 is refused and the key is not written at all.
        assertFalse(prefs().contains("ring_time"));
        type(c.get(), R.id.call_ring_time_edittext, "30");
        c.resume().pause();
        // 30 is accepted on the next save.
        assertEquals(30, prefs().getInt("ring_time", 0));
    }

    @Test
    public void popupDialogReturnsTheEnteredText() {
        // Type 2 shows an input prefilled from default_text.
        Intent intent = new Intent(app(), PopupDialog.class).putExtra("type", 2).putExtra("text", "Address?")
                .putExtra("default_text", "a@b.org").putExtra("positive_button", "OK");
        PopupDialog popup = Robolectric.buildActivity(PopupDialog.class, intent).setup().get();
        assertEquals("a@b.org", text(popup, R.id.popup_input));
        type(popup, R.id.popup_input, "me@example.org");
        popup.findViewById(R.id.popup_positive_button).performClick();
        // The positive button returns RESULT_OK with the text in input_text.
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        assertEquals("me@example.org", shadowOf(popup).getResultIntent().getStringExtra("input_text"));

        PopupDialog question = Robolectric.buildActivity(PopupDialog.class,
                new Intent(app(), PopupDialog.class).putExtra("type", 1)).setup().get();
        question.findViewById(R.id.popup_negative_button).performClick();
        // The negative button returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(question).getResultCode());
    }
}
