/*
 * Second setup page, reached from PageOne. One button opens AttentionWord, Back returns to
 * PageOne, and Next opens PageThree while this page stays in the back stack. Its onResume reads
 * the saved setup_finished flag and closes the page when the flag is true. That happens as the
 * stack unwinds after PageFour has completed setup.
 */
package com.elritec.wheresmyandroid.setupmenus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.elritec.wheresmyandroid.Consts;
import com.elritec.wheresmyandroid.Debug;
import com.elritec.wheresmyandroid.GF;
import com.elritec.wheresmyandroid.R;
import com.elritec.wheresmyandroid.menus.AttentionWord;

public class PageTwo extends Activity {
	private static final String className = "PageTwo";

	/**
	 * The enable_debug preference is read on the first Log call only, then reused from
	 * loggingEnabled.
	 */
	private boolean logChecked = false, loggingEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("onCreate");

		setContentView(R.layout.setup_page_two);

		// AttentionWord opens on top of this page. Coming back runs onResume, which only closes
		// the page if setup has been finished meanwhile.
		findViewById(R.id.setup_att_word_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(PageTwo.this,
								AttentionWord.class));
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
		// Unlike PageOne, this page leaves the flag as it is, so PageOne below still sees true
		// when it resumes and resets it there.
		if (setupFinished)
			finish();
	}

	private void nextPage() {
		startActivity(new Intent(this, PageThree.class));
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
