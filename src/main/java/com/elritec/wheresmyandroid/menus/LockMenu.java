package com.elritec.wheresmyandroid.menus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.billing.ProStatus;
import app.database.schema.AppPrefs;

import com.elritec.wheresmyandroid.Consts;
import com.elritec.wheresmyandroid.R;

/**
 * Remote lock (a Pro feature): by SMS (remote_lock_enabled, with the lock and unlock words that
 * SMSEmailHandlerService reads) and from Commander (remote_lock_enabled_commander). An empty word
 * is refused and the saved one kept.
 */
public class LockMenu extends BaseMenu {
	private SwitchCompat smsSwitch, commanderSwitch;
	private EditText lockWordText, unlockWordText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_menu);
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		smsSwitch = findViewById(R.id.lock_sms_switch);
		commanderSwitch = findViewById(R.id.lock_commander_switch);
		lockWordText = findViewById(R.id.lock_word_edittext);
		unlockWordText = findViewById(R.id.unlock_word_edittext);

		SharedPreferences prefs = AppPrefs.getPrefs(this);
		smsSwitch.setChecked(prefs.getBoolean("remote_lock_enabled", Consts.lockEnabledSmsDef));
		// Commander lock is off by default.
		commanderSwitch.setChecked(prefs.getBoolean("remote_lock_enabled_commander", false));
		lockWordText.setText(prefs.getString("remote_lock_attention_word", getString(R.string.attention_word_default_lock)));
		unlockWordText.setText(prefs.getString("remote_unlock_attention_word", getString(R.string.attention_word_default_unlock)));

		// Checking a switch without paid access turns it back off. Unchecking always passes,
		// including the setChecked(false) call made here.
		CompoundButton.OnCheckedChangeListener proOnly = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked && !ProStatus.hasPaidAccess(LockMenu.this)) {
					Toast.makeText(LockMenu.this, R.string.need_pro_message, Toast.LENGTH_SHORT).show();
					button.setChecked(false);
				}
			}
		};
		// The listeners are set after the saved states load, so loading does not run the Pro
		// check.
		smsSwitch.setOnCheckedChangeListener(proOnly);
		commanderSwitch.setOnCheckedChangeListener(proOnly);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = AppPrefs.getPrefs(this).edit()
				.putBoolean("remote_lock_enabled", smsSwitch.isChecked())
				.putBoolean("remote_lock_enabled_commander", commanderSwitch.isChecked());
		String lockWord = lockWordText.getText().toString().trim();
		String unlockWord = unlockWordText.getText().toString().trim();
		// One toast is shown whether one or both words are empty.
		if (lockWord.isEmpty() || unlockWord.isEmpty()) {
			Toast.makeText(this, R.string.attention_menu_word_empty, Toast.LENGTH_SHORT).show();
		}
		// Each word is saved on its own, so a valid word is stored even when the other is empty.
		if (!lockWord.isEmpty()) editor.putString("remote_lock_attention_word", lockWord);
		if (!unlockWord.isEmpty()) editor.putString("remote_unlock_attention_word", unlockWord);
		editor.apply();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
