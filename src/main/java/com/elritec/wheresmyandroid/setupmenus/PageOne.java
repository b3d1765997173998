/*
 * First setup page. It picks a measurement unit from the device locale, then offers two buttons.
 * Skip marks setup as shown and jumps to MainMenu. Next opens PageTwo and keeps this page in the
 * back stack. Its onResume closes the page once PageFour has stored setup_finished as true, and
 * writes Consts.setupFinishedDef back into that flag.
 */
package com.elritec.wheresmyandroid.setupmenus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.elritec.wheresmyandroid.Consts;
import com.elritec.wheresmyandroid.Debug;
import com.elritec.wheresmyandroid.GF;
import com.elritec.wheresmyandroid.R;
import com.elritec.wheresmyandroid.menus.MainMenu;

import java.util.Locale;

public class PageOne extends Activity {
	private static final String className = "PageOne";

	private Context mContext;

	private boolean logChecked = false, loggingEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("--onCreate--");

		mContext = this;
		setContentView(R.layout.setup_page_one);

		((ImageView) (findViewById(R.id.setup_page_one_image_view)))
				.setImageResource(R.drawable.wave_icon);

		findViewById(R.id.setup_skip_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Log("skipButton");
						// Only setup_shown is written here and setup_finished is left alone, so
						// skipping is not recorded as finishing the setup.
						GF.getSavePref(mContext).edit()
								.putBoolean("setup_shown", true).commit();
						startActivity(new Intent(mContext, MainMenu.class));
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

		// Locale.equals needs an exact match, so en_US gives "us" while es_US or en_GB give
		// "metric". This runs on every onCreate and overwrites any unit stored earlier.
		if (Locale.getDefault().equals(Locale.US)) {
			Log(2, "Selecting US");
			GF.getSavePref(mContext).edit().putString("measure_unit", "us")
					.commit();
		} else {
			Log(2, "Selecting metric");
			GF.getSavePref(mContext).edit()
					.putString("measure_unit", "metric").commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log("--onResume--");
		SharedPreferences pref = GF.getSavePref(mContext);
		boolean finished = pref.getBoolean("setup_finished",
				Consts.setupFinishedDef);
		if (finished) {
			// PageTwo and PageThree sit above this page in the back stack and read the flag before
			// this reset. After the reset the flag reads as its default again.
			pref.edit()
					.putBoolean("setup_finished", Consts.setupFinishedDef)
					.commit();
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log("--onDestroy--");
	}

	private void nextPage() {
		startActivity(new Intent(mContext, PageTwo.class));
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
