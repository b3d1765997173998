/*
 * Decides which step of the device-protection setup wizard the user should see next, and how
 * complete the setup is, by reading flags from the app's SharedPreferences. Each private
 * is...Configured check answers for one step and can treat a stored "setupSkipped..." flag as
 * done. getScore ignores the skip flags and adds up weights, while computeCurrentStep honours them
 * and stops at the first unfinished step. The chosen step number is cached in currentStep and
 * drives getStepIntent, getStepTitle, getStepSummary and getStepActionLabel. setStepSkipped and
 * resetSkippedSteps write the skip flags but leave that cache alone, so a caller must run
 * computeCurrentStep afterwards to move on.
 */
package com.elritec.wheresmyandroid;

import app.database.schema.AppUtil;
import app.database.schema.FlagDefaults;
import app.database.schema.AppPrefs;
import app.database.schema.ResourceIds;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.elritec.wheresmyandroid.features.camera.CameraMenu;
import com.elritec.wheresmyandroid.menus.AttentionWord;
import com.elritec.wheresmyandroid.menus.GPSMenu;
import com.elritec.wheresmyandroid.menus.LockMenu;
import com.elritec.wheresmyandroid.menus.Passcode;
import com.elritec.wheresmyandroid.menus.PassiveLocationMenu;
import com.elritec.wheresmyandroid.menus.SimMenu;
import com.elritec.wheresmyandroid.menus.UninstallDefenseMenu;
import com.elritec.wheresmyandroid.menus.WipeMenu;

/**
 * Steps 0 to 11 keep the same order in computeCurrentStep, setStepSkipped and the switches below,
 * and 12 means every step is configured or skipped. Reordering or adding a step means editing all
 * of these places together.
 */
public class SetupStatus {

    /**
     * Cached result of computeCurrentStep. A value of -1 means it has not been computed yet; any
     * value from 0 to 12 is returned by getCurrentStep without rereading preferences.
     */
    private int currentStep = -1;
    private Context context;

    /**
     * The context supplies the preferences through AppPrefs, the string resources, the
     * LocationManager and the component names used in step intents.
     */
    public SetupStatus(Context context) {
        this.context = context;
    }

    /**
     * The skip flag counts as done only when useSkipPref is true, which is why getScore passes
     * false and computeCurrentStep passes true; every check below opens with the same pattern.
     */
    private boolean isAttentionWordsConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedAttentionWords", false)) {
            return true;
        }
        // On sideload builds both words must differ from their resource defaults, so a changed
        // ring word with the default GPS word still yields false. Other builds always treat this
        // step as done.
        if (AppUtil.isSideloadBuild()) {
            String ringWord = prefs.getString("attention_string", context.getString(ResourceIds.attention_word_default));
            String gpsWord = prefs.getString("attention_gps_string", context.getString(ResourceIds.attention_gps_word_default));
            return !ringWord.equals(context.getString(ResourceIds.attention_word_default)) && !gpsWord.equals(context.getString(ResourceIds.attention_gps_word_default));
        }
        return true;
    }

    private boolean isCameraConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedCamera", false)) {
            return true;
        }
        boolean camEnabled;
        // The camera flag key and its default depend on the build type, and the screen-lock camera
        // flag alone also satisfies the step.
        if (AppUtil.isSideloadBuild()) {
            camEnabled = prefs.getBoolean("enable_cam", FlagDefaults.ENABLE_CAM);
        } else {
            camEnabled = prefs.getBoolean("cam_enabled_commander", FlagDefaults.CAM_ENABLED_COMMANDER);
        }
        return camEnabled || prefs.getBoolean("camScreenLockEnable", false);
    }

    private boolean isCommanderConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedCommander", false)) {
            return true;
        }
        // Both the login flag and the device-registration flag must be set, so either one alone
        // leaves step 0 pending.
        return prefs.getBoolean("is_logged_in", false) && prefs.getBoolean("is_device_reg", false);
    }

    private boolean isDeviceAdminConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedDeviceAdmin", false)) {
            return true;
        }
        // Read live from DeviceAdmin instead of from preferences, so if admin rights are later
        // removed, step 1 becomes pending again.
        return DeviceAdmin.isAdminActive(context);
    }

    private boolean isGpsFlareConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedGpsFlare", false)) {
            return true;
        }
        return prefs.getBoolean("low_batt_alert_enabled", false);
    }

    private boolean isLocationServicesConfigured(Context context, SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedLocationServices", false)) {
            return true;
        }
        // From API S the LocationManager's overall location switch decides. On older versions the
        // secure list of allowed providers must contain "gps", so a value such as "network" leaves
        // step 2 pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                return lm.isLocationEnabled();
            }
        } else {
            String activeProviders = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (activeProviders != null) {
                return activeProviders.contains("gps");
            }
        }
        // Reached when the LocationManager or the provider setting is null; because the state
        // cannot be read, the step counts as configured and does not block the wizard.
        return true;
    }

    private boolean isLockConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedLock", false)) {
            return true;
        }
        // Sideload builds require both the local and the commander remote-lock flags; other builds
        // check only the commander flag.
        if (AppUtil.isSideloadBuild()) {
            return prefs.getBoolean("remote_lock_enabled", false) && prefs.getBoolean("remote_lock_enabled_commander", false);
        }
        return prefs.getBoolean("remote_lock_enabled_commander", false);
    }

    private boolean isPasscodeConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedPasscode", false)) {
            return true;
        }
        // The saved passcode is checked only for presence, so an empty string still counts as long
        // as the enable flag is on.
        return prefs.getBoolean("enable_passcode", false) && prefs.getString("saved_passcode", null) != null;
    }

    private boolean isPassiveLocationConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedPassiveLocation", false)) {
            return true;
        }
        // The default comes from FlagDefaults, so a key that was never written counts as done
        // whenever that default is true.
        return prefs.getBoolean("passiveEnable", FlagDefaults.PASSIVE_ENABLE);
    }

    private boolean isSimConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedSim", false)) {
            return true;
        }
        return prefs.getBoolean("sim_card_sim_enabled", false);
    }

    private boolean isUninstallDefenseConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedUninstallDefense", false)) {
            return true;
        }
        // On Android N and later, an enabled auto-lock alert alone completes the step. Otherwise
        // auto-lock must be on with a non-null, non-empty PIN, and a missing PIN or "" returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && prefs.getBoolean("auto_lock_alert_enabled", false)) {
            return true;
        }
        if (prefs.getBoolean("auto_lock_enabled", FlagDefaults.AUTO_LOCK_ENABLED)) {
            String pin = prefs.getString("auto_lock_pin", null);
            return pin != null && !pin.isEmpty();
        }
        return false;
    }

    private boolean isWipeConfigured(SharedPreferences prefs, boolean useSkipPref) {
        if (useSkipPref && prefs.getBoolean("setupSkippedWipe", false)) {
            return true;
        }
        // Sideload builds need wiping of the device or the card, plus the commander wipe flag;
        // other builds need only the commander flag. Each flag falls back to its FlagDefaults
        // value.
        if (AppUtil.isSideloadBuild()) {
            boolean deviceOrCard = prefs.getBoolean("remote_wipe_device", FlagDefaults.REMOTE_WIPE_DEVICE) || prefs.getBoolean("remote_wipe_card", FlagDefaults.REMOTE_WIPE_CARD);
            return deviceOrCard && prefs.getBoolean("remote_wipe_enabled_commander", FlagDefaults.REMOTE_WIPE_ENABLED_COMMANDER);
        }
        return prefs.getBoolean("remote_wipe_enabled_commander", FlagDefaults.REMOTE_WIPE_ENABLED_COMMANDER);
    }

    // Weighted completion score; skipped steps are not counted as done here.
    public int getScore() {
        // The weights total 100, so the result ranges from 0 to 100. For example, commander (15),
        // device admin (10) and camera (10) alone give 35.
        int score = 0;
        SharedPreferences prefs = AppPrefs.getPrefs(context);
        if (isCommanderConfigured(prefs, false)) score += 15;
        if (isDeviceAdminConfigured(prefs, false)) score += 10;
        if (isLocationServicesConfigured(context, prefs, false)) score += 8;
        if (isGpsFlareConfigured(prefs, false)) score += 8;
        if (isAttentionWordsConfigured(prefs, false)) score += 8;
        if (isPasscodeConfigured(prefs, false)) score += 5;
        if (isSimConfigured(prefs, false)) score += 8;
        if (isLockConfigured(prefs, false)) score += 5;
        if (isWipeConfigured(prefs, false)) score += 5;
        if (isCameraConfigured(prefs, false)) score += 10;
        if (isUninstallDefenseConfigured(prefs, false)) score += 10;
        if (isPassiveLocationConfigured(prefs, false)) score += 8;
        return score;
    }

    /**
     * Returns the cached step once it exists and does not reread preferences after that, so
     * changes made elsewhere show up only after computeCurrentStep runs again.
     */
    public int getCurrentStep() {
        if (currentStep > -1) {
            return currentStep;
        }
        return computeCurrentStep();
    }

    /**
     * Maps the current step to the screen that configures it. Step 1 uses the system
     * add-device-admin action with this app's receiver and an explanation string, and step 2 opens
     * the system location settings.
     */
    public Intent getStepIntent() {
        switch (getCurrentStep()) {
            case 0:
                return new Intent(context, CommanderMainMenu.class);
            case 1:
                ComponentName cn = new ComponentName(context, DeviceAdmin.DeviceAdminWMDReceiver.class);
                Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
                intent.putExtra("android.app.extra.DEVICE_ADMIN", cn);
                intent.putExtra("android.app.extra.ADD_EXPLANATION", context.getString(ResourceIds.device_admin_explanation));
                return intent;
            case 2:
                return new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            case 3:
                return new Intent(context, GPSMenu.class);
            case 4:
                return new Intent(context, AttentionWord.class);
            case 5:
                return new Intent(context, Passcode.class);
            case 6:
                return new Intent(context, SimMenu.class);
            case 7:
                return new Intent(context, LockMenu.class);
            case 8:
                return new Intent(context, WipeMenu.class);
            case 9:
                return new Intent(context, CameraMenu.class);
            case 10:
                return new Intent(context, UninstallDefenseMenu.class);
            case 11:
                return new Intent(context, PassiveLocationMenu.class);
            // Step 12 (setup complete) and any unexpected value yield null, so callers must check
            // the result before starting an activity.
            default:
                return null;
        }
    }

    /**
     * Unlike getStepIntent, step 12 has its own completion title here; values outside 0 to 12 give
     * an empty string.
     */
    public String getStepTitle() {
        switch (getCurrentStep()) {
            case 0:
                return context.getString(ResourceIds.setup_commander_title);
            case 1:
                return context.getString(ResourceIds.setup_device_admin_title);
            case 2:
                return context.getString(ResourceIds.setup_location_services_title);
            case 3:
                return context.getString(ResourceIds.setup_gps_flare_title);
            case 4:
                return context.getString(ResourceIds.setup_attention_words_title);
            case 5:
                return context.getString(ResourceIds.setup_passcode_title);
            case 6:
                return context.getString(ResourceIds.setup_sim_title);
            case 7:
                return context.getString(ResourceIds.setup_lock_title);
            case 8:
                return context.getString(ResourceIds.setup_wipe_title);
            case 9:
                return context.getString(ResourceIds.setup_camera_title);
            case 10:
                return context.getString(ResourceIds.setup_uninstall_defense_title);
            case 11:
                return context.getString(ResourceIds.setup_passive_location_title);
            case 12:
                return context.getString(ResourceIds.setup_complete_title);
            default:
                return "";
        }
    }

    /**
     * Uses one summary resource per step in the same order as getStepTitle, including the
     * completion summary for 12, and an empty string for other values.
     */
    public String getStepSummary() {
        switch (getCurrentStep()) {
            case 0:
                return context.getString(ResourceIds.setup_commander_summary);
            case 1:
                return context.getString(ResourceIds.setup_device_admin_summary);
            case 2:
                return context.getString(ResourceIds.setup_location_services_summary);
            case 3:
                return context.getString(ResourceIds.setup_gps_flare_summary);
            case 4:
                return context.getString(ResourceIds.setup_attention_words_summary);
            case 5:
                return context.getString(ResourceIds.setup_passcode_summary);
            case 6:
                return context.getString(ResourceIds.setup_sim_summary);
            case 7:
                return context.getString(ResourceIds.setup_lock_summary);
            case 8:
                return context.getString(ResourceIds.setup_wipe_summary);
            case 9:
                return context.getString(ResourceIds.setup_camera_summary);
            case 10:
                return context.getString(ResourceIds.setup_uninstall_defense_summary);
            case 11:
                return context.getString(ResourceIds.setup_passive_location_summary);
            case 12:
                return context.getString(ResourceIds.setup_complete_summary);
            default:
                return "";
        }
    }

    /**
     * Text for the current step's action, with the same 0 to 12 mapping and the same empty-string
     * fallback as the title and summary.
     */
    public String getStepActionLabel() {
        switch (getCurrentStep()) {
            case 0:
                return context.getString(ResourceIds.setup_commander_action);
            case 1:
                return context.getString(ResourceIds.setup_device_admin_action);
            case 2:
                return context.getString(ResourceIds.setup_location_services_action);
            case 3:
                return context.getString(ResourceIds.setup_gps_flare_action);
            case 4:
                return context.getString(ResourceIds.setup_attention_words_action);
            case 5:
                return context.getString(ResourceIds.setup_passcode_action);
            case 6:
                return context.getString(ResourceIds.setup_sim_action);
            case 7:
                return context.getString(ResourceIds.setup_lock_action);
            case 8:
                return context.getString(ResourceIds.setup_wipe_action);
            case 9:
                return context.getString(ResourceIds.setup_camera_action);
            case 10:
                return context.getString(ResourceIds.setup_uninstall_defense_action);
            case 11:
                return context.getString(ResourceIds.setup_passive_location_action);
            case 12:
                return context.getString(ResourceIds.setup_complete_action);
            default:
                return "";
        }
    }

    // Finds the first step that is neither configured nor skipped and caches it.
    public int computeCurrentStep() {
        // Checks run in step order with skip flags honoured, and each exit stores currentStep
        // before returning. For example, with commander registered, device admin active, and
        // location off and not skipped, the result is 2 even if later steps are already done.
        SharedPreferences prefs = AppPrefs.getPrefs(context);
        if (!isCommanderConfigured(prefs, true)) {
            currentStep = 0;
            return 0;
        }
        if (!isDeviceAdminConfigured(prefs, true)) {
            currentStep = 1;
            return 1;
        }
        if (!isLocationServicesConfigured(context, prefs, true)) {
            currentStep = 2;
            return 2;
        }
        if (!isGpsFlareConfigured(prefs, true)) {
            currentStep = 3;
            return 3;
        }
        if (!isAttentionWordsConfigured(prefs, true)) {
            currentStep = 4;
            return 4;
        }
        if (!isPasscodeConfigured(prefs, true)) {
            currentStep = 5;
            return 5;
        }
        if (!isSimConfigured(prefs, true)) {
            currentStep = 6;
            return 6;
        }
        if (!isLockConfigured(prefs, true)) {
            currentStep = 7;
            return 7;
        }
        if (!isWipeConfigured(prefs, true)) {
            currentStep = 8;
            return 8;
        }
        if (!isCameraConfigured(prefs, true)) {
            currentStep = 9;
            return 9;
        }
        if (!isUninstallDefenseConfigured(prefs, true)) {
            currentStep = 10;
            return 10;
        }
        if (!isPassiveLocationConfigured(prefs, true)) {
            currentStep = 11;
            return 11;
        }
        // Every check passed, either configured or skipped, so the wizard is at its completion
        // state.
        currentStep = 12;
        return 12;
    }

    /**
     * Clears all twelve skip flags in one editor so they are written together. apply updates the
     * in-memory preferences at once and writes to disk in the background. The cached currentStep
     * is not changed.
     */
    public void resetSkippedSteps() {
        SharedPreferences prefs = AppPrefs.getPrefs(context);
        prefs.edit()
                .putBoolean("setupSkippedCommander", false)
                .putBoolean("setupSkippedDeviceAdmin", false)
                .putBoolean("setupSkippedLocationServices", false)
                .putBoolean("setupSkippedGpsFlare", false)
                .putBoolean("setupSkippedAttentionWords", false)
                .putBoolean("setupSkippedPasscode", false)
                .putBoolean("setupSkippedSim", false)
                .putBoolean("setupSkippedLock", false)
                .putBoolean("setupSkippedWipe", false)
                .putBoolean("setupSkippedCamera", false)
                .putBoolean("setupSkippedUninstallDefense", false)
                .putBoolean("setupSkippedPassiveLocation", false)
                .apply();
    }

    /**
     * Marks one step as skipped so that computeCurrentStep passes over it, while getScore still
     * ignores the flag. The cache is not updated, so call computeCurrentStep to advance.
     */
    public void setStepSkipped(int step) {
        SharedPreferences prefs = AppPrefs.getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        switch (step) {
            case 0:
                edit.putBoolean("setupSkippedCommander", true);
                break;
            case 1:
                edit.putBoolean("setupSkippedDeviceAdmin", true);
                break;
            case 2:
                edit.putBoolean("setupSkippedLocationServices", true);
                break;
            case 3:
                edit.putBoolean("setupSkippedGpsFlare", true);
                break;
            case 4:
                edit.putBoolean("setupSkippedAttentionWords", true);
                break;
            case 5:
                edit.putBoolean("setupSkippedPasscode", true);
                break;
            case 6:
                edit.putBoolean("setupSkippedSim", true);
                break;
            case 7:
                edit.putBoolean("setupSkippedLock", true);
                break;
            case 8:
                edit.putBoolean("setupSkippedWipe", true);
                break;
            case 9:
                edit.putBoolean("setupSkippedCamera", true);
                break;
            case 10:
                edit.putBoolean("setupSkippedUninstallDefense", true);
                break;
            case 11:
                edit.putBoolean("setupSkippedPassiveLocation", true);
                break;
            // Any step outside 0 to 11, including the completion value 12, returns before apply,
            // so the unused editor is dropped and nothing is written.
            default:
                return;
        }
        edit.apply();
    }
}
