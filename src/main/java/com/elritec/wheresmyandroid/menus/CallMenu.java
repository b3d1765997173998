package com.elritec.wheresmyandroid.menus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.database.schema.AppPrefs;
import app.database.schema.AppUtil;

import com.elritec.wheresmyandroid.Consts;
import com.elritec.wheresmyandroid.R;

/**
 * How the phone answers the ring word: for how long (ring_time, seconds, 1 to 600; anything else
 * is refused) and with what (enable_ring, enable_white_noise, enable_vibrate,
 * enable_camera_flash), as SMSEmailHandlerService passes them to RingService.
 */
public class CallMenu extends BaseMenu {
	/**
	 * KEYS, DEFAULTS and VIEWS run in parallel, index by index, so they keep the same order and
	 * length.
	 */
	private static final String[] KEYS = {"enable_ring", "enable_white_noise", "enable_vibrate", "enable_camera_flash"};
	private static final boolean[] DEFAULTS = {Consts.ringEnableRingDef, Consts.ringEnableNoiseDef,
			Consts.ringEnableVibDef, Consts.ringEnableCameraFlashDef};
	private static final int[] VIEWS = {R.id.call_ring_switch, R.id.call_siren_switch,
			R.id.call_vibrate_switch, R.id.call_flash_switch};

	private EditText ringTimeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_menu);
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		SharedPreferences prefs = AppPrefs.getPrefs(this);
		ringTimeText = findViewById(R.id.call_ring_time_edittext);
		// The default of 120 seconds matches RingService's own default duration.
		ringTimeText.setText(String.valueOf(prefs.getInt("ring_time", 120)));
		for (int i = 0; i < KEYS.length; i++) {
			((SwitchCompat) findViewById(VIEWS[i])).setChecked(prefs.getBoolean(KEYS[i], DEFAULTS[i]));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = AppPrefs.getPrefs(this).edit();
		// The switches are saved even when the ring time is refused.
		for (int i = 0; i < KEYS.length; i++) {
			editor.putBoolean(KEYS[i], ((SwitchCompat) findViewById(VIEWS[i])).isChecked());
		}
		// Text that is not a number falls back to -1, which the range check refuses. 600 seconds
		// is ten minutes.
		int seconds = AppUtil.toInt(ringTimeText.getText().toString(), -1);
		if (seconds < 1 || seconds > 600) {
			Toast.makeText(this, R.string.call_menu_time_invalid, Toast.LENGTH_SHORT).show();
		} else {
			editor.putInt("ring_time", seconds);
		}
		editor.apply();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
