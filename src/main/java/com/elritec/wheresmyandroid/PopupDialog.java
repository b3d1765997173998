package com.elritec.wheresmyandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A small dialog screen started for a result. Extras: "type" (0 a message with one button, 1 a
 * yes/no question, 2 a text entry), "text", "positive_button", "negative_button" and, for type 2,
 * "default_text". The positive button returns RESULT_OK (type 2 with the entry as "input_text"),
 * the negative button and back return RESULT_CANCELED.
 */
public class PopupDialog extends Activity {
	public static final int TYPE_MESSAGE = 0;
	public static final int TYPE_YES_NO = 1;
	public static final int TYPE_TEXT_INPUT = 2;

	private int type;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_dialog);

		Bundle b = getIntent().getExtras();
		if (b == null) b = new Bundle();
		type = b.getInt("type", TYPE_MESSAGE);

		((TextView) findViewById(R.id.popup_text)).setText(b.getString("text", ""));

		input = findViewById(R.id.popup_input);
		if (type == TYPE_TEXT_INPUT) {
			input.setText(b.getString("default_text", ""));
		} else {
			input.setVisibility(View.GONE);
		}

		Button positive = findViewById(R.id.popup_positive_button);
		String positiveText = b.getString("positive_button");
		positive.setText(positiveText != null ? positiveText : getString(R.string.ok));
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				if (type == TYPE_TEXT_INPUT) {
					result.putExtra("input_text", input.getText().toString().trim());
				}
				setResult(RESULT_OK, result);
				finish();
			}
		});

		Button negative = findViewById(R.id.popup_negative_button);
		if (type == TYPE_MESSAGE) {
			negative.setVisibility(View.GONE);
		} else {
			String negativeText = b.getString("negative_button");
			negative.setText(negativeText != null ? negativeText : getString(R.string.cancel));
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
		}
	}
}
