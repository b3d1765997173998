package com.elritec.wheresmyandroid.menus;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.database.schema.AppPrefs;
import app.database.schema.AppUtil;
import app.database.schema.FlagDefaults;

import com.elritec.wheresmyandroid.R;
import com.elritec.wheresmyandroid.features.GpsPassiveMonitor;

/**
 * Passive location history: GpsPassiveMonitor keeps a point from the locations other apps
 * request, at most one per "passiveInterval" (milliseconds, a day unless set; entered here in
 * hours, 1 to 168, anything else is refused). "passiveEnable" starts the monitor, and switching it off stops it.
 */
public class PassiveLocationMenu extends BaseMenu {
	/**
	 * One hour in milliseconds: 3,600,000.
	 */
	private static final long HOUR = 60 * 60 * 1000L;

	private SwitchCompat enableSwitch;
	private EditText intervalText;
	private boolean wasEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passive_location_menu);
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		enableSwitch = findViewById(R.id.passive_enable_switch);
		intervalText = findViewById(R.id.passive_interval_edittext);

		SharedPreferences prefs = AppPrefs.getPrefs(this);
		wasEnabled = prefs.getBoolean("passiveEnable", FlagDefaults.PASSIVE_ENABLE);
		enableSwitch.setChecked(wasEnabled);
		// The stored milliseconds are shown as whole hours. The default day gives 86,400,000 /
		// 3,600,000 = 24. Any remainder is dropped.
		intervalText.setText(String.valueOf(prefs.getLong("passiveInterval", AlarmManager.INTERVAL_DAY) / HOUR));
	}

	@Override
	protected void onPause() {
		super.onPause();
		boolean enabled = enableSwitch.isChecked();
		SharedPreferences.Editor editor = AppPrefs.getPrefs(this).edit().putBoolean("passiveEnable", enabled);
		// -1 lies outside the allowed range, so text that falls back to it is refused like any
		// other bad value.
		int hours = AppUtil.toInt(intervalText.getText().toString(), -1);
		// A refused interval keeps the saved one, but the switch state is still saved.
		if (hours < 1 || hours > 168) {
			Toast.makeText(this, R.string.passive_menu_interval_invalid, Toast.LENGTH_SHORT).show();
		} else {
			// For example, 6 hours gives 21,600,000 ms. HOUR is long, so 168 hours (604,800,000)
			// cannot overflow.
			editor.putLong("passiveInterval", hours * HOUR);
		}
		editor.commit();

		// The monitor is told only when the switch differs from its last known state. Updating
		// wasEnabled keeps repeated pauses from sending the same request twice.
		if (enabled != wasEnabled) {
			Intent monitor = new Intent(this, GpsPassiveMonitor.class);
			if (!enabled) monitor.putExtra("requestStopService", true);
			startService(monitor);
			wasEnabled = enabled;
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
