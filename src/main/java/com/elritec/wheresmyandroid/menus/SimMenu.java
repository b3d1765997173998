/*
 * Settings screen for a SIM change alert, plus the receiver that acts on it. The activity loads
 * the switch, the saved SIM serial, the phone number and the target address from shared
 * preferences in onCreate. It shows them in onResume and writes them back in onPause, so a change
 * made through its dialogs is stored only once the screen pauses. The nested dialog fragments
 * reach the activity's private state through static helpers that take the hosting SimMenu.
 * BootReceiver reads the same preference keys without the activity and sends the SIM details when
 * the device's serial differs from the saved one.
 */
package com.elritec.wheresmyandroid.menus;

import app.account.CommanderUtil;
import app.billing.ProStatus;
import broadcast.BroadcastHelper;
import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.LayoutIds;
import app.database.schema.Logger2;
import app.database.schema.MenuIds;
import app.database.schema.ResourceIds;
import app.database.schema.ThemeResource;
import app.database.schema.UsageTimer;
import app.database.schema.ViewIds;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.elritec.wheresmyandroid.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SimMenu extends BaseMenu {

  /**
   * Static, so each onCreate replaces the tracker and analytics instance shared by every SimMenu
   * instance.
   */
  public static Tracker tracker;
  public static GoogleAnalytics googleAnalytics;
  /**
   * Null until restoreSettings or readPhoneData runs; readPhoneData turns a missing value into an
   * empty string, never null.
   */
  private String simSerial;
  private String phoneNumber;
  private TextView addressView;
  /**
   * Either a real address or the flag "Commander_Email", which stands for the account email and is
   * expanded only for display in updateAddressLabel.
   */
  private String sendToAddress;
  private Context context;
  private SwitchCompat simSwitch;
  /**
   * Lets the "enable_debug" preference be read once per activity instance; a later change to it is
   * not seen until the activity is recreated.
   */
  private boolean debugLoaded = false;
  private boolean debugEnabled = false;
  /**
   * Registered in onResume and unregistered in onPause, so a verified email is only taken while
   * the screen is in front.
   */
  private BroadcastReceiver verifyEmailReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        /* Extract the email address and status code from the intent extras */
        Bundle extras = intent.getExtras();
        logDebug("onReceive: " + intent.getAction());
        if (intent.getAction()
            .equals("com.alienmantech.dialog.VerifyEmailDialog.BROADCAST_EVENT") && null != extras) {
          int statusCode =
              extras.getInt("com.alienmantech.dialog.VerifyEmailDialog.STATUS_CODE");
          String email =
              extras.getString("com.alienmantech.dialog.VerifyEmailDialog.EMAIL");
          // Only status code 1 with a non-empty email replaces the address; updateAddressLabel
          // both stores it and refreshes the label.
          if (statusCode == 1 && email != null && !email.isEmpty()) {
            sendToAddress = email;
            updateAddressLabel(sendToAddress);
          }
        }
      }
    }
  };

  private void logDebug(String entry) {
    logLevel(1, entry);
  }

  private void logLevel(int logLevel, String entry) {
    logLevelWithException(logLevel, entry, null);
  }

  /**
   * Every log path ends here: logDebug uses level 1 and the failure paths use level 4, each tagged
   * "SimCard" and passed the cached debug flag.
   */
  private void logLevelWithException(int logLevel, String entry, Exception e) {
    if (!debugLoaded) {
      debugEnabled =
          AppPrefs.getPreferences(this).getBoolean("enable_debug",
              FlagDefaults.ENABLE_DEBUG);
      debugLoaded = true;
    }
    Logger2.logInternal(this, logLevel, "SimCard", entry, e, debugEnabled);
  }

  /**
   * Reads the SIM serial and line number in two separate try blocks, so a failure on one still
   * lets the other be read.
   */
  private void readPhoneData() {
    logDebug("getPhoneData()");
    try {
      android.telephony.TelephonyManager telemamanger =
          (android.telephony.TelephonyManager) getSystemService(
              Context.TELEPHONY_SERVICE);
      simSerial = telemamanger.getSimSerialNumber();
      logDebug("Sim card number = " + simSerial);
    } catch (NullPointerException | SecurityException e) {
      logLevelWithException(4, "Failed to get sim number", e);
    }

    try {
      android.telephony.TelephonyManager telemamanger =
          (android.telephony.TelephonyManager) getSystemService(
              Context.TELEPHONY_SERVICE);
      phoneNumber = telemamanger.getLine1Number();
      logDebug("Phone number = " + phoneNumber);
    } catch (NullPointerException | SecurityException e) {
      logLevelWithException(4, "Failed to get phone number", e);
    }

    // Normalising to empty strings means saveSettings later stores "" rather than null, and
    // restoreSettings then treats the values as present and does not read the device again.
    if (simSerial == null) {
      simSerial = "";
    }

    if (phoneNumber == null) {
      phoneNumber = "";
    }
  }

  /**
   * Null and empty both show the "unknown" string, so the UI never prints a blank number.
   */
  private String getPhoneNumberOrDefault() {
    if (this.phoneNumber == null || this.phoneNumber.isEmpty()) {
      return getString(ResourceIds.unknownValue);
    } else {
      return this.phoneNumber;
    }
  }

  private String getSimNumberOrDefault() {
    if (this.simSerial == null || this.simSerial.isEmpty()) {
      return getString(ResourceIds.unknownValue);
    } else {
      return this.simSerial;
    }
  }

  /**
   * Lists the choices in this order: the account email when one exists, then every saved SIM
   * number, then an "add new" entry that is always last.
   */
  public static class SendToAddressDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedBundle) {
      List<String> addresses = new ArrayList<String>();
      String email = CommanderUtil.getEmail(getContext());

      if (email != null) {
        addresses.add(
            "Commander " + getString(ResourceIds.commanderLabel) + " (" + email
                + ")");
      }

      String[] simNumbers = AppPrefs.getSimNumbers(getContext());
      if (simNumbers != null) {
        Collections.addAll(addresses, simNumbers);
      }

      // The add entry stays last so the click handler can spot it by position alone.
      addresses.add(getString(ResourceIds.addNewAddressLabel));

      final CharSequence[] items = new CharSequence[addresses.size()];
      for (int i = 0; i < addresses.size(); i++) {
        items[i] = addresses.get(i);
      }

      AlertDialog.Builder builder =
          new AlertDialog.Builder(getActivity());
      builder.setTitle(ResourceIds.chooseAddressTitle)
          .setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int pos) {
              /* the last item adds a new address */
              if (pos == items.length - 1) {
                showSimCardDialogFromMenu((SimMenu) getActivity());
              } else {
                String selection = items[pos].toString();
                // Any entry whose text contains "Commander" is stored as the "Commander_Email"
                // flag, so the saved value follows the account email rather than the text shown in
                // the list.
                if (selection.contains("Commander")) {
                  selection = "Commander_Email";
                }
                // updateAddressLabel records the choice in sendToAddress; it reaches preferences
                // only when the activity next pauses.
                applySendToAddress((SimMenu) getActivity(), selection);

                dismiss();
              }
            }
          });
      return builder.create();
    }
  }

  /**
   * Shows the activity's current SIM serial and phone number with a button that reads them from
   * the device again.
   */
  public static class PhoneDataDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedBundle) {

      LinearLayout linearLayout = new LinearLayout(getContext());
      LinearLayout.LayoutParams linearLayoutParams =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      linearLayout.setLayoutParams(linearLayoutParams);
      linearLayout.setOrientation(LinearLayout.VERTICAL);

      // These margins are set on the params object that the three child views share, so each of
      // them gets 30 top and 64 side margins.
      linearLayoutParams.topMargin = 30;
      linearLayoutParams.leftMargin = 64;
      linearLayoutParams.rightMargin = 64;

      final TextView simNumberView = new TextView(getContext());
      simNumberView.setLayoutParams(linearLayoutParams);
      simNumberView.setText(getString(ResourceIds.simNumberLabel) + " "
          + getSimNumberFromMenu((SimMenu) getActivity()));
      linearLayout.addView(simNumberView, 0);

      final TextView phoneNumberView = new TextView(getContext());
      phoneNumberView.setLayoutParams(linearLayoutParams);
      phoneNumberView.setText(getString(ResourceIds.phoneNumberLabel) + " "
          + getPhoneNumberFromMenu((SimMenu) getActivity()));
      linearLayout.addView(phoneNumberView, 1);

      Button refreshButton = new Button(getContext());
      refreshButton.setLayoutParams(linearLayoutParams);
      refreshButton.setText(ResourceIds.refreshButton);
      refreshButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Re-reads the device, then refreshes both dialog labels and the activity's info text;
          // the new values are saved only on the next onPause.
          readPhoneDataFromMenu((SimMenu) getActivity());
          simNumberView.setText(
              getString(ResourceIds.simNumberLabel) + " " + getSimNumberFromMenu(
                  (SimMenu) getActivity()));
          phoneNumberView.setText(
              getString(ResourceIds.phoneNumberLabel) + " " + getPhoneNumberFromMenu(
                  (SimMenu) getActivity()));
          updateInfoFromMenu((SimMenu) getActivity());
          Toast.makeText(getContext(), ResourceIds.refreshedMessage,
              Toast.LENGTH_SHORT).show();

        }
      });
      linearLayout.addView(refreshButton, 2);

      AlertDialog.Builder builder =
          new AlertDialog.Builder(getActivity());
      builder.setTitle(ResourceIds.phoneDataTitle)
          .setView(linearLayout)
          .setPositiveButton(ResourceIds.okButton, null);
      return builder.create();
    }

  }

  /**
   * The SIM change alert: when the phone has started with the alert on and a SIM serial other than
   * the saved one, the new serial and phone number go to the picked address.
   */
  public static class BootReceiver extends BroadcastReceiver {
    /**
     * Returns without sending in three cases: the alert is switched off, reading the phone state
     * throws SecurityException, or the serial is empty or equal to the saved one.
     */
    @Override public void onReceive(Context context, Intent intent) {
      SharedPreferences pref = AppPrefs.getPreferences(context);
      if (!pref.getBoolean("sim_card_sim_enabled", FlagDefaults.SIM_CARD_SIM_ENABLED)) {
        return;
      }
      String serial;
      String phone;
      try {
        android.telephony.TelephonyManager telephony =
            (android.telephony.TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        serial = telephony.getSimSerialNumber();
        phone = telephony.getLine1Number();
      } catch (SecurityException e) {
        return;
      }
      // The saved serial comes from the activity's saveSettings under the same key, so the alert
      // depends on the menu having been saved with the old SIM in place.
      if (TextUtils.isEmpty(serial) || serial.equals(pref.getString("sim_card_sim_number", ""))) {
        return;
      }
      // Uses the same misspelled key as the activity; the default "Commander_Email" and the stored
      // flag both resolve to the account email.
      String to = pref.getString("sim_card_send_to_adress", "Commander_Email");
      if (to.equals("Commander_Email")) {
        to = CommanderUtil.getEmail(context);
      }
      // The message template gets the serial first and then the phone number, or the "unknown"
      // string when the number is empty.
      AppPrefs.sendMessage(context, to, context.getString(R.string.sim_change_alert, serial,
          TextUtils.isEmpty(phone) ? context.getString(ResourceIds.unknownValue) : phone));
    }
  }

  /**
   * initViews must run before restoreSettings, which sets the checked state of simSwitch found
   * there.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    logDebug("--onCreate--");
    context = this;
    initViews();
    restoreSettings();
    initAnalytics();
  }

  private void initAnalytics() {
    googleAnalytics = GoogleAnalytics.getInstance(this);
    tracker = googleAnalytics.newTracker(ThemeResource.trackingId);
    tracker.enableAdvertisingIdCollection(true);
  }

  /**
   * Wires the toolbar, the switch row and the two buttons that open dialogs.
   */
  private void initViews() {
    setContentView(LayoutIds.activitySimMenu);
    Toolbar toolbar = findViewById(ViewIds.toolbar);
    toolbar.setTitle("");

    TextView toolbarTitle = findViewById(ViewIds.toolbarTitle);
    toolbarTitle.setText(ResourceIds.screenTitle);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // For paid access the scroll view's bottom padding is set to 0 and the other three paddings
    // are kept.
    if (ProStatus.hasPaidAccess(this)) {
      ScrollView sv = findViewById(ViewIds.scrollView);
      sv.setPadding(sv.getPaddingLeft(), sv.getPaddingTop(), sv.getPaddingRight(), 0);
    }

    simSwitch = findViewById(ViewIds.simSwitch);

    // Tapping anywhere on the row flips the switch; its state is read and saved in saveSettings.
    findViewById(ViewIds.simSwitchRow).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        simSwitch.toggle();
      }
    });

    findViewById(ViewIds.phoneDataButton).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The Handler is bound to the main thread's looper, so the dialog is shown on that thread
        // 200 ms after the tap.
        Handler hand = new Handler();
        hand.postDelayed(new Runnable() {
          @Override public void run() {
            new PhoneDataDialog().show(getSupportFragmentManager(), "WMD-Phone-Data");
          }
        }, 200L);
      }
    });

    addressView = findViewById(ViewIds.sendToAddressText);
    findViewById(ViewIds.sendToAddressButton).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Handler hand = new Handler();
        hand.postDelayed(new Runnable() {
          @Override public void run() {
            new SendToAddressDialog().show(getSupportFragmentManager(), "WMD-Send-To-Address");
          }
        }, 200L);
      }
    });
  }

  /**
   * The address defaults to "Commander_Email" when none was saved, the same default BootReceiver
   * uses.
   */
  private void restoreSettings() {
    SharedPreferences pref = AppPrefs.getPreferences(this);
    simSwitch.setChecked(pref.getBoolean("sim_card_sim_enabled",
        FlagDefaults.SIM_CARD_SIM_ENABLED));
    simSerial = pref.getString("sim_card_sim_number", null);
    phoneNumber = pref.getString("sim_card_phone_number", null);
    // The device is read only when both values are missing; if either was saved, even as an empty
    // string, the saved values are kept as they are.
    if (simSerial == null && phoneNumber == null) {
      readPhoneData();
    }
    sendToAddress =
        pref.getString("sim_card_send_to_adress", "Commander_Email");
  }

  /**
   * Writes all four values in one asynchronous apply; a failure is logged and the values stay only
   * in memory.
   */
  private void saveSettings() {
    logDebug("saveSettings"); try {
      AppPrefs.getPreferences(this)
          .edit()
          .putBoolean("sim_card_sim_enabled", simSwitch.isChecked())
          .putString("sim_card_sim_number", simSerial)
          .putString("sim_card_phone_number", phoneNumber)
          .putString("sim_card_send_to_adress", sendToAddress)
          .apply();
    } catch (Exception e) {
      logLevelWithException(4, "Failed to save settings", e);
    }
  }

  /**
   * Package-level bridges that let the static dialog classes call this activity's private methods
   * on the instance they get from getActivity().
   */
  static void showSimCardDialogFromMenu(SimMenu menu) {
    menu.showSimCardDialog();
  }

  static void applySendToAddress(SimMenu menu, String address) {
    menu.updateAddressLabel(address);
  }

  static void readPhoneDataFromMenu(SimMenu menu) {
    menu.readPhoneData();
  }

  static String getSimNumberFromMenu(SimMenu menu) {
    return menu.getSimNumberOrDefault();
  }

  static String getPhoneNumberFromMenu(SimMenu menu) {
    return menu.getPhoneNumberOrDefault();
  }

  static void updateInfoFromMenu(SimMenu menu) {
    menu.updateInfoText();
  }

  /**
   * Shows the shared SIM card dialog from AppPrefs under the tag "SimCard", with this activity as
   * its context.
   */
  private void showSimCardDialog() {
    AppPrefs.simCardDialogs.create(context, null).show(getSupportFragmentManager(), "SimCard");
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(MenuIds.simMenu, menu);
    return true;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    logDebug("--onDestroy--");
  }

  /**
   * The support item opens a help page in a browser through ACTION_VIEW; every other item goes to
   * the superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {

    int id = item.getItemId();
    if (id == ViewIds.supportItem) {
      Intent browserIntent = new Intent();
      browserIntent.setAction(Intent.ACTION_VIEW);
      browserIntent.setData(
          Uri.parse("http://support.example/support-content.html?t=sim"));
      startActivity(browserIntent);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Saving here, before the receiver is removed, makes the dialogs' choices persist whenever the
   * screen leaves the foreground.
   */
  @Override public void onPause() {
    super.onPause();
    logDebug("--onPause--");
    saveSettings();
    stopEmailReceiver();
  }

  /**
   * Uses the app's local broadcast manager, so only broadcasts sent through it with this action
   * reach verifyEmailReceiver.
   */
  private void startEmailReceiver() {
    try {
      IntentFilter filter =
          new IntentFilter("com.alienmantech.dialog.VerifyEmailDialog.BROADCAST_EVENT");
      BroadcastHelper.getLocalManager(context)
          .register(verifyEmailReceiver, filter);
    } catch (Exception e) {
      logLevelWithException(4, "Unable to reg broadcast", e);
    }
  }

  private void stopEmailReceiver() {
    try {
      BroadcastHelper.getLocalManager(context).unregister(verifyEmailReceiver);
    } catch (Exception e) {
      logLevelWithException(4, "Unable to un-reg broadcast", e);
    }
  }

  /**
   * Fills the info format with the SIM serial first and the phone number second, using "unknown"
   * for either one when it is empty.
   */
  private void updateInfoText() {
    TextView infoLabel = findViewById(ViewIds.simInfoText);
    String infoText =
        String.format(getString(ResourceIds.simInfoFormat), getSimNumberOrDefault(),
            getPhoneNumberOrDefault());
    infoLabel.setText(infoText);
  }

  /**
   * A null argument shows the stored address; a non-null argument also becomes the stored address.
   * For example, "Commander_Email" is displayed as "Commander", the commander label and the
   * account email in parentheses.
   */
  private void updateAddressLabel(String address) {
    if (address == null) {
      address = this.sendToAddress;
    } else {
      sendToAddress = address;
    }
    // An empty address shows the lowercased default-address string instead.
    if (address == null || address.isEmpty()) {
      address = getString(ResourceIds.defaultAddress).toLowerCase(Locale.getDefault());
    }
    /* transform known email as appropriate */
    if (address.equals("Commander_Email")) {
      /* Replace flag with address, if found. */
      String commanderEmail = CommanderUtil.getEmail(context);
      // With no account email, the default-address string goes inside the parentheses.
      if (commanderEmail == null) {
        commanderEmail = getString(ResourceIds.defaultAddress).toLowerCase(Locale.getDefault());
      }
      address = "Commander " + getString(ResourceIds.commanderLabel) + " (" + commanderEmail + ")";
    }
    addressView.setText(address);
  }

  /**
   * Refreshes both labels from the in-memory values each time the screen returns, then starts
   * listening for verified emails.
   */
  @Override public void onResume() {
    super.onResume();
    logDebug("--onResume--");
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    updateInfoText();
    updateAddressLabel(sendToAddress);
    startEmailReceiver();
    UsageTimer.getInstance().notifyResumed();
  }
}
