package com.elritec.wheresmyandroid.menus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.database.schema.AppPrefs;

import com.elritec.wheresmyandroid.CommanderMainMenu;
import com.elritec.wheresmyandroid.R;
import com.elritec.wheresmyandroid.SetupStatus;
import com.elritec.wheresmyandroid.billing.GoProActivity;
import com.elritec.wheresmyandroid.setupmenus.PageOne;

/**
 * The app's main screen: the setup guide's current step with its score, and an entry for each
 * screen that nothing else opens. Until the setup wizard has been shown it opens the wizard first.
 */
public class MainMenu extends BaseMenu {
	private SetupStatus setupStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Until the setup wizard has been shown, it opens first. This screen finishes, so Back
		// from the wizard does not return here.
		if (!AppPrefs.getPrefs(this).getBoolean("setup_shown", false)) {
			startActivity(new Intent(this, PageOne.class));
			finish();
			return;
		}
		setContentView(R.layout.main_menu);
		setSupportActionBar(findViewById(R.id.toolbar));
		// Stays null when onCreate returned early for the wizard; onResume checks for that.
		setupStatus = new SetupStatus(this);

		findViewById(R.id.main_step_action).setOnClickListener(v -> {
			Intent intent = setupStatus.getStepIntent();
			if (intent != null) startActivity(intent);
		});
		findViewById(R.id.main_step_skip).setOnClickListener(v -> {
			// Marking the step skipped and recomputing moves on to the next step.
			setupStatus.setStepSkipped(setupStatus.getCurrentStep());
			setupStatus.computeCurrentStep();
			showStep();
		});
		open(R.id.main_advanced, AdvancedMenu.class);
		open(R.id.main_motion_alert, MotionAlertMenu.class);
		open(R.id.main_auto_lock, AutoLockMenu.class);
		open(R.id.main_go_pro, GoProActivity.class);
		open(R.id.main_commander, CommanderMainMenu.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (setupStatus != null) {
			// Recomputed on every resume, so coming back from a step's screen shows the new state.
			setupStatus.computeCurrentStep();
			showStep();
		}
	}

	private void open(int viewId, Class<?> screen) {
		findViewById(viewId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
	}

	private void showStep() {
		((TextView) findViewById(R.id.main_score)).setText(getString(R.string.main_score, setupStatus.getScore()));
		((TextView) findViewById(R.id.main_step_title)).setText(setupStatus.getStepTitle());
		((TextView) findViewById(R.id.main_step_summary)).setText(setupStatus.getStepSummary());
		Button action = findViewById(R.id.main_step_action);
		action.setText(setupStatus.getStepActionLabel());
		// A null intent means setup is complete, and both the action and skip buttons are
		// disabled.
		boolean complete = setupStatus.getStepIntent() == null;
		action.setEnabled(!complete);
		findViewById(R.id.main_step_skip).setEnabled(!complete);
	}
}
