package com.elritec.wheresmyandroid.menus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import app.database.schema.AppPrefs;

import com.elritec.wheresmyandroid.R;

/**
 * The attention words that SMSEmailHandlerService looks for in a message: ring, GPS and the two
 * cameras. Words are saved trimmed when the screen is left; an empty word is refused, since every
 * message would contain it.
 */
public class AttentionWord extends BaseMenu {
	/**
	 * KEYS, DEFAULTS and VIEWS run in parallel: index i ties a preference key to its default and
	 * its field, so all three keep the same order and length.
	 */
	private static final String[] KEYS = {"attention_string", "attention_gps_string",
			"camera_back_attention_word", "camera_front_attention_word"};
	private static final int[] DEFAULTS = {R.string.attention_word_default_ring, R.string.attention_word_default_gps,
			R.string.attention_word_default_camera_back, R.string.attention_word_default_camera_front};
	private static final int[] VIEWS = {R.id.attention_ring_edittext, R.id.attention_gps_edittext,
			R.id.attention_camera_back_edittext, R.id.attention_camera_front_edittext};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_word);
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		SharedPreferences prefs = AppPrefs.getPrefs(this);
		for (int i = 0; i < KEYS.length; i++) {
			((EditText) findViewById(VIEWS[i])).setText(prefs.getString(KEYS[i], getString(DEFAULTS[i])));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = AppPrefs.getPrefs(this).edit();
		for (int i = 0; i < KEYS.length; i++) {
			// Trimmed so stray spaces do not become part of the word.
			String word = ((EditText) findViewById(VIEWS[i])).getText().toString().trim();
			if (word.isEmpty()) {
				// One toast shows for each empty word, and that word's saved value is kept.
				Toast.makeText(this, R.string.attention_menu_word_empty, Toast.LENGTH_SHORT).show();
			} else {
				editor.putString(KEYS[i], word);
			}
		}
		// onPause runs each time the screen leaves the foreground, so edits are saved without a
		// save button.
		editor.apply();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
