package com.elritec.wheresmyandroid.menus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.account.CommanderUtil;
import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;

import com.elritec.wheresmyandroid.R;

/** The app's screens with a toolbar. */
public class BaseMenu extends AppCompatActivity {
	/** Whether this screen stands behind the app's passcode; the passcode screen itself clears it. */
	protected boolean requiresPasscode = true;
	/** Set when the passcode is entered; the screens opened from the one that asked don't ask again. */
	private static boolean passcodeEntered = false;
	/**
	 * True on the screen that showed the dialog. It is kept through recreation so that only this
	 * screen's finish clears passcodeEntered.
	 */
	private boolean askedHere = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		askedHere = savedInstanceState != null && savedInstanceState.getBoolean("askedHere");
		SharedPreferences prefs = AppPrefs.getPrefs(this);
		final String passcode = prefs.getString("saved_passcode", null);
		// No prompt if the screen is exempt, the code was already entered, no passcode is saved,
		// or the passcode option is off.
		if (!requiresPasscode || passcodeEntered || passcode == null || !prefs.getBoolean("enable_passcode", FlagDefaults.enablePasscode)) {
			return;
		}
		askedHere = true;
		final EditText input = new EditText(this);
		// A numeric keypad with the digits hidden.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		new AlertDialog.Builder(this)
				.setTitle(R.string.passcodeTitle)
				.setView(input)
				.setPositiveButton(R.string.ok, (d, which) -> {
					// The entry is trimmed and must equal the saved passcode exactly. A wrong code
					// closes the screen.
					if (input.getText().toString().trim().equals(passcode)) {
						passcodeEntered = true;
					} else {
						Toast.makeText(this, R.string.passcodeIncorrect, Toast.LENGTH_SHORT).show();
						finish();
					}
				})
				.setNeutralButton(R.string.passcode_forgot, (d, which) -> sendForgottenPasscode(passcode))
				.setNegativeButton(R.string.cancel, (d, which) -> finish())
				.setOnCancelListener(d -> finish())
				.show();
	}

	/** Sends the passcode to "passcode_email"; the marker "Commander_Email" stands for the Commander address. */
	private void sendForgottenPasscode(String passcode) {
		String email = AppPrefs.getPrefs(this).getString("passcode_email", "Commander_Email");
		// The marker is matched literally and swapped for the Commander address.
		if (email.equals("Commander_Email")) {
			email = CommanderUtil.getEmail(this);
		}
		AppPrefs.sendMessage(this, email, getString(R.string.passcode_forgot_message, passcode));
		Toast.makeText(this, R.string.passcode_forgot_sent, Toast.LENGTH_LONG).show();
		// The screen closes after sending; the passcode still counts as not entered.
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("askedHere", askedHere);
	}

	@Override
	protected void onDestroy() {
		// Leaving the screen that asked locks the app again.
		if (askedHere && isFinishing()) {
			// Only a real finish clears the flag; a rotation leaves it set. The flag is static, so
			// a new process always asks again.
			passcodeEntered = false;
		}
		super.onDestroy();
	}
}
