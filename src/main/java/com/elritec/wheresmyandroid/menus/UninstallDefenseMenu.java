package com.elritec.wheresmyandroid.menus;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.billing.ProStatus;
import app.database.schema.AppPrefs;

import com.elritec.wheresmyandroid.DeviceAdmin;
import com.elritec.wheresmyandroid.R;

/**
 * Uninstall defense: as device administrator the app cannot be uninstalled until the admin is
 * removed, and removing it raises the auto-lock alert (auto_lock_alert_enabled, Pro, needs the
 * admin). The button adds the admin through the system prompt, or removes it.
 */
public class UninstallDefenseMenu extends BaseMenu {
	/**
	 * Request code for the system add-admin prompt. onResume reads the outcome again when the
	 * prompt closes.
	 */
	private static final int ADD_ADMIN = 1;

	private SwitchCompat alertSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uninstall_defense_menu);
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		alertSwitch = findViewById(R.id.uninstall_alert_switch);
		alertSwitch.setChecked(AppPrefs.getPrefs(this).getBoolean("auto_lock_alert_enabled", false));
		alertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Only switching the alert on is gated; switching it off is always allowed.
				if (!isChecked) return;
				// setChecked(false) below calls this listener again with isChecked false, which
				// returns at once.
				if (!ProStatus.hasPaidAccess(UninstallDefenseMenu.this)) {
					Toast.makeText(UninstallDefenseMenu.this, R.string.need_pro_message, Toast.LENGTH_SHORT).show();
					button.setChecked(false);
				} else if (!DeviceAdmin.isAdminActive(UninstallDefenseMenu.this)) {
					Toast.makeText(UninstallDefenseMenu.this, R.string.need_admin_toast, Toast.LENGTH_SHORT).show();
					button.setChecked(false);
				}
			}
		});

		findViewById(R.id.uninstall_admin_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The alert needs the admin, so removing the admin also switches the alert off and
				// updates the labels at once.
				if (DeviceAdmin.isAdminActive(UninstallDefenseMenu.this)) {
					DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
					dpm.removeActiveAdmin(DeviceAdmin.getComponent(UninstallDefenseMenu.this));
					alertSwitch.setChecked(false);
					updateAdminStatus(false);
				} else {
					Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
					intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, DeviceAdmin.getComponent(UninstallDefenseMenu.this));
					intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.admin_app_summary));
					// No result is read here. onResume refreshes the admin state once the prompt
					// returns.
					startActivityForResult(intent, ADD_ADMIN);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so it covers the system prompt and an admin removed
		// elsewhere.
		updateAdminStatus(DeviceAdmin.isAdminActive(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The switch is saved on every pause. apply() writes in the background.
		AppPrefs.getPrefs(this).edit().putBoolean("auto_lock_alert_enabled", alertSwitch.isChecked()).apply();
	}

	private void updateAdminStatus(boolean admin) {
		((Button) findViewById(R.id.uninstall_admin_button)).setText(admin ? R.string.is_set_admin : R.string.set_admin);
		((TextView) findViewById(R.id.uninstall_admin_text)).setText(admin ? R.string.is_device_admin_text : R.string.device_admin_text);
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
