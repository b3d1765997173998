/*
 * Third setup page, reached from PageTwo. One button opens CommanderMainMenu, Back closes this
 * page, and Next opens PageFour while keeping this page underneath. Each time the page resumes it
 * reads the saved setup_finished flag and closes itself when the flag is true. So once PageFour
 * completes setup, this page leaves the back stack rather than reappearing.
 */
package com.elritec.wheresmyandroid.setupmenus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.elritec.wheresmyandroid.CommanderMainMenu;
import com.elritec.wheresmyandroid.Consts;
import com.elritec.wheresmyandroid.Debug;
import com.elritec.wheresmyandroid.GF;
import com.elritec.wheresmyandroid.R;

public class PageThree extends Activity {
	private static final String className = "PageThree";

	/**
	 * The enable_debug preference is read on the first Log call only and cached in loggingEnabled
	 * for the rest of this instance's life.
	 */
	private boolean logChecked = false, loggingEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("onCreate");

		setContentView(R.layout.setup_page_three);

		// The new screen stacks on top without finishing this one. Returning from it resumes here
		// and repeats the setup_finished check, which does nothing unless setup was completed in
		// the meantime.
		findViewById(R.id.setup_commander_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(PageThree.this,
								CommanderMainMenu.class));
					}
				});

		findViewById(R.id.setup_back_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Log("backButton");
						finish();
					}
				});

		findViewById(R.id.setup_next_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Log("nextButton");
						nextPage();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		Log("onResume");
		SharedPreferences preferences = GF.getSavePref(this);
		boolean setupFinished = preferences.getBoolean("setup_finished",
				Consts.setupFinishedDef);
		// The flag is only read here, never reset, so PageTwo and PageOne below still see it as
		// true when they resume.
		if (setupFinished)
			finish();
	}

	private void nextPage() {
		startActivity(new Intent(this, PageFour.class));
	}

	private void Log(String message) {
		Log(1, message);
	}

	private void Log(int debug_level, String message) {
		Log(debug_level, message, null);
	}

	private void Log(int debug_level, String message, Exception ex) {
		if (!logChecked) {
			loggingEnabled = GF.getSavePref(this).getBoolean("enable_debug",
					Consts.debugLoggingEnabledDef);

			logChecked = true;
		}

		Debug.Log(this, debug_level, className, message, ex, loggingEnabled);
	}
}
