/*
 * Runs the advanced-settings screen: it builds the views, loads each toggle and the unit choice
 * from shared preferences in onCreate, and writes them back in onPause unless a reset has just
 * wiped the store. The rows toggle their switches, open dialogs or start other screens. The
 * coupon-code dialog passes text to handleSecretCode. One branch there sends a request to
 * HTTPRequestService, and a broadcast receiver picks out the reply whose id matches requestUid and
 * hands it to handleCouponResponse. The nested dialog fragments cast their host to AdvancedMenu,
 * so they can only be shown from this activity.
 */
package com.elritec.wheresmyandroid.menus;

import app.database.schema.AppPrefs;
import app.database.schema.AppUtil;
import app.database.schema.AttrIds;
import app.database.schema.FlagDefaults;
import app.database.schema.LayoutIds;
import app.database.schema.Logger2;
import app.database.schema.ResourceIds;
import app.database.schema.StateLocator;
import app.database.schema.StringIds;
import app.database.schema.ThemeResource;
import app.database.schema.ViewIds;
import app.account.CommanderUtil;
import app.billing.ProStatus;
import broadcast.BroadcastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.elritec.wheresmyandroid.HTTPRequestService;
import com.elritec.wheresmyandroid.features.PermissionMonitor;
import com.elritec.wheresmyandroid.setupmenus.Permissions;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each matched code, pref and toggle in this activity is stored through AppPrefs, the same
 * preference store the rest of the app reads.
 */
public class AdvancedMenu extends BaseMenu {

  /**
   * Static, so each onCreate replaces the instance left by any earlier AdvancedMenu.
   */
  public static GoogleAnalytics analytics;
  public static Tracker tracker;

  /**
   * Set to this at the start of onCreate. Listeners and dialogs use it as their Context, so it
   * must be set before setupViews runs.
   */
  private Activity activity;

  /**
   * Assigned in setupViews. loadPreferences and savePreferences dereference them, so both must run
   * after setupViews.
   */
  private SwitchCompat stealthSwitch, permissionSwitch, updateSwitch, messageSwitch, debugSwitch;
  private ProgressDialog progressDialog;

  /**
   * Id of the one coupon request in flight. The receiver ignores any broadcast whose UID differs.
   */
  private long requestUid;

  /**
   * Lazily cached "enable_debug" flag: read once per activity instance on the first log call. A
   * later change to the debug switch does not affect logging until a new instance loads it.
   */
  private boolean debugLoaded = false;
  private boolean debugEnabled = false;
  /**
   * Set after a reset so onPause skips savePreferences and does not write the on-screen switch
   * states back over the cleared store.
   */
  private boolean settingsCleared = false;

  /**
   * Index into the measureUnits string array: 0 stores "us", 1 stores "metric". Held in memory
   * until onPause saves it.
   */
  private int measureUnit = 0;

  private void log(int level, String message) {
    logWithException(level, message, null);
  }

  /**
   * Routes every log call in this class to Logger2 with the tag "AdvancedMenu" and the cached
   * debug flag.
   */
  private void logWithException(int level, String message, Exception e) {
    if (!debugLoaded) {
      debugEnabled = AppPrefs.getPrefs(this).getBoolean("enable_debug", FlagDefaults.ENABLE_DEBUG);
      debugLoaded = true;
    }
    Logger2.logInternal(this, level, "AdvancedMenu", message, e, debugEnabled);
  }

  /**
   * Level 1 is the level the lifecycle trace calls use; level 4 is used for failures in this file.
   */
  private void logDebug(String message) { log(1, message); }

  /**
   * Enables or greys out the debug row, its switch, the send-log button and both labels together.
   * onResume calls it with the "allow_debug" pref, and the "debug" code calls it with true.
   */
  private void setDebugMenuEnabled(boolean enabled) {
    findViewById(ViewIds.debugRow).setEnabled(enabled);
    debugSwitch.setEnabled(enabled);

    findViewById(ViewIds.sendDebugLogButton).setEnabled(enabled);
    // Both labels get the same colour, so adding a debug-related label means adding it to this
    // array.
    TextView[] views = new TextView[] {findViewById(ViewIds.debugText),
        findViewById(ViewIds.sendDebugLogText)};
    int i;
    if (enabled) {
      for (i = 0; i < views.length; i++) {
        views[i].setTextColor(getResources().getColor(StringIds.enabledTextColor));
      }
    } else {
      for (i = 0; i < views.length; i++) {
        views[i].setTextColor(getResources().getColor(StringIds.disabledTextColor));
      }
    }
  }

  /**
   * Matches the dialog text against fixed codes, ignoring case. Text that matches none does
   * nothing, with no message shown.
   */
  private void handleSecretCode(String code) {
    // "wmdlock" revokes pro status and only shows a toast; the screen stays open.
    if (code.equalsIgnoreCase("wmdlock")) {
      ProStatus.revokeProStatus(this);
      Toast.makeText(this, ResourceIds.lockedMessage, Toast.LENGTH_LONG).show();
    } else if (code.equalsIgnoreCase("wmdscdfnyl")) {
      ProStatus.grantProStatus(this);
      logDebug("Version changed to pro");
      Toast.makeText(this, ResourceIds.proUnlockedMessage, Toast.LENGTH_LONG).show();
      setResult(RESULT_OK);
      finish();
    } else if (code.equalsIgnoreCase("1year")) {

      // "1year" has three outcomes. A non-pro user gets a toast. A pro but non-elite user gets the
      // "eliteFreeYearCoupon" flag set locally and the success dialog, with no network call. Only
      // an elite user goes on to the server request below.
      if (!ProStatus.isPro(activity)) {
        Toast.makeText(activity, "You must have Pro for this coupon to work.", Toast.LENGTH_SHORT)
            .show();
        return;
      } else if (!ProStatus.isElite(activity)) {
        // free elite
        AppPrefs.getPrefs(activity).edit().putBoolean("eliteFreeYearCoupon", true).commit();
        (new CouponSuccessDialog()).show(getSupportFragmentManager(), "WMD-Coupon");
        return;
      }

      // Cancelable, so the user can dismiss it. handleCouponResponse dismisses it when a reply
      // arrives.
      progressDialog = new ProgressDialog(activity);
      progressDialog.setMessage("Redeeming Coupon...");
      progressDialog.setCancelable(true);
      progressDialog.show();

      // The receiver is registered before the service starts, so the reply broadcast cannot arrive
      // before anyone is listening.
      BroadcastHelper
          .getInstance(activity)
          .registerReceiver(
              responseReceiver,
              new IntentFilter(
                  "com.alienmantech.wheresmydroid.httpRequest.RESPONSE_BROADCAST"));

      // The request is only sent when the account is fully registered. In that case the dialog and
      // receiver stay up until a matching reply arrives.
      if (CommanderUtil.isFullyRegistered(activity)) {
        Intent intent = new Intent(activity, HTTPRequestService.class);
        Bundle args = new Bundle();

        // A JSONException only skips the remaining fields. The request is still sent with whatever
        // fields were added.
        JSONObject data = new JSONObject();
        SharedPreferences prefs = AppPrefs.getPrefs(activity);
        try {
          data.put("action", "handleEliteCoupon");
          data.put("userId", prefs.getString("com-username", ""));
          data.put("auth", prefs.getString("com-auth", ""));
        } catch (JSONException e) {
          logWithException(4, "Unable to build request", e);
        }

        // A fresh random 64-bit id tags this request. The service is expected to echo it under the
        // same UID key so the receiver can match it.
        requestUid = UUID.randomUUID().getMostSignificantBits();
        args.putLong("com.alienmantech.httpRequest.UID",
            requestUid);
        args.putString("com.alienmantech.httpRequest.URL",
            "https://backend.example/mobile_api");
        args.putString("com.alienmantech.httpRequest.REQUEST_DATA",
            data.toString());

        intent.putExtras(args);
        startService(intent);
      }
    } else if (code.equalsIgnoreCase("Sam.Rivers")) {
      // Stores version 3 in the "version" pref and toasts a fixed greeting. No other state
      // changes.
      SharedPreferences prefs = AppPrefs.getPrefs(this);
      SharedPreferences.Editor prefsEditor = prefs.edit();
      prefsEditor.putInt("version", 3);
      prefsEditor.commit();

      logDebug("Version changed to dev mode");
      Toast.makeText(this, "Hello Sam Rivers, dev mode is unlocked", Toast.LENGTH_LONG).show();

    } else if (code.equalsIgnoreCase("jordan")) {
      Toast.makeText(this, "Yes, Jordan Lee knows the guy that made this app!!", Toast.LENGTH_LONG)
          .show();
      Toast.makeText(this, "And you should never doubt him again", Toast.LENGTH_LONG).show();
    } else if (code.equalsIgnoreCase("debug")) {
      SharedPreferences prefs = AppPrefs.getPrefs(this);
      SharedPreferences.Editor prefsEditor = prefs.edit();
      prefsEditor.putBoolean("allow_debug", true);
      prefsEditor.commit();

      setDebugMenuEnabled(true);
    } else if (code.equalsIgnoreCase("debugcon")) {
      SharedPreferences prefs = AppPrefs.getPrefs(this);
      SharedPreferences.Editor prefsEditor = prefs.edit();
      prefsEditor.putBoolean("enable_debug_console", true);
      prefsEditor.commit();

      Toast.makeText(this, "Debug Console Enabled", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Listens on the shared response action, so it may see replies to other requests. The UID check
   * filters them.
   */
  private BroadcastReceiver responseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        Bundle data = intent.getExtras();
        if (data != null) {
          // getLong returns 0 when the key is missing, so a broadcast without a UID is ignored
          // unless requestUid happens to be 0.
          long uid = data.getLong("com.alienmantech.httpRequest.UID");
          if (requestUid != uid) {
            log(1, "not a message for us: " + requestUid);
            return;
          }
          // check to see if there is a response in the bundle
          if (data.containsKey("com.alienmantech.httpRequest.RESPONSE")) {
            // The receiver unregisters itself only after a broadcast that carries a RESPONSE key.
            // A matching broadcast without one keeps it registered.
            handleCouponResponse(data
                .getString("com.alienmantech.httpRequest.RESPONSE"));

            BroadcastHelper.getInstance(context).unregisterReceiver(
                responseReceiver);
          }
        }
      }
    }
  };

  /**
   * Resets all settings to defaults while keeping the purchase, install, policy, account,
   * registration and launcher-hiding keys listed below.
   */
  private void clearSettings() {
    logDebug("clearSettings");
    logDebug("setting the defaults...");
    try {
      SharedPreferences prefs = AppPrefs.getPrefs(this);
      // Every retained value is read first, because clear() in the edit below wipes them.
      int version = prefs.getInt("version", 0);
      boolean versionPro = prefs.getBoolean("versionPro", false);
      boolean versionElite = prefs.getBoolean("versionElite", false);

      long installDate = prefs.getLong("installDate", 0);
      long proPurchaseDate = prefs.getLong("proPurchaseDate", 0);
      long elitePurchaseDate = prefs.getLong("elitePurchaseDate", 0);
      long eliteExpireTime = prefs.getLong("eliteExpireTime", 0);
      boolean eliteVerifiedPurchase = prefs.getBoolean("eliteVerifiedPurchase", false);
      String elitePurchaseSku = prefs.getString("elitePurcahseSku", "");
      int curMarkVersion = prefs.getInt("cur_mark_version", 0);
      int lastMessageVersion = prefs.getInt("last_message_version", 0);
      boolean firstRunSixPointOh = prefs.getBoolean("firstRunSixPointOh", true);
      boolean firstTimeMessage = prefs.getBoolean("firsttimemessage", FlagDefaults.firstTimeMessageDefault);
      boolean setupShown = prefs.getBoolean("setup_shown", false);
      boolean smsDepMessage1 = prefs.getBoolean("smsDepMessage1", false);
      int policyAcceptedVersion = prefs.getInt("policyAcceptedVersion", 0);
      boolean locationSharingAccepted = prefs.getBoolean("locationSharingAccepted", false);
      long locationSharingAcceptedDate =
          prefs.getLong("locationSharingAcceptedDate", 0);
      String locationSharingElnezoMethod = prefs.getString("locationSharingElnezoMethod", null);
      String locationSharingElnezoText = prefs.getString("locationSharingElnezoText", null);
      boolean isLoggedIn = prefs.getBoolean("is_logged_in", false);
      boolean isDeviceReg = prefs.getBoolean("is_device_reg", false);
      String comUsername = prefs.getString("com-username", "");
      String comAuth = prefs.getString("com-auth", "");
      String comDeviceId = prefs.getString("com-device-id", "");
      String comDeviceName = prefs.getString("com-device-name", "");
      String comGcmId = prefs.getString("com-gcm-id", "");
      boolean comAccessAllowed = prefs.getBoolean("com-access-allowed", true);
      int wmdLastVersion = prefs.getInt("wmd-last-version", 0);
      boolean loadedDevicePro = prefs.getBoolean("loaded-device-pro", false);
      boolean hideLauncherEnabled = prefs.getBoolean("hide_launcher_enabled", false);
      String verifiedEmails = prefs.getString("verifiedEmails", null);

      // Within a single Editor, clear() takes effect before the puts no matter where it sits in
      // the chain. This is how the retained keys survive. apply() writes to disk asynchronously.
      prefs.edit().clear()
          .putInt("version", version)
          .putBoolean("versionPro", versionPro)
          .putBoolean("versionElite", versionElite)
          .putLong("installDate", installDate)
          .putLong("proPurchaseDate", proPurchaseDate)
          .putLong("elitePurchaseDate", elitePurchaseDate)
          .putLong("eliteExpireTime", eliteExpireTime)
          .putBoolean("eliteVerifiedPurchase", eliteVerifiedPurchase)
          .putString("elitePurcahseSku", elitePurchaseSku)
          .putInt("cur_mark_version", curMarkVersion)
          .putInt("last_message_version", lastMessageVersion)
          .putBoolean("firstRunSixPointOh", firstRunSixPointOh)
          .putBoolean("firsttimemessage", firstTimeMessage)
          .putBoolean("setup_shown", setupShown)
          .putBoolean("smsDepMessage1", smsDepMessage1)
          .putInt("policyAcceptedVersion", policyAcceptedVersion)
          .putBoolean("locationSharingAccepted", locationSharingAccepted)
          .putLong("locationSharingAcceptedDate", locationSharingAcceptedDate)
          .putString("locationSharingElnezoMethod", locationSharingElnezoMethod)
          .putString("locationSharingElnezoText", locationSharingElnezoText)
          .putBoolean("is_logged_in", isLoggedIn)
          .putBoolean("is_device_reg", isDeviceReg)
          .putString("com-username", comUsername)
          .putString("com-auth", comAuth)
          .putString("com-device-id", comDeviceId)
          .putString("com-device-name", comDeviceName)
          .putString("com-gcm-id", comGcmId)
          .putBoolean("com-access-allowed", comAccessAllowed)
          .putInt("wmd-last-version", wmdLastVersion)
          .putBoolean("loaded-device-pro", loadedDevicePro)
          .putBoolean("hide_launcher_enabled", hideLauncherEnabled)
          .putString("verifiedEmails", verifiedEmails)
          .apply();
    } catch (Exception e) {
      // A failure here is only logged. The "cleared" toast below still shows, and the caller still
      // sets settingsCleared.
      logWithException(4, "Failed to save settings", e);
    }

    Toast.makeText(this, ResourceIds.settingsClearedMessage, Toast.LENGTH_LONG).show();
    logDebug("clear settings done");
  }

  /**
   * Read by MeasureUnitDialog to preselect the current choice.
   */
  private int getMeasureUnit() {
    return measureUnit;
  }

  /**
   * Parses the coupon reply. Failure replies are dispatched on "code", and success replies on
   * "code" and "message".
   */
  private void handleCouponResponse(String response) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    // A null response means the service returned no body. The user sees the generic error toast.
    if (response == null) {

      Toast.makeText(activity, getString(ResourceIds.errorMessage),
          Toast.LENGTH_SHORT).show();

    } else {

      log(2, response);

      // Starts as an empty object, so unparseable text falls through as success=false and code=0,
      // which shows the unknown-error toast.
      JSONObject rt = new JSONObject();
      try {
        rt = new JSONObject(response);
      } catch (JSONException e) {
        // error making object
      }

      // When "success" is false, code 50 is silent, 51 shows the busy message, and any other code,
      // including a missing one read as 0, shows unknown error.
      if (!rt.optBoolean("success")) {

        switch (rt.optInt("code")) {
        case 50:
          break;
        case 51:
          Toast.makeText(activity, getString(ResourceIds.busyMessage),
              Toast.LENGTH_SHORT).show();
          break;
        default:
          Toast.makeText(activity, getString(ResourceIds.unknownErrorMessage),
              Toast.LENGTH_SHORT).show();
          break;
        }

      } else {

        // When "success" is true: 100 shows the success dialog, 111 busy, 112 error, 122 expired.
        // Any other code shows the server's "message", or unknown error if that is empty.
        switch (rt.optInt("code")) {
        case 100:
          (new CouponSuccessDialog()).show(getSupportFragmentManager(), "WMD-Coupon");
          break;
        case 111:
          Toast.makeText(activity, getString(ResourceIds.busyMessage),
              Toast.LENGTH_SHORT).show();
          break;
        case 112:
          Toast.makeText(activity, getString(ResourceIds.errorMessage),
              Toast.LENGTH_SHORT).show();
          break;
        case 122:
          Toast.makeText(activity, getString(ResourceIds.expiredMessage),
              Toast.LENGTH_SHORT).show();
          break;
        default:
          String message = rt.optString("message");
          if (message.length() <= 0) {
            message = getString(ResourceIds.unknownErrorMessage);
          }
          Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
          break;
        }

      }

    }
  }

  /**
   * Flips location sharing based on the stored "locationSharingAccepted" flag, which is treated as
   * true when missing. The flag is changed through Permissions, and the row label and a toast are
   * updated to match.
   */
  private void toggleLocationSharing(StateLocator.UsState state) {
    // The flag is false here, so sharing is turned on. The third argument to sendPolicyAcceptance
    // is false on this path and true on the disable path.
    if (!AppPrefs.getPrefs(activity).getBoolean("locationSharingAccepted", true)) {

      Permissions.enableLocationSharing(this, true, state);

      Toast.makeText(activity, ResourceIds.sharingOnLabel,
          Toast.LENGTH_SHORT).show();
      ((TextView) findViewById(ViewIds.locationSharingText)).setText(ResourceIds.sharingOnLabel);

      // Log it and be done
      AppUtil.sendPolicyAcceptance(activity, null, false);
    } else {

      Permissions.disableLocationSharing(this, false, state);

      Toast.makeText(activity, ResourceIds.sharingOffLabel,
          Toast.LENGTH_SHORT).show();
      ((TextView) findViewById(ViewIds.locationSharingText)).setText(ResourceIds.sharingOffLabel);

      // Log it and be done
      AppUtil.sendPolicyAcceptance(activity, null, true);
    }
  }

  /** Respond to location click - toggles location sharing on and off **/
  private void onLocationClick(View v) {
    // The state lookup completes later, through a callback. The toggle runs only when it delivers
    // a state, not at the time of the click.
    StateLocator.Companion.fetchLastState(
        this,
        this::toggleLocationSharing);
  }

  /**
   * Pushes stored values into the views. It relies on the switch fields that setupViews assigns.
   */
  private void loadPreferences() {
    SharedPreferences prefs = AppPrefs.getPrefs(activity);
    // The stealth switch is only restored on sideload builds. savePreferences removes the key on
    // other builds.
    if (AppUtil.isSideloadBuild()) {
      stealthSwitch.setChecked(prefs.getBoolean("stealth_mode_enabled", FlagDefaults.stealthModeDefault));
    }

    // "us" maps to 0 and "metric" to 1. Any other stored string leaves measureUnit at its current
    // value, which is 0 on first load.
    String savedUnit = prefs.getString("measure_unit", "us");
    if (savedUnit.equals("us")) {
      measureUnit = 0;
    } else if (savedUnit.equals("metric")) {
      measureUnit = 1;
    }
    // Refreshed here because measureUnit may have changed just above.
    refreshUnitLabel();

    permissionSwitch.setChecked(
            prefs.getBoolean("enable_permission_check_notification_system", FlagDefaults.notificationCheckDefault));

    updateSwitch.setChecked(
        prefs.getBoolean("enable_update_notification_system", FlagDefaults.updateNotificationDefault));

    messageSwitch.setChecked(
        prefs.getBoolean("enable_message_system", FlagDefaults.messageSystemDefault));

    debugSwitch.setChecked(
        prefs.getBoolean("enable_debug", FlagDefaults.ENABLE_DEBUG));

    // Uses the same missing-key default (true) as toggleLocationSharing, so the label and the
    // toggle agree.
    boolean sharingOn = prefs.getBoolean("locationSharingAccepted", true);
    if (sharingOn) {
      ((TextView) findViewById(ViewIds.locationSharingText)).setText(ResourceIds.sharingOnLabel);
    } else {
      ((TextView) findViewById(ViewIds.locationSharingText)).setText(ResourceIds.sharingOffLabel);
    }
  }

  /**
   * Writes the in-memory switch states and unit back. onPause calls it unless settingsCleared is
   * set.
   */
  private void savePreferences() {
    SharedPreferences prefs = AppPrefs.getPrefs(activity);
    SharedPreferences.Editor prefsEditor = prefs.edit();
    // On non-sideload builds the stealth key is deleted rather than left stale.
    if (AppUtil.isSideloadBuild()) {
      prefsEditor.putBoolean("stealth_mode_enabled", stealthSwitch.isChecked());
    } else {
      prefsEditor.remove("stealth_mode_enabled");
    }

    // Only 0 and 1 are written. Any other index leaves the stored unit unchanged.
    switch (measureUnit) {
    case 0:
      prefsEditor.putString("measure_unit", "us");
      break;
    case 1:
      prefsEditor.putString("measure_unit", "metric");
      break;
    }

    prefsEditor.putBoolean("enable_permission_check_notification_system", permissionSwitch.isChecked());
    // The permission monitor is started or stopped to match the switch each time the screen
    // pauses, not only when the switch changes.
    if (permissionSwitch.isChecked()) {
      PermissionMonitor.Companion.enable(this);
    } else {
      PermissionMonitor.Companion.disable(this);
    }

    prefsEditor.putBoolean("enable_update_notification_system", updateSwitch.isChecked());

    prefsEditor.putBoolean("enable_message_system", messageSwitch.isChecked());

    // Turning debug off also empties the stored debug log, so the next log sent starts from an
    // empty log.
    prefsEditor.putBoolean("enable_debug", debugSwitch.isChecked());
    if (!debugSwitch.isChecked()) {
      prefsEditor.putString("debug_log", "");
    }

    prefsEditor.apply();
  }

  /**
   * Opens a chooser for a plain-text send intent. If no activity can take it, the exception is
   * logged and nothing else happens.
   */
  private void sendEmail(String address, String subject, String body) {
    try {
      Intent emailIntent = new Intent(Intent.ACTION_SEND);
      emailIntent.setType("plain/text");
      emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});

      emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      emailIntent.putExtra(Intent.EXTRA_TEXT, body);
      startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    } catch (Exception e) {
      logWithException(4, "Failed to send email", e);
    }
  }

  /**
   * Only updates the field. MeasureUnitDialog calls refreshUnitLabel right after, and onPause
   * persists it.
   */
  private void setMeasureUnit(int i) {
    measureUnit = i;
  }

  /**
   * Replaces the static tracker with a new one each time the activity is created.
   */
  private void initAnalytics() {
    analytics = GoogleAnalytics.getInstance(this);
    tracker = analytics.newTracker(ThemeResource.trackingId);
    tracker.enableAdvertisingIdCollection(true);
  }

  /**
   * Inflates the layout and wires every row. It must run before loadPreferences, which reads the
   * switch fields assigned here.
   */
  private void setupViews() {
    setContentView(LayoutIds.advancedMenu);

    // set the toolbar
    Toolbar toolbar = findViewById(ViewIds.toolbar);
    toolbar.setTitle("");
    ((TextView) findViewById(ViewIds.toolbarTitle)).setText(ResourceIds.menuTitle);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Drop the bottom padding of the scroll view
    if (ProStatus.hasPaidAccess(activity)) {
      // Users with paid access get zero bottom padding on the scroll view. Other users keep the
      // layout's padding.
      ScrollView sv = findViewById(ViewIds.scrollView);
      sv.setPadding(sv.getPaddingLeft(), sv.getPaddingTop(), sv.getPaddingRight(), 0);
    }

    // The listener is set even on Play builds, where the button is hidden just below.
    findViewById(ViewIds.hideLauncherButton).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        startActivity(new Intent(activity, HideLauncher.class));
      }

    });

    // Play builds hide the launcher-hiding, call-menu and stealth rows along with their dividers.
    if (AppUtil.isPlayBuild()) {
      findViewById(ViewIds.hideLauncherButton).setVisibility(View.GONE);
      findViewById(ViewIds.callMenuButton).setVisibility(View.GONE);
      findViewById(ViewIds.callMenuDivider).setVisibility(View.GONE);
      findViewById(ViewIds.stealthRow).setVisibility(View.GONE);
      findViewById(ViewIds.stealthDivider).setVisibility(View.GONE);
    }

    findViewById(ViewIds.callMenuButton).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        startActivity(new Intent(activity, CallMenu.class));
      }

    });

    // setup stealth check-box/button
    stealthSwitch = findViewById(ViewIds.stealthSwitch);
    // When the switch is turned on, whether by a tap or by the row toggling it, it shows an
    // informational dialog. Turning it off shows nothing.
    stealthSwitch
        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

          @Override
          public void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {

            if (isChecked) {
              log(4, "Kitkat");
              // The dialog is posted 200 ms after the change rather than shown inside the
              // listener. The other dialog-opening rows use the same delay.
              new Handler().postDelayed(new Runnable() {
                public void run() {
                  // build the dialog
                  AlertDialog.Builder builder = new AlertDialog.Builder(AdvancedMenu.this);
                  builder.setTitle(ResourceIds.stealthTitle)
                      .setMessage(ResourceIds.stealthMessage)
                      .setPositiveButton(ResourceIds.okButton, null);

                  // show the dialog
                  AlertDialog dialog = builder.create();
                  dialog.show();
                }
              }, 200L);
            }
          }
        });
    // Tapping anywhere on the row toggles the switch, which also fires the change listener above.
    // The permission, update, message and debug rows follow the same pattern.
    findViewById(ViewIds.stealthRow).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        stealthSwitch.toggle();
      }
    });

    // Opens the unit picker. The choice only changes the in-memory index until onPause saves it.
    findViewById(ViewIds.unitRow).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        new Handler().postDelayed(new Runnable() {
          public void run() {
            (new MeasureUnitDialog()).show(getSupportFragmentManager(),
                "WMD-Unit-Selection");

          }
        }, 200L);

      }
    });

    // setup permission check-box/button
    permissionSwitch = findViewById(ViewIds.permissionSwitch);
    findViewById(ViewIds.permissionRow).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        permissionSwitch.toggle();
      }
    });

    // setup update check-box/button
    updateSwitch = findViewById(ViewIds.updateSwitch);
    findViewById(ViewIds.updateRow).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updateSwitch.toggle();
      }
    });

    // setup message check-box/button
    messageSwitch = findViewById(ViewIds.messageSwitch);
    findViewById(ViewIds.messageRow).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        messageSwitch.toggle();
      }
    });

    // add onclick for reset button
    findViewById(ViewIds.resetButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Asks for confirmation first. Only the positive button resets the settings.
        new Handler().postDelayed(new Runnable() {
          public void run() {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                AdvancedMenu.this);
            builder.setTitle(ResourceIds.resetTitle)
                .setMessage(ResourceIds.resetMessage)
                .setPositiveButton(ResourceIds.resetButton,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        // The order matters here: clear, then set the flag, then finish, so the
                        // onPause triggered by finish() sees the flag and skips saving.
                        clearSettings();
                        settingsCleared = true;
                        AdvancedMenu.this.finish();
                      }
                    }).setNegativeButton(ResourceIds.dismissButton, null);

            // show the dialog
            AlertDialog dialog = builder.create();
            dialog.show();
          }
        }, 200L);
      }
    });

    // add activity log button
    findViewById(ViewIds.activityLogButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(activity, ActivityLog.class));
      }
    });

    // The debug row works only while setDebugMenuEnabled has enabled it, which is driven by
    // "allow_debug".
    debugSwitch = findViewById(ViewIds.debugSwitch);
    findViewById(ViewIds.debugRow).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        debugSwitch.toggle();
      }
    });

    findViewById(ViewIds.sendDebugLogButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flushes pending log entries first, so the "debug_log" pref read next includes them.
        Logger2.flushDebugLog(activity);
        SharedPreferences prefs = AppPrefs.getPrefs(activity);
        String debugMessage = prefs.getString("debug_log", "");

        // Stays "na" when there is no telephony service. Otherwise it is the SIM operator name.
        String networkName = "na";
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
          networkName = telephonyManager.getSimOperatorName();
        }

        // Build product name followed by the OS release string, separated by a space.
        String phoneModel = android.os.Build.PRODUCT;
        phoneModel += " " + android.os.Build.VERSION.RELEASE;

        // The three tiers send the same body; only the subject label differs.
        if (ProStatus.isElite(activity)) {
          sendEmail("support@appsite.example", "Where's My Android Debug Log (Elite)", "WMD "
              + AppUtil.getVersionName() + "\n" + networkName + "\n" + phoneModel + "\n\n"
              + debugMessage);
        } else if (ProStatus.isPro(activity)) {
          sendEmail("support@appsite.example", "Where's My Android Debug Log (Pro)", "WMD "
              + AppUtil.getVersionName() + "\n" + networkName + "\n" + phoneModel + "\n\n"
              + debugMessage);
        } else {
          sendEmail("support@appsite.example", "Where's My Android Debug Log", "WMD "
              + AppUtil.getVersionName() + "\n" + networkName + "\n" + phoneModel + "\n\n"
              + debugMessage);
        }
      }
    });

    // Opens the code-entry dialog, whose submit button feeds handleSecretCode.
    findViewById(ViewIds.enterCodeButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        new Handler().postDelayed(new Runnable() {
          public void run() {
            (new CouponCodeDialog()).show(getSupportFragmentManager(), "WMD-Enter-Code");

          }
        }, 200L);
      }
    });

    // add onclick for hyperlinks
    // onclick for TOS
    findViewById(ViewIds.termsLink).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri
            .parse("https://appsite.example/terms.html"));
        startActivity(i);
      }
    });

    // onclick for privacy policy
    findViewById(ViewIds.privacyPolicyLink).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri
            .parse("https://appsite.example/privacy.html"));
        startActivity(i);
      }
    });

    // The method reference calls onLocationClick, which defers the toggle until the state lookup
    // returns.
    findViewById(ViewIds.locationSharingRow).setOnClickListener(this::onLocationClick);
  }

  /**
   * The array is indexed directly by measureUnit, so the stored index must lie within the array's
   * bounds.
   */
  private void refreshUnitLabel() {
    String[] values = getResources().getStringArray(AttrIds.measureUnits);
    ((TextView) findViewById(ViewIds.unitText)).setText(values[measureUnit]);
  }

  /**
   * The order is: set activity, build views, load prefs, then start analytics. Moving
   * loadPreferences before setupViews would dereference null switch fields.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;

    logDebug("--onCreate--");

    // Views and their listeners exist before any stored value is pushed into them.
    setupViews();
    loadPreferences();

    initAnalytics();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    logDebug("--onDestroy--");
  }

  /**
   * Saving on every pause means leaving the screen in any way commits the toggles, except after a
   * reset.
   */
  @Override
  public void onPause() {
    super.onPause();
    logDebug("--onPause--");

    if (!settingsCleared) {
      savePreferences();
    }
  }

  /**
   * "allow_debug" is re-read on each resume, so the debug controls follow a change made elsewhere
   * while the screen was in the background.
   */
  @Override
  public void onResume() {
    super.onResume();
    logDebug("--onResume--");

    // allowDebugDefault applies until the "debug" code or other code stores the key.
    setDebugMenuEnabled(AppPrefs.getPrefs(this).getBoolean("allow_debug",
        FlagDefaults.allowDebugDefault));
  }

  // ---------- Dialog Fragments
  // ----------

  public static class MeasureUnitDialog extends androidx.fragment.app.DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Casts the host activity, so this fragment only works when shown from AdvancedMenu.
      AdvancedMenu activity = (AdvancedMenu) getActivity();
      int selectedUnit = activity.getMeasureUnit();
      // Build the dialog and set up the button click handlers
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      // The list comes from the same measureUnits array as the label, so the list position equals
      // the measureUnit index.
      builder.setTitle(ResourceIds.unitDialogTitle)
          .setSingleChoiceItems(AttrIds.measureUnits, selectedUnit,
              new DialogInterface.OnClickListener() {
                // Picking an item applies it and closes the dialog at once, with no separate
                // confirm button.
                public void onClick(DialogInterface dialog, int id) {
                  ((AdvancedMenu) getActivity())
                      .setMeasureUnit(id);
                  ((AdvancedMenu) getActivity())
                      .refreshUnitLabel();

                  // cancel() closes the dialog after the choice has already been applied.
                  getDialog().cancel();
                }
              }).setNegativeButton(ResourceIds.cancelButton, null);

      // Create the AlertDialog object and return it
      return builder.create();
    }
  }

  /**
   * Collects a code of up to 16 characters and passes it, on submit, to the host's
   * handleSecretCode.
   */
  public static class CouponCodeDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Kept as a field so the submit listener can read the text after the dialog is built.
     */
    EditText codeInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // The container is built in code rather than inflated. It holds only the single input field.
      LinearLayout layout = new LinearLayout(getContext());
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      layout.setLayoutParams(params);

      codeInput = new EditText(getContext());
      // These margins are in raw pixels, not dp, so they look different on different screen
      // densities.
      params.topMargin = 30;
      params.leftMargin = 64;
      params.rightMargin = 64;
      codeInput.setLayoutParams(params);

      codeInput.setTextColor(getResources().getColor(StringIds.dialogTextColor));

      codeInput.setInputType(InputType.TYPE_CLASS_TEXT);

      // LengthFilter stops input after 16 characters, so a longer code cannot be entered.
      InputFilter[] filterArray = new InputFilter[1];
      filterArray[0] = new InputFilter.LengthFilter(16);
      codeInput.setFilters(filterArray);

      layout.addView(codeInput);

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(ResourceIds.codeDialogTitle)
          .setView(layout)
          .setPositiveButton(ResourceIds.submitButton,
              new DialogInterface.OnClickListener() {
                // The raw text is passed as typed. handleSecretCode does the case-insensitive
                // matching.
                public void onClick(DialogInterface dialog, int id) {
                  ((AdvancedMenu) getActivity())
                      .handleSecretCode(codeInput.getText().toString());
                }
              }).setNegativeButton(ResourceIds.cancelButton, null);

      return builder.create();
    }
  }

  /**
   * Shows a fixed message for the free-year coupon. It is shown both for local redemption and for
   * a server reply with code 100.
   */
  public static class CouponSuccessDialog extends androidx.fragment.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      // The text is hard-coded rather than taken from a resource, so it is not localized like the
      // other dialogs.
      builder.setMessage("Your 1 year free subscription has been unlocked. " +
              "You can upgrade in the Upgrade menu to start subscription.")
          .setPositiveButton(ResourceIds.okButton, null);

      return builder.create();
    }
  }
}
