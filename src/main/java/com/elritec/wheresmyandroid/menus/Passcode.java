/*
 * Controls the passcode lock switch and the email address shown alongside it. onCreate builds the
 * views and loads the switch state and email from preferences. onResume redraws the email and
 * passcode labels and registers a local broadcast receiver, and onPause saves both settings and
 * unregisters that receiver. The email field is shared state: EmailPickerDialog and emailReceiver
 * change it through updateEmailDisplay, and saveSettings stores it. Turning the switch on while no
 * passcode is saved opens PasscodeEditMenu.
 */
package com.elritec.wheresmyandroid.menus;

import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.LayoutIds;
import app.database.schema.Logger2;
import app.database.schema.MenuIds;
import app.database.schema.ResourceIds;
import app.database.schema.StringIds;
import app.database.schema.ThemeResource;
import app.database.schema.UsageTimer;
import app.database.schema.ViewIds;

import broadcast.BroadcastHelper;

import app.account.CommanderUtil;
import app.billing.ProStatus;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Passcode extends BaseMenu {
    /**
     * Set to this in onCreate before initViews and used for preferences, intents and dialogs.
     */
    private Context context;

    private SwitchCompat passcodeSwitch;
    private TextView emailView;
    /**
     * The change-passcode label's original layout text, captured in initViews so onResume can put
     * it back after the no-passcode text was shown.
     */
    private CharSequence passcodeLabelText;

    /**
     * Holds the key Commander_Email, a chosen address, or null before loadSettings runs.
     */
    private String email;

    //Google Analytics
    public static GoogleAnalytics analytics;
    /**
     * Static, so each onCreate replaces them in initAnalytics.
     */
    public static Tracker tracker;

    //Debug Vars
    private boolean debugChecked = false;
    private boolean debugEnabled = false;

    private void log(int errorLevel, String message) {
        logWithError(errorLevel, message, null);
    }
    private void logWithError(int errorLevel, String message, Exception exception) {
        // enable_debug is read once on the first log call and then cached for the life of this
        // screen.
        if (!debugChecked) {
            SharedPreferences preferences = AppPrefs.getPreferences(this);
            debugEnabled = preferences.getBoolean("enable_debug", FlagDefaults.enableDebug);
            debugChecked = true;
        }
        Logger2.logInternal(this, errorLevel, "Passcode", message, exception, debugEnabled);
    }
    private void logDebug(String message) {
        log(1, message);
    }


    /**
     * Shows a list built in three parts: a Commander entry when CommanderUtil returns an address,
     * then the system accounts from AppPrefs, then an add-address item that is always last.
     */
    public static class EmailPickerDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog dialog;
            AlertDialog.Builder builder;
            List<String> email_list = new ArrayList<String>();

            String commanderEmail = CommanderUtil.getEmail(getContext());
            if (commanderEmail != null) {
                // The Commander entry is shown with its address but is stored later as the
                // Commander_Email key, not as this text.
                email_list.add("Commander " + getString(ResourceIds.commanderLabel) + " (" + commanderEmail + ")");
            }

            String[] system_email_accounts = AppPrefs.getEmailAccounts(getContext());
            if (system_email_accounts != null) {
                List<String> system_email_list = Arrays.asList(system_email_accounts);
                email_list.addAll(system_email_list);
            }

            // Always appended last, so its index is items.length - 1, which the click handler
            // tests.
            email_list.add(getString(ResourceIds.addAddressOption));

            final CharSequence[] items = new CharSequence[email_list.size()];
            //List -> array
            for (int i = 0; i < email_list.size(); i++) {
                items[i] = email_list.get(i);
            }

            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(ResourceIds.pickEmailTitle).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The last item opens the typed-entry dialog instead of choosing an address.
                    if (which == items.length-1) {
                        ((Passcode)getActivity()).showEmailEntryDialog();
                    } else {
                        String email = items[which].toString();

                        // This is a substring test on the shown text, so any item containing
                        // Commander maps to the Commander_Email key.
                        if (email.contains("Commander"))
                            email = "Commander_Email";

                        ((Passcode)getActivity()).updateEmailDisplay(email);
                        // Dismissed only after an address is chosen; the add-address branch has no
                        // dismiss call of its own.
                        dismiss();
                    }
                }
            });

            dialog = builder.create();

            return dialog;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while BaseMenu's onCreate
        // runs.
        requiresPasscode = false;
        super.onCreate(savedInstanceState);
        logDebug("--onCreate--");
        context = this;

        // initViews must come first, because loadSettings uses passcodeSwitch and the views that
        // setPasscodeEnabled looks up.
        initViews();
        loadSettings();
        initAnalytics();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Logged after super.onDestroy, so the trace comes after the base teardown.
        logDebug("--onDestroy--");
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.helpMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Help opens a web page through an ACTION_VIEW intent.
        if (id == ViewIds.actionHelp) {
            //Open Help URL
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://app-support.example/support-content.html?t=passcode"));
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        logDebug("--onPause--");

        // The receiver is registered only between onResume and onPause, so verify broadcasts sent
        // while paused are not delivered here.
        saveSettings();
        unregisterEmailReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        logDebug("--onResume--");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Passing the field redraws it: a null argument falls back to email itself inside
        // updateEmailDisplay.
        updateEmailDisplay(email);

        SharedPreferences preferences = AppPrefs.getPreferences(context);
        String passcode = preferences.getString("saved_passcode", null);
        // The no-passcode case sets its own text; otherwise the layout's own text is restored.
        TextView passcodeTextView = findViewById(ViewIds.changePasscodeText);
        // With no saved passcode the label shows the no-passcode text; otherwise it gets back the
        // text captured in initViews.
        if (passcode == null) {
            passcodeTextView.setText(getString(ResourceIds.noPasscodeText));
        } else {
            passcodeTextView.setText(passcodeLabelText);
        }
        // Registered on every resume and matched by the unregister in onPause.
        registerEmailReceiver();

        UsageTimer.getInstance().isEnabled();
    }

    private void loadSettings() {
        SharedPreferences preferences = AppPrefs.getPreferences(context);
        // The listener is removed while the stored state is applied, so loading never opens the
        // passcode editor. setPasscodeEnabled is then called directly to style the views.
        passcodeSwitch.setOnCheckedChangeListener(null);
        passcodeSwitch.setChecked(preferences.getBoolean("enable_passcode", FlagDefaults.enablePasscode));
        passcodeSwitch.setOnCheckedChangeListener(createToggleListener());
        setPasscodeEnabled(passcodeSwitch.isChecked());
        // Defaults to the Commander_Email key, which updateEmailDisplay turns into the Commander
        // line.
        email = preferences.getString("passcode_email", "Commander_Email");
    }

    private void saveSettings() {
        SharedPreferences preferences = AppPrefs.getPreferences(context);
        // Stores the switch state and the current email key; apply() writes asynchronously.
        preferences.edit()
                .putBoolean("enable_passcode", passcodeSwitch.isChecked())
                .putString("passcode_email", email)
                .apply();
    }

    /**
     * Opens PasscodeEditMenu with TYPE_NEW and a null CONFIRM, leaving this screen open
     * underneath.
     */
    private void openPasscodeEdit() {
        Intent intent = new Intent(context, PasscodeEditMenu.class);

        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", PasscodeEditMenu.TYPE_NEW);
        bundle.putString("CONFIRM", null);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initAnalytics() {
        //Google Analytics
        analytics = GoogleAnalytics.getInstance(context);
        // Creates a new tracker on each call and turns on advertising-ID collection for it.
        tracker = analytics.newTracker(ThemeResource.trackingId);
        tracker.enableAdvertisingIdCollection(true);
    }

    private void initViews() {
        setContentView(LayoutIds.passcode);

        //Setup the Toolbar to look and act like an ActionBar
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setTitle("");
        TextView titleView = findViewById(ViewIds.toolbarTitle);
        titleView.setText(ResourceIds.passcodeTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With paid access, the bottom padding of the scroll view is set to zero.
        if (ProStatus.hasPaidAccess(context)) {
            //Remove extra space at the bottom of the screen
            ScrollView scrollView = findViewById(ViewIds.scrollView);
            scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
        }

        passcodeSwitch = findViewById(ViewIds.passcodeSwitch);
        // This listener is replaced in loadSettings, which also detaches it while setting the
        // stored state.
        passcodeSwitch.setOnCheckedChangeListener(createToggleListener());

        View toggleButton = findViewById(ViewIds.passcodeSwitchButton);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row toggles the switch, which fires the checked-change listener as a
                // direct tap would.
                passcodeSwitch.toggle();
            }
        });

        // Captured before onResume can overwrite the label with the no-passcode text.
        passcodeLabelText = ((TextView) findViewById(ViewIds.changePasscodeText)).getText();

        View passcodeButton = findViewById(ViewIds.changePasscodeButton);
        passcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPasscodeEdit();
            }
        });

        emailView = findViewById(ViewIds.emailText);

        View emailButton = findViewById(ViewIds.emailButton);
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a 200 ms delay, shows the picker under the tag "WMD-Forgot-Address".
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EmailPickerDialog dialog = new EmailPickerDialog();
                        dialog.show(getSupportFragmentManager(), "WMD-Forgot-Address");

                    }
                }, 200);
            }
        });
    }

    /**
     * Each call returns a new listener; loadSettings and initViews each attach one.
     */
    private CompoundButton.OnCheckedChangeListener createToggleListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasscodeEnabled(isChecked);

                // Only turning the switch on with no saved passcode opens the editor. Turning it
                // off only greys out the change-passcode row.
                if (isChecked) {
                    //Start passcode edit menu if there's no passcode set
                    SharedPreferences saved = AppPrefs.getPreferences(context);
                    String passcode = saved.getString("saved_passcode", null);
                    if (passcode == null) {
                        openPasscodeEdit();
                    }
                }
            }
        };
    }

    /**
     * Enables or disables the change-passcode button and switches the label between the enabled
     * and disabled colors.
     */
    private void setPasscodeEnabled(boolean enabled)
    {
        View changePasscodeButton = findViewById(ViewIds.changePasscodeButton);
        changePasscodeButton.setEnabled(enabled);

        TextView passcodeTextView = findViewById(ViewIds.changePasscodeText);
        if (enabled) {
            passcodeTextView.setTextColor(getResources().getColor(StringIds.enabledTextColor));
        } else {
            passcodeTextView.setTextColor(getResources().getColor(StringIds.disabledTextColor));
        }
    }

    private void showEmailEntryDialog() {
        // Nothing is read back here; this screen only gets a new address through emailReceiver or
        // the picker.
        AppPrefs.EmailDialogs.createEmailDialog(context, null).show(getSupportFragmentManager(), "Passcode");
    }

    private BroadcastReceiver emailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored.
            if (intent == null)
                return;

            Bundle extras = intent.getExtras();
            logDebug("onReceive: " + intent.getAction());

            // Only the verify-dialog action with extras counts. Status code 1 with a non-empty
            // address replaces email and redraws it; any other status leaves the current email in
            // place.
            if (intent.getAction().equals("com.alienmantech.dialog.VerifyEmailDialog.BROADCAST_EVENT") && extras != null) {
                int statusCode = extras.getInt("com.alienmantech.dialog.VerifyEmailDialog.STATUS_CODE");
                String emailKey = extras.getString("com.alienmantech.dialog.VerifyEmailDialog.EMAIL");

                if (statusCode == 1 && emailKey != null && !emailKey.isEmpty()) {
                    email = emailKey;
                    updateEmailDisplay(email);
                }
            }
        }
    };

    private void registerEmailReceiver() {
        try {
            // A failure is logged at level 4 instead of being thrown, so onResume carries on.
            BroadcastHelper.getLocalManager(context).registerReceiver(emailReceiver, new IntentFilter("com.alienmantech.dialog.VerifyEmailDialog.BROADCAST_EVENT"));
        } catch (Exception e) {
            logWithError(4, "Unable to reg broadcast", e);
        }
    }

    private void unregisterEmailReceiver() {
        try {
            // Logged at level 4 if it fails, for example when onPause runs without a matching
            // registration.
            BroadcastHelper.getLocalManager(context).unregisterReceiver(emailReceiver);
        } catch (Exception e) {
            logWithError(4, "Unable to un-reg broadcast", e);
        }
    }

    private void updateEmailDisplay(String emailKey) {
        //If emailKey isn't set, use saved email
        if (emailKey == null) {
            emailKey = email;
        } else {
            email = emailKey;
        }

        // An empty key is shown as the default text, but the field keeps the empty string it was
        // given.
        if (emailKey == null || emailKey.isEmpty())
            emailKey = getString(ResourceIds.commanderEmailDefault).toLowerCase(Locale.getDefault());
        else if (emailKey.equals("Commander_Email")) {
            //Commander email
            String commanderEmail = CommanderUtil.getEmail(context);
            // With no Commander address available, the lowercased default text goes inside the
            // parentheses instead.
            if (commanderEmail == null)
                commanderEmail = getString(ResourceIds.commanderEmailDefault).toLowerCase(Locale.getDefault());


            emailKey = "Commander " + getString(ResourceIds.commanderLabel) + " (" + commanderEmail + ")";
        }

        // The chosen text is placed into the passcodeDisplayFormat string before being shown.
        String displayText = String.format(getString(ResourceIds.passcodeDisplayFormat), emailKey);
        emailView.setText(displayText);
    }
}
