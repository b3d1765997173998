package com.elritec.wheresmyandroid.menus;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import app.database.schema.AppPrefs;

import com.elritec.wheresmyandroid.R;

/**
 * Hides the app's icon from the launcher ("hide_launcher_enabled", kept by a settings reset) by
 * disabling the launcher entry, the activity-alias ".menus.Launcher"; the app itself still opens
 * from Commander's "open" command and from its notifications.
 */
public class HideLauncher extends BaseMenu {
	public static final String LAUNCHER_ALIAS = "com.elritec.wheresmyandroid.menus.Launcher";

	private SwitchCompat hideSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hide_launcher);
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		hideSwitch = findViewById(R.id.hide_launcher_switch);
		// The icon is shown unless hiding was switched on.
		hideSwitch.setChecked(AppPrefs.getPrefs(this).getBoolean("hide_launcher_enabled", false));
	}

	@Override
	protected void onPause() {
		super.onPause();
		boolean hide = hideSwitch.isChecked();
		AppPrefs.getPrefs(this).edit().putBoolean("hide_launcher_enabled", hide).apply();
		// DEFAULT returns the alias to its manifest state rather than forcing it on. DONT_KILL_APP
		// keeps the running app alive through the change.
		getPackageManager().setComponentEnabledSetting(new ComponentName(getPackageName(), LAUNCHER_ALIAS),
				hide ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
				PackageManager.DONT_KILL_APP);
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
