/*
 * Runs a motion alert screen that arms and disarms monitoring by sending start and stop intents to
 * MotionAlertService. showScreen switches between three layouts: the main toggle screen (0), the
 * arming countdown (1) and the armed keypad (2). Arming first checks paid access and a saved
 * passcode, then counts down armTime seconds on a Timer before sending START. While armed, the
 * keypad compares typed digits with saved_passcode and sends STOP on a match. A receiver,
 * registered in onResume and unregistered in onPause, takes the service's broadcasts to drive the
 * disarm countdown and to switch screens.
 */
package com.elritec.wheresmyandroid.menus;

import app.billing.ProStatus;
import broadcast.BroadcastHelper;
import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.LayoutIds;
import app.database.schema.Logger2;
import app.database.schema.MenuIds;
import app.database.schema.ResourceIds;
import app.database.schema.ThemeResource;
import app.database.schema.ViewIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elritec.wheresmyandroid.features.MotionAlertService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Timer;
import java.util.TimerTask;

public class MotionAlertMenu extends BaseMenu {
	private Context context;
	/**
	 * Mirrors the motionAlertEnabled preference on each resume and is then updated by the
	 * ACTIVE_TRUE and ACTIVE_FALSE broadcasts through setArmed.
	 */
	private boolean armed;
	private boolean debugLoaded = false;
	private boolean debugEnabled = false;
	/**
	 * Seconds of arming countdown: startCountdown runs 40 ticks of 25 ms per unit, so 5 gives 200
	 * ticks, or 5 seconds. loadSettings overwrites it on each resume.
	 */
	private int armTime = 5;
	/**
	 * Scales the disarm bar as disarmTime * 20, so the default 10 gives a maximum of 200 in the
	 * progress values the service broadcasts.
	 */
	private int disarmTime = 10;

	/**
	 * Static, so each onCreate replaces the instance and tracker shared by all instances of this
	 * menu.
	 */
	public static GoogleAnalytics analytics;
	public static Tracker tracker;

    /**
     * Digits typed on the armed keypad. It is capped at PasscodeEditMenu.PASSCODE_LENGTH and
     * emptied on Clear, on a wrong entry and on disarm.
     */
    private String passcodeInput = "";
    private ProgressBar progressBar;
    private TextView countdownView;
    /**
     * Written by the timer thread and read by onResume. It is set to -1 when the countdown
     * finishes, so a later resume does not restart it.
     */
    int countdownTicks;
    Timer countdownTimer;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            Bundle bun = intent.getExtras();
            if (bun != null) {
                // A positive tick value returns early, so any other flag in the same broadcast is
                // ignored. The default -1 and a value of 0 fall through to the flag checks.
                int softTriggerTime = bun.getInt("com.alienmantech.MotionAlertMenu.BROADCAST_SOFT_TRIGGER_TIME", -1);
                if (softTriggerTime > 0) {
                    updateCountdown(softTriggerTime);
                    return;
                }

                if (bun.getBoolean("com.alienmantech.MotionAlertMenu.BROADCAST_ACTIVE_TRUE", false)) {
                    setArmed(true);
                }

                if (bun.getBoolean("com.alienmantech.MotionAlertMenu.BROADCAST_ACTIVE_FALSE", false)) {
                    setArmed(false);
                }

                // Hiding the views only clears the visible countdown; updateCountdown makes them
                // visible again if more tick broadcasts arrive.
                if (bun.getBoolean("com.alienmantech.MotionAlertMenu.BROADCAST_HARD_TRIGGER_HIT", false)) {
                    hideCountdownViews();
                }
            }
        }
    };

    /**
     * Logs through the app logger, honouring the enable_debug preference
     */
	private void log(int logLevel,String message) {
		logWithError(logLevel, message, null);
	}

	/**
	 * Reads enable_debug only on the first call and caches it, so a change to that preference is
	 * seen only by a new instance of this menu.
	 */
	private void logWithError(int logLevel, String message, Exception e) {
		if (!debugLoaded) {
			SharedPreferences settings = AppPrefs.get(this);
			debugEnabled = settings.getBoolean("enable_debug", FlagDefaults.enableDebug);
			debugLoaded = true;
		}
        Logger2.logInternal(this, logLevel, "MotionAlertMenu", message, e, debugEnabled);
	}

	private void logDebug(String message) {
		log(1, message);
	}

    /**
     * Sends the service an intent with no extras, shows the countdown layout and restarts the
     * Timer from the full armTime. Any earlier timer is cancelled first, so two countdowns never
     * tick together.
     */
    private void startCountdown()
    {
        final Intent i = new Intent(context, MotionAlertService.class);
        startService(i);

        showScreen(1);
        final int countdownTickRate = 25;
        final ProgressBar bar = findViewById(ViewIds.countdownProgress);

        // 1000 / 25 = 40 ticks per unit, so an armTime of 5 sets both max and progress to 200 and
        // the bar starts full.
        bar.setMax(armTime * (1000/countdownTickRate));
        bar.setProgress(armTime * (1000/countdownTickRate));
        bar.setIndeterminate(false);

        countdownTicks = armTime * (1000/countdownTickRate);

        final TextView view = findViewById(ViewIds.countdownText);

        if(countdownTimer == null)
            countdownTimer =new Timer();
        else
        {
            countdownTimer.cancel();
            countdownTimer =new Timer();
        }
        countdownTimer.scheduleAtFixedRate( new TimerTask() {
            public void run() {
                bar.setProgress(countdownTicks);
                countdownTicks--;

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Integer division gives the number shown. With 40 ticks per unit, 199
                        // shows floor(4) + 1 = 5, 40 shows 2 and 39 shows 1.
                        view.setText(String.valueOf((int)Math.floor(countdownTicks/(1000/countdownTickRate)) + 1));

                    }
                });

                // Reaching exactly zero sends START once on the UI thread. The -1 keeps onResume,
                // which restarts only when ticks are above zero, from counting down again.
                if(countdownTicks == 0)
                {
                    countdownTicks = -1;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            startMotionService();

                        }
                    });
                    cancel();
                }
                else if(countdownTicks < 0)
                {
                    cancel();
                }

            }
        }, countdownTickRate, countdownTickRate);
    }

    /**
     * Clears the typed digits and shows the incorrect-passcode text in place of the asterisks. The
     * next key press replaces that text through updatePasscodeDisplay.
     */
    private void showWrongPasscode()
    {
        passcodeInput = "";
        TextView passcodeView =  findViewById(ViewIds.passcodeText);
        passcodeView.setText(ResourceIds.passcodeIncorrect);
    }

    /**
     * Serves the Cancel button on the countdown screen. Cancelling and nulling the timer stops
     * ticks before they reach zero, so START is never sent; STOP is then sent and the main screen
     * is shown.
     */
    private void stopMonitoring() {
        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        final Intent i = new Intent(context, MotionAlertService.class);
        Bundle bun = new Bundle();
        bun.putBoolean("com.alienmantech.MotionAlertService.STOP", true);
        i.putExtras(bun);
        startService(i);

        showScreen(0);
    }

    /**
     * Each call inflates a fresh layout and rebinds its listeners. Values other than 0, 1 and 2
     * change nothing.
     */
    private void showScreen(int screen) {
        // Main Screen
        if (screen == 0) {
            initToolbarScreen();
            TextView title = findViewById(ViewIds.titleText);
            title.setText(ResourceIds.motionAlertTitle);
            findViewById(ViewIds.toggleButton).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    toggleMonitoring();
                }
            });
            findViewById(ViewIds.settingsButton).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The settings screen opens only with paid access; otherwise a short toast is
                    // shown and nothing opens.
                    if(!ProStatus.hasPaidAccess(context))
                    {
                        Toast.makeText(context, getString(ResourceIds.proFeatureRequired), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(new Intent(context, MotionAlertSettingsMenu.class));
                }
            });
        } else if (screen == 2) {
            setContentView(LayoutIds.motionAlertArmed);
            TextView title = findViewById(ViewIds.titleText);
            title.setText(ResourceIds.motionAlertArmedTitle);
            bindPasscodeButtons();
            // Runs after the armed layout is set, because it looks up the progress and countdown
            // views in that layout.
            initCountdownViews();
        } else if (screen == 1) {
            setContentView(LayoutIds.motionAlertCountdown);
            TextView title = findViewById(ViewIds.titleText);
            title.setText(ResourceIds.motionAlertTitle);
            findViewById(ViewIds.cancelButton).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    stopMonitoring();
                }
            });
        }
    }

    /**
     * Rebuilds the screen only when the state actually changes. A repeated ACTIVE_TRUE broadcast
     * therefore keeps the current keypad and countdown views instead of inflating them again and
     * hiding the countdown.
     */
    private void setArmed(boolean newState)
    {
        if (newState != armed) {
            armed = newState;
            if (newState) {
                showScreen(2);
            } else {
                showScreen(0);
            }
        }
    }

    private void hideCountdownViews()
    {
        // Both views stay null until the armed screen has been shown once, so broadcasts on other
        // screens are ignored here.
        if(progressBar != null)
            progressBar.setVisibility(View.GONE);
        if(countdownView != null)
            countdownView.setVisibility(View.GONE);
    }

    private void updatePasscodeDisplay(){
        String passcodeDisplay = "";
        // One asterisk per typed digit, so three digits show "***" and an empty input shows
        // nothing.
        for (int i = 0; i < passcodeInput.length(); i++) {
            passcodeDisplay += "*";
        }
        ((TextView)findViewById(ViewIds.passcodeText)).setText(passcodeDisplay);
    }

    /**
     * Needs paid access in both directions. When armed, it only sends STOP and leaves the screen
     * alone; the screen changes later through setArmed or the next resume. Arming also needs a
     * saved passcode, otherwise a toast is shown.
     */
    private void toggleMonitoring()
    {
        if (!ProStatus.hasPaidAccess(context)) {
            Toast.makeText(context, getString(ResourceIds.proFeatureRequired), Toast.LENGTH_SHORT).show();
            return;
        }

        if (armed) {
            stopMotionService();
        } else {
            SharedPreferences settings = AppPrefs.get(context);
            String savedPasscode = settings.getString("saved_passcode", null);
            if (savedPasscode == null) {
                Toast.makeText(context, ResourceIds.passcodeNotSet, Toast.LENGTH_SHORT).show();
                return;
            }

            startCountdown();
        }
    }

    /**
     * Sends STOP without switching screens; the armed layout stays until setArmed(false) runs from
     * a broadcast or onResume reads the preference as false.
     */
    private void stopAndClearPasscode()
    {
        passcodeInput = "";
        stopMotionService();
    }

    private void initCountdownViews()
    {
        progressBar = findViewById(ViewIds.countdownProgress);

        // Uses the same scale of 20 per displayed unit as updateCountdown. Both views start hidden
        // until the first soft-trigger broadcast arrives.
        progressBar.setMax(disarmTime * 20);
        progressBar.setProgress(disarmTime * 20);
        progressBar.setIndeterminate(false);
        progressBar.setVisibility(View.GONE);

        countdownView = findViewById(ViewIds.countdownText);
        countdownView.setVisibility(View.GONE);
    }

    private void loadSettings() {
        SharedPreferences settings = AppPrefs.get(context);

        // The defaults match the field initializers, so a missing preference gives 5 and 10.
        armTime = settings.getInt("motionAlertArmTime", 5);
        disarmTime = settings.getInt("motionAlertDisarmTime", 10);
    }

    private void initAnalytics() {
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(ThemeResource.trackingId);

        tracker.enableAdvertisingIdCollection(true);
    }

    private void bindPasscodeButtons() {
        findViewById(ViewIds.key1).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Digits past the length limit are dropped, but the display is still refreshed.
                if (passcodeInput.length() < PasscodeEditMenu.PASSCODE_LENGTH)
                    passcodeInput += "1";
                updatePasscodeDisplay();
            }
        });
        findViewById(ViewIds.key2).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (passcodeInput.length() < PasscodeEditMenu.PASSCODE_LENGTH)
                    passcodeInput += "2";
                updatePasscodeDisplay();
            }
        });
        findViewById(ViewIds.key3).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (passcodeInput.length() < PasscodeEditMenu.PASSCODE_LENGTH)
                    passcodeInput += "3";
                updatePasscodeDisplay();
            }
        });
        findViewById(ViewIds.key4).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (passcodeInput.length() < PasscodeEditMenu.PASSCODE_LENGTH)
                    passcodeInput += "4";
                updatePasscodeDisplay();
            }
        });
        findViewById(ViewIds.key5).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (passcodeInput.length() < PasscodeEditMenu.PASSCODE_LENGTH)
                    passcodeInput += "5";
                updatePasscodeDisplay();
            }
        });
        findViewById(ViewIds.key6).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (passcodeInput.length() < PasscodeEditMenu.PASSCODE_LENGTH)
                    passcodeInput += "6";
                updatePasscodeDisplay();
            }
        });
        findViewById(ViewIds.key7).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (passcodeInput.length() < PasscodeEditMenu.PASSCODE_LENGTH)
                    passcodeInput += "7";
                updatePasscodeDisplay();
            }
        });
        findViewById(ViewIds.key8).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (passcodeInput.length() < PasscodeEditMenu.PASSCODE_LENGTH)
                    passcodeInput += "8";
                updatePasscodeDisplay();
            }
        });
        findViewById(ViewIds.key9).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (passcodeInput.length() < PasscodeEditMenu.PASSCODE_LENGTH)
                    passcodeInput += "9";
                updatePasscodeDisplay();
            }
        });
        findViewById(ViewIds.key0).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (passcodeInput.length() < PasscodeEditMenu.PASSCODE_LENGTH)
                    passcodeInput += "0";
                updatePasscodeDisplay();
            }
        });
        findViewById(ViewIds.keyEnter).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SharedPreferences settings = AppPrefs.get(context);
                String savedPasscode = settings.getString("saved_passcode", null);
                // With no saved passcode, Enter disarms whatever has been typed.
                if (savedPasscode == null) {
                    stopAndClearPasscode();
                    return;
                }

                if (passcodeInput.equals(savedPasscode)) {
                    stopAndClearPasscode();
                    return;
                }

                // Any mismatch, including a partial entry, clears the input and shows the error.
                showWrongPasscode();
            }
        });
        findViewById(ViewIds.keyClear).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                passcodeInput = "";
                updatePasscodeDisplay();
            }
        });
    }

    /**
     * Inflates the main layout and installs its toolbar as the action bar. setSupportActionBar
     * must come before getSupportActionBar so the up button is set on this toolbar's bar.
     */
    private void initToolbarScreen() {
    	setContentView(LayoutIds.motionAlertMain);
    	
		Toolbar toolBar = findViewById(ViewIds.toolbar);	
		toolBar.setTitle("");
		TextView title = findViewById(ViewIds.titleText);
		title.setText(ResourceIds.motionAlertTitle);
		// Set a Toolbar to replace the ActionBar.
		setSupportActionBar(toolBar);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

	}

    /**
     * Sent by the countdown timer when its ticks reach zero; the intent carries only the START
     * flag.
     */
    private void startMotionService()
    {
        final Intent i = new Intent(context, MotionAlertService.class);
        Bundle bun = new Bundle();
        bun.putBoolean("com.alienmantech.MotionAlertService.START", true);
        i.putExtras(bun);
        startService(i);
    }

    private void stopMotionService()
    {
        final Intent i = new Intent(context, MotionAlertService.class);
        Bundle bun = new Bundle();
        bun.putBoolean("com.alienmantech.MotionAlertService.STOP", true);
        i.putExtras(bun);
        startService(i);
    }

    /**
     * Posts to the UI thread because broadcasts and views may be on different threads. It shows
     * the views on each tick; for example, ticks of 150 give 150 / 20 = 7, so 8 is shown.
     */
    private void updateCountdown(final int ticks)
    {
        runOnUiThread(new Runnable() {
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(ticks);
                }
                if (countdownView != null) {
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.setText(String.valueOf((int) Math.floor(ticks / 20) + 1));
                }
            }
        });
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logDebug("--onCreate--");
		// Listeners and helpers use context for intents, preferences and toasts, so it is set
		// before any screen is built.
		context = this;
        initToolbarScreen();
        initAnalytics();
	}
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
	      MenuInflater inflater = getMenuInflater();
	      inflater.inflate(MenuIds.motionAlert, menu);
	      return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	
    	// The help item opens an external web page through ACTION_VIEW; every other item,
    	// including the up button, goes to the base class.
    	if(item.getItemId() == ViewIds.menuHelp)
    	{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://app-support.example/support-content.html?t=motion"));
			startActivity(intent);
			
			return true;
    	}
    	else
    	{
    		return super.onOptionsItemSelected(item);
    	}
    	
    }


	public void onPause() {
        super.onPause();
        logDebug("--onPause--");
        
        try
        {
            // Failures, such as unregistering a receiver that was never registered, are logged at
            // level 4 and do not stop onPause.
            BroadcastHelper.getInstance(this).unregisterReceiver(receiver);
        }
        catch(Exception e)
        {
        	logWithError(4, "Unable to un-reg broadcast", e);
        }


	}
	
	public void onResume() {
        super.onResume();
        logDebug("--onResume--");
        
        // Settings are loaded before the screen is chosen, so a restarted countdown and the armed
        // bar use the current times.
        loadSettings();
        
        // Restore the armed state from the saved setting
        SharedPreferences settings = AppPrefs.get(context);
        // Assigned directly rather than through setArmed, because the branch below always builds
        // the matching screen.
        armed = settings.getBoolean("motionAlertEnabled", false);

        if (armed) {
            showScreen(2);
        } else if (countdownTimer != null && countdownTicks > 0) {
            // A countdown that was still running restarts from the full armTime, not from the tick
            // it had reached.
            startCountdown();
        } else {
            showScreen(0);
        }
        
        try
        {

            // Registered after the layout is built, so any broadcast that arrives from then on
            // finds the views of the chosen screen.
            BroadcastHelper.getInstance(this).registerReceiver(receiver, new IntentFilter("com.alienmantech.MotionAlertMenu.BROADCAST"));
	   
        }
        catch(Exception e)
        {
        	logWithError(4, "Unable to reg broadcast", e);
        }

	}
}
