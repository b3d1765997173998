package com.elritec.wheresmyandroid.menus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.database.schema.AppPrefs;
import app.database.schema.AppUtil;
import app.database.schema.FlagDefaults;

import com.elritec.wheresmyandroid.Consts;
import com.elritec.wheresmyandroid.R;
import com.elritec.wheresmyandroid.features.LowBatteryMonitor;

/**
 * GPS over SMS (enable_gps, enable_first_gps_response) and the GPS flare: when the battery falls
 * to low_batt_threshold percent, LowBatteryMonitor sends the location to low_batt_alert_address
 * (Commander when empty). Switching the flare on starts the monitor. A threshold outside 1-99 is
 * refused and the saved one kept.
 */
public class GPSMenu extends BaseMenu {
	private SwitchCompat gpsSwitch, firstResponseSwitch, flareSwitch;
	private EditText thresholdText, addressText;
	/**
	 * The flare state as of the last save, so the monitor starts only on a change from off to on.
	 */
	private boolean flareWasEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_menu);
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		gpsSwitch = findViewById(R.id.gps_enable_switch);
		firstResponseSwitch = findViewById(R.id.gps_first_response_switch);
		flareSwitch = findViewById(R.id.gps_flare_switch);
		thresholdText = findViewById(R.id.gps_flare_threshold_edittext);
		addressText = findViewById(R.id.gps_flare_address_edittext);

		SharedPreferences prefs = AppPrefs.getPrefs(this);
		gpsSwitch.setChecked(prefs.getBoolean("enable_gps", Consts.gpsEnableDef));
		firstResponseSwitch.setChecked(prefs.getBoolean("enable_first_gps_response", Consts.gpsFirstResponseDef));
		flareWasEnabled = prefs.getBoolean("low_batt_alert_enabled", FlagDefaults.lowBatteryAlertDefault);
		flareSwitch.setChecked(flareWasEnabled);
		// The default threshold is 5 percent.
		thresholdText.setText(String.valueOf(prefs.getInt("low_batt_threshold", 5)));
		addressText.setText(prefs.getString("low_batt_alert_address", ""));
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = AppPrefs.getPrefs(this).edit()
				.putBoolean("enable_gps", gpsSwitch.isChecked())
				.putBoolean("enable_first_gps_response", firstResponseSwitch.isChecked())
				.putBoolean("low_batt_alert_enabled", flareSwitch.isChecked())
				.putString("low_batt_alert_address", addressText.getText().toString().trim());
		// Text that is not a number falls back to -1 and is refused. The switches and address are
		// saved either way.
		int threshold = AppUtil.toInt(thresholdText.getText().toString(), -1);
		if (threshold < 1 || threshold > 99) {
			Toast.makeText(this, R.string.gps_menu_threshold_invalid, Toast.LENGTH_SHORT).show();
		} else {
			editor.putInt("low_batt_threshold", threshold);
		}
		// commit writes before returning, so the new values are stored before the monitor is
		// started below.
		editor.commit();

		// Turning the flare off does not stop the monitor here.
		if (flareSwitch.isChecked() && !flareWasEnabled) {
			Intent monitor = new Intent(this, LowBatteryMonitor.class);
			// From Android O a background start needs startForegroundService, and the service must
			// then call startForeground.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startForegroundService(monitor);
			} else {
				startService(monitor);
			}
		}
		// Updated so that a later onPause on the same screen does not start the monitor again.
		flareWasEnabled = flareSwitch.isChecked();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
