/*
 * Final setup page. Back closes it and returns to the previous page. Next saves setup as both
 * shown and finished, opens MainMenu and closes this page. The earlier pages check setup_finished
 * in their onResume and close themselves once this page has set it.
 */
package com.elritec.wheresmyandroid.setupmenus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.elritec.wheresmyandroid.Consts;
import com.elritec.wheresmyandroid.Debug;
import com.elritec.wheresmyandroid.GF;
import com.elritec.wheresmyandroid.R;
import com.elritec.wheresmyandroid.menus.MainMenu;

public class PageFour extends Activity
{
	private static final String className = "PageFour";

	private Context mContext;

	/**
	 * logChecked makes the enable_debug preference be read only on the first Log call;
	 * loggingEnabled keeps that result for every later call in this instance.
	 */
	private boolean logChecked = false, loggingEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log("onCreate");

		mContext = this;
		setContentView(R.layout.setup_page_four);

		findViewById(R.id.setup_back_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log("backButton");
				finish();
			}
		});

		findViewById(R.id.setup_next_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log("nextButton");
				nextPage();
			}
		});
	}
	
	private void nextPage()
	{
		// commit writes synchronously, so both flags are stored before MainMenu starts and before
		// any resumed setup page reads them.
		GF.getSavePref(mContext).edit().putBoolean("setup_shown", true).putBoolean("setup_finished", true).commit();
		
		startActivity(new Intent(mContext, MainMenu.class));
		// Finishing keeps this page from reappearing when the user backs out of MainMenu.
		finish();
	}

	private void Log(String str)
	{
		Log(1, str);
	}

	private void Log(int level, String str)
	{
		Log(level, str, null);
	}

	private void Log(int level, String str, Exception ex)
	{
		if (!logChecked)
		{
			loggingEnabled = GF.getSavePref(this).getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
			logChecked = true;
		}

		Debug.Log(this, level, className, str, ex, loggingEnabled);
	}

}
