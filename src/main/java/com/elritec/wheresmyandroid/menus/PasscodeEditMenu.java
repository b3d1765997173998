package com.elritec.wheresmyandroid.menus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.database.schema.AppPrefs;

import com.elritec.wheresmyandroid.R;

/**
 * Sets the app passcode ("saved_passcode"), which the passcode screen and the motion alert's
 * keypad check. Extras: TYPE 0 asks for a new passcode of 4 digits, then opens this screen again
 * with TYPE 1 and the entry as CONFIRM; TYPE 1 saves it when the second entry matches.
 */
public class PasscodeEditMenu extends BaseMenu {
	public static final int TYPE_NEW = 0;
	public static final int TYPE_CONFIRM = 1;
	public static final int PASSCODE_LENGTH = 4;

	private int type;
	private String confirm;
	private EditText passcodeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs, so it is already in place for BaseMenu's setup. This
		// screen is where the passcode gets set, so it must open without asking for one.
		requiresPasscode = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode_edit_menu);
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle extras = getIntent().getExtras();
		type = extras != null ? extras.getInt("TYPE", TYPE_NEW) : TYPE_NEW;
		confirm = extras != null ? extras.getString("CONFIRM") : null;
		// A confirm screen that lacks the first entry falls back to asking for a new passcode, so
		// submit never compares against a null confirm.
		if (type == TYPE_CONFIRM && confirm == null) type = TYPE_NEW;

		((TextView) findViewById(R.id.passcode_edit_prompt)).setText(
				type == TYPE_CONFIRM ? R.string.passcode_edit_confirm : R.string.passcode_edit_new);
		passcodeText = findViewById(R.id.passcode_edit_edittext);
		findViewById(R.id.passcode_edit_ok_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit(passcodeText.getText().toString().trim());
			}
		});
	}

	private void submit(String entry) {
		if (type == TYPE_NEW) {
			// Exactly 4 digits: "0123" passes, "123" and "12a4" are refused. Spaces at the ends
			// were already trimmed.
			if (entry.length() != PASSCODE_LENGTH || !entry.matches("[0-9]+")) {
				Toast.makeText(this, R.string.passcode_edit_invalid, Toast.LENGTH_SHORT).show();
				passcodeText.setText("");
				return;
			}
			// The first entry goes as an extra to a fresh screen. finish() keeps Back from
			// returning to the first step.
			Intent intent = new Intent(this, PasscodeEditMenu.class);
			intent.putExtra("TYPE", TYPE_CONFIRM);
			intent.putExtra("CONFIRM", entry);
			startActivity(intent);
			finish();
		} else if (entry.equals(confirm)) {
			// commit() writes synchronously, so the new passcode is stored before the screen
			// closes.
			AppPrefs.getPrefs(this).edit().putString("saved_passcode", entry).commit();
			Toast.makeText(this, R.string.passcode_edit_saved, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// On a mismatch only the confirmation is retried, and the first entry is kept.
			Toast.makeText(this, R.string.passcode_edit_mismatch, Toast.LENGTH_SHORT).show();
			passcodeText.setText("");
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
