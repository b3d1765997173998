/*
 * Shows and edits the two motion-alert times (arm and disarm) and shows whether a passcode is
 * saved. onResume calls loadSettings, which reads both times from shared preferences (defaults 5
 * and 10) and fills the labels. Tapping a time row opens TimeInputDialog, which checks the typed
 * number and passes it back through setArmTime or setDisarmTime. Those setters only change the
 * armTime and disarmTime fields, so an edit reaches preferences only when onPause runs
 * saveSettings. The up arrow and the back key both start MotionAlertMenu and finish this screen.
 */
package com.elritec.wheresmyandroid.menus;

import app.database.schema.AppPrefs;
import app.database.schema.AppUtil;
import app.database.schema.FlagDefaults;
import app.database.schema.LayoutIds;
import app.database.schema.Logger2;
import app.database.schema.MenuIds;
import app.database.schema.ResourceIds;
import app.database.schema.StringIds;
import app.database.schema.ThemeResource;
import app.database.schema.ViewIds;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MotionAlertSettingsMenu extends BaseMenu {
    /**
     * Set to this in onCreate and used for preferences, intents and the dialog factory.
     */
    private Context context;

    /**
     * In-memory arm value: loadSettings fills it, setArmTime changes it, saveSettings writes it;
     * disarmTime below follows the same path.
     */
    private int armTime;
    private int disarmTime;

    /**
     * Labels that show the current values; passcodeView is the label, not the tappable row.
     */
    private TextView armTimeView;
    private TextView disarmTimeView;
    private TextView passcodeView;

    //Google Analytics
    public static GoogleAnalytics analytics;
    /**
     * Static, so every onCreate of this screen replaces them in initAnalytics.
     */
    public static Tracker tracker;

    //Debug Vars
    private boolean debugChecked = false;
    private boolean debugEnabled = false;
    private void log(int errorLevel, String message) {
        logWithError(errorLevel, message, null);
    }
    private void logWithError(int errorLevel, String message, Exception exception) {
        // The enable_debug flag is read only on the first log call and cached, so changing it
        // while this screen is alive has no effect here.
        if (!debugChecked) {
            SharedPreferences preferences = AppPrefs.getPreferences(this);
            debugEnabled = preferences.getBoolean("enable_debug", FlagDefaults.enableDebug);
            debugChecked = true;
        }

        Logger2.logInternal(this, errorLevel, "MotionAlertSettingsMenu", message, exception, debugEnabled);
    }
    private void logDebug(String message) {
        // All lifecycle traces in this class go through here at level 1.
        log(1, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logDebug("--onCreate--");
        // Assigned before initViews so the click handlers and loadSettings can use it.
        context = this;

        initViews();
        initAnalytics();
    }

    /**
     * Number-entry dialog for one of the two times. Type 1 edits the arm time and type 2 the
     * disarm time. Both values are carried in the fragment arguments, so they are still there when
     * the framework recreates the fragment.
     */
    public static class TimeInputDialog extends DialogFragment {
        private int timeType;
        private EditText timeInput;

        /**
         * Stores type and the current value under "type" and "num", which onCreateDialog reads
         * back.
         */
        public static TimeInputDialog newInstance(Context context, int type, int num) {
            TimeInputDialog dialog = new TimeInputDialog();

            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putInt("num", num);
            dialog.setArguments(args);
            return dialog;
        }

        private void validateAndApply() {
            String msg = timeInput.getText().toString();
            // Text that toInt cannot parse comes back as -1 and takes the first branch.
            int num = AppUtil.toInt(msg, -1);

            if (num < 0) {
                //Not a number
                Logger2.logToLogcat(4, "MotionAlertSettingsMenu", "Not a number");
                Toast.makeText(getContext(), ResourceIds.invalidNumberMessage, Toast.LENGTH_SHORT).show();
                return;
            }

            // Accepts only 2 to 999 inclusive. For example, 0 or 1 gets the same toast as bad text
            // and the dialog stays open.
            if (num < 2 || num > 999) {
                //Outside of range
                Logger2.logToLogcat(4, "MotionAlertSettingsMenu", "Number outside of range");
                Toast.makeText(getContext(), ResourceIds.invalidNumberMessage, Toast.LENGTH_SHORT).show();
                return;
            }

            // getActivity is cast to MotionAlertSettingsMenu, so the dialog relies on being hosted
            // by that screen. A type other than 1 or 2 changes nothing but still dismisses.
            if (timeType == 1) {
                ((MotionAlertSettingsMenu) getActivity()).setArmTime(num);
            } else if (timeType == 2) {
                ((MotionAlertSettingsMenu) getActivity()).setDisarmTime(num);
            }

            // Reached only with a valid number, so invalid input leaves the dialog open for
            // another try.
            dismiss();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            timeType = args.getInt("type");
            int num = args.getInt("num");

            // The EditText is wrapped in a LinearLayout so its margins inset it from the dialog
            // edges.
            LinearLayout layout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);

            timeInput = new EditText(getContext());
            layoutParams.topMargin = 30;
            layoutParams.leftMargin = 64;
            layoutParams.rightMargin = 64;
            timeInput.setLayoutParams(layoutParams);

            timeInput.setTextColor(getResources().getColor(StringIds.dialogTextColor));
            timeInput.setText(String.valueOf(num));
            timeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            // LengthFilter(3) limits entry to three characters, which matches the 999 upper bound.
            // TYPE_CLASS_NUMBER without sign or decimal flags gives a plain digit keyboard.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(3);
            timeInput.setFilters(FilterArray);
            layout.addView(timeInput);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Any type other than 1 or 2 leaves the dialog without a title.
            if (timeType == 1) {
                builder.setTitle(ResourceIds.armTimeTitle);
            } else if (timeType == 2) {
                builder.setTitle(ResourceIds.disarmTimeTitle);
            }

            // This positive listener is replaced in onResume. Without that replacement,
            // AlertDialog would close on OK even when validation fails.
            builder.setView(layout).setPositiveButton(ResourceIds.okButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    validateAndApply();
                }
            }).setNegativeButton(ResourceIds.cancelButton, new DialogInterface.OnClickListener() {
                // Cancel only closes the dialog, and the stored time stays as it was.
                @Override
                public void onClick (DialogInterface dialog, int which){
                }
            });

            return builder.create();
        }

        @Override
        public void onResume() {
            super.onResume();
            //Override the button's listener so they don't close before validation
            AlertDialog dlg = (AlertDialog) getDialog();
            // The button can be fetched only once the dialog exists and is shown, which has
            // happened by onResume but not in onCreateDialog.
            Button okButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateAndApply();
                }
            });
        }
    }

    /**
     * Adds the help item used by onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.helpMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up arrow: after a 300 ms delay, starts MotionAlertMenu and finishes this screen.
        if (id == android.R.id.home) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainMenu();
                }
            }, 300);

            return true;
        }

        // Help opens a web page through an ACTION_VIEW intent.
        if (id == ViewIds.actionHelp) {
            //Open Help URL
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://app-support.example/support-content.html?t=motion"));
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        //Capture Back Key Event
        // Back also starts MotionAlertMenu and finishes this screen instead of just returning to
        // the previous one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back; every other key returns false without calling super.
            openMainMenu();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        logDebug("--onPause--");

        // Saving on each pause also covers leaving for the passcode editor, so dialog edits are
        // written before any other screen shows.
        saveSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        logDebug("--onResume--");


        // Keeps the soft keyboard hidden when the screen comes back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Reloading here refreshes the passcode label after a return from PasscodeEditMenu. It
        // also rereads both times, which saveSettings wrote during the preceding pause.
        loadSettings();
    }

    private void loadSettings() {
        logDebug("--loadSettings()--");
        SharedPreferences preferences = AppPrefs.getPreferences(context);;
        // Defaults of 5 for arm and 10 for disarm apply until a value has been saved.
        armTime = preferences.getInt("motionAlertArmTime", 5);
        armTimeView.setText(String.format(getString(ResourceIds.armTimeLabel), armTime));
        disarmTime = preferences.getInt("motionAlertDisarmTime", 10);
        disarmTimeView.setText(String.format(getString(ResourceIds.disarmTimeLabel), disarmTime));

        // Only whether a passcode is stored matters here; its value is never shown.
        String passcode = preferences.getString("saved_passcode", null);
        if (passcode == null) {
            passcodeView.setText(ResourceIds.noPasscodeText);
        } else {
            passcodeView.setText(ResourceIds.passcodeSetText);
        }
    }

    private void saveSettings() {
        logDebug("--saveSettings()--");
        SharedPreferences preferences = AppPrefs.getPreferences(context);
        // apply() writes asynchronously, so this returns without waiting for the write.
        preferences.edit()
                .putInt("motionAlertArmTime", armTime)
                .putInt("motionAlertDisarmTime", disarmTime)
                .apply();
    }

    /**
     * Called from TimeInputDialog. It updates the field and label but does not save; saving
     * happens on the next onPause.
     */
    private void setArmTime(int time) {
        armTime = time;
        armTimeView.setText(String.format(getString(ResourceIds.armTimeLabel), armTime));
    }

    private void setDisarmTime(int time) {
        disarmTime = time;
        disarmTimeView.setText(String.format(getString(ResourceIds.disarmTimeLabel), disarmTime));
    }

    /**
     * Finishes this screen after starting MotionAlertMenu, so back from there does not return
     * here.
     */
    private void openMainMenu() {
        Intent intent = new Intent(context, MotionAlertMenu.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens PasscodeEditMenu with TYPE_NEW and a null CONFIRM. This screen is not finished, so
     * coming back resumes it and onResume refreshes the passcode label.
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
        analytics = GoogleAnalytics.getInstance(this);
        // Creates a new tracker on each call and turns on advertising-ID collection for it.
        tracker = analytics.newTracker(ThemeResource.trackingId);
        tracker.enableAdvertisingIdCollection(true);
    }

    private void initViews() {
        // Must run before loadSettings, which writes into the label views looked up here.
        setContentView(LayoutIds.motionAlertSettings);

        //Setup the Toolbar to look and act like an ActionBar
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        // The toolbar's own title is blanked so only the custom title view shows text.
        toolbar.setTitle("");
        TextView titleView = findViewById(ViewIds.toolbarTitle);
        titleView.setText(ResourceIds.motionAlertTitle);
        setSupportActionBar(toolbar);
        // The up arrow this enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View armButton = findViewById(ViewIds.armTimeButton);
        armTimeView = findViewById(ViewIds.armTimeText);
        armButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                //Short delay before acting on the click, on the main thread that shows the dialog
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showArmTimeDialog();
                    }
                }, 200);
            }
        });

        View disarmButton = findViewById(ViewIds.disarmTimeButton);
        disarmTimeView = findViewById(ViewIds.disarmTimeText);
        disarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                //Short delay before acting on the click, on the main thread that shows the dialog
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDisarmTimeDialog();
                    }
                }, 200);
            }
        });

        // The local passcodeView is the tappable row; this.passcodeView is the status label that
        // loadSettings fills.
        View passcodeView = findViewById(ViewIds.passcodeButton);
        this.passcodeView = findViewById(ViewIds.passcodeText);
        passcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Short delay before acting on the click
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {

                        }
                        openPasscodeEdit();
                    }
                }).start();
            }
        });
    }

    private void showArmTimeDialog() {
        // Both time dialogs use the same fragment tag. Once the screen has been left and its
        // state saved, the dialog is not shown.
        if (getSupportFragmentManager().isStateSaved()) return;
        // The current armTime is passed so the input starts with the value already shown.
        TimeInputDialog.newInstance(context, 1, armTime).show(getSupportFragmentManager(), "MotionAlertSettingsMenu");
    }

    private void showDisarmTimeDialog() {
        // Same guard and tag as the arm dialog, with type 2 and the current disarm value.
        if (getSupportFragmentManager().isStateSaved()) return;
        TimeInputDialog.newInstance(context, 2, disarmTime).show(getSupportFragmentManager(), "MotionAlertSettingsMenu");
    }
}
