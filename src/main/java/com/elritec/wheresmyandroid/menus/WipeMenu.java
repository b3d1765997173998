package com.elritec.wheresmyandroid.menus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.billing.ProStatus;
import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;

import com.elritec.wheresmyandroid.Consts;
import com.elritec.wheresmyandroid.R;

/**
 * Remote wipe (a Pro feature): what an SMS wipe erases (remote_wipe_device, remote_wipe_card),
 * its attention word (remote_wipe_attention_word) and wipe from Commander
 * (remote_wipe_enabled_commander). An empty word is refused and the saved one kept.
 */
public class WipeMenu extends BaseMenu {
	private SwitchCompat deviceSwitch, cardSwitch, commanderSwitch;
	private EditText wipeWordText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wipe_menu);
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		deviceSwitch = findViewById(R.id.wipe_device_switch);
		cardSwitch = findViewById(R.id.wipe_card_switch);
		commanderSwitch = findViewById(R.id.wipe_commander_switch);
		wipeWordText = findViewById(R.id.wipe_word_edittext);

		SharedPreferences prefs = AppPrefs.getPrefs(this);
		// Saved values are loaded before the listeners are attached, so loading does not trigger
		// the Pro check.
		deviceSwitch.setChecked(prefs.getBoolean("remote_wipe_device", Consts.wipeDeviceDef));
		cardSwitch.setChecked(prefs.getBoolean("remote_wipe_card", Consts.wipeSdCardDef));
		commanderSwitch.setChecked(prefs.getBoolean("remote_wipe_enabled_commander", FlagDefaults.REMOTE_WIPE_ENABLED_COMMANDER));
		wipeWordText.setText(prefs.getString("remote_wipe_attention_word", getString(R.string.attention_word_default_wipe)));

		// One listener serves all three switches. Turning one on without Pro sets it back, and
		// turning one off is always allowed.
		CompoundButton.OnCheckedChangeListener proOnly = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked && !ProStatus.hasPaidAccess(WipeMenu.this)) {
					Toast.makeText(WipeMenu.this, R.string.need_pro_message, Toast.LENGTH_SHORT).show();
					// setChecked(false) calls this listener again with isChecked false, which does
					// nothing.
					button.setChecked(false);
				}
			}
		};
		deviceSwitch.setOnCheckedChangeListener(proOnly);
		cardSwitch.setOnCheckedChangeListener(proOnly);
		commanderSwitch.setOnCheckedChangeListener(proOnly);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = AppPrefs.getPrefs(this).edit()
				.putBoolean("remote_wipe_device", deviceSwitch.isChecked())
				.putBoolean("remote_wipe_card", cardSwitch.isChecked())
				.putBoolean("remote_wipe_enabled_commander", commanderSwitch.isChecked());
		// Surrounding spaces are dropped, so a word made only of spaces counts as empty.
		String word = wipeWordText.getText().toString().trim();
		// An empty word is not saved, but the switch states still are.
		if (word.isEmpty()) {
			Toast.makeText(this, R.string.attention_menu_word_empty, Toast.LENGTH_SHORT).show();
		} else {
			editor.putString("remote_wipe_attention_word", word);
		}
		// apply() writes in the background after the screen pauses.
		editor.apply();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
