/*
 * Signs the user in to the Commander account and, on success, stores the username and auth token
 * and opens CommanderAddDevice. The login button checks that both fields are filled, shows a
 * cancelable progress dialog and starts HTTPRequestService with a JSON body tagged by a timestamp
 * UID. The reply comes back as a local broadcast, which is only received between onResume and
 * onPause and only when its UID matches requestUid. The sign-up button instead hands the typed
 * text to CommanderSignup.
 */
package com.elritec.wheresmyandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class CommanderLogin extends Activity implements View.OnClickListener{
	private final static String className = "CommanderLogin";
	private EditText usernameEditText, passwordEditText;
	private ProgressDialog progBar;
	
	/**
	 * Set to the current time for each login request; it matches replies and tags cancel
	 * broadcasts.
	 */
	private long requestUid;
	private boolean logChecked = false;
	private boolean loggingEnabled = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("--onCreate--");
		this.setContentView(R.layout.commander_login);
		setupUI();
	}
	@Override
	public void onResume(){
		super.onResume();
		Log("--onResume--");
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Replies broadcast while this activity is paused are not received, because the receiver
		// is removed in onPause.
		LocalBroadcastManager.getInstance(this).registerReceiver(mResponseReceiver, new IntentFilter("com.alienmantech.httpRequest.RESPONSE_BROADCAST"));
	}
	@Override
	public void onPause(){
		super.onPause();
		Log("--onPause--");
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mResponseReceiver);
	}
	private void setupUI(){
		findViewById(R.id.back_button).setOnClickListener(this);
		usernameEditText = findViewById(R.id.commander_login_username_edittext);
		passwordEditText = findViewById(R.id.commander_login_password_edittext);
		findViewById(R.id.commander_login_login_button).setOnClickListener(this);
		findViewById(R.id.commander_login_signup_button).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:{
			this.finish();
			break;
		}
		case R.id.commander_login_login_button:{
			String username = usernameEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			// The emptiness check runs before trimming, so "   " passes and is sent as an empty
			// username; the password is never trimmed.
			if(username != null && !username.equals("")){
				if(password != null && !password.equals("")){
					username = username.trim(); //sanitize username
					
					// The progress dialog is shown before the request starts so the user can
					// cancel it while it runs.
					this.setupProgBar();
					requestLogin(username, password);
					
				} else {
					Log("blank password");
					Toast.makeText(this, this.getString(R.string.commander_login_password_blank), Toast.LENGTH_SHORT).show();
				}
			} else {
				Log("blank username");
				Toast.makeText(this, this.getString(R.string.commander_login_username_blank), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.commander_login_signup_button:{
			Intent i = new Intent(this, CommanderSignup.class);
			
			Bundle b = new Bundle();
			// The raw, untrimmed field text is forwarded so the sign-up screen can prefill it, and
			// this screen then closes.
			b.putString("com.alienmantech.USERNAME", usernameEditText.getText().toString());
			b.putString("com.alienmantech.PASSWORD", passwordEditText.getText().toString());
			
			i.putExtras(b);
			
			startActivity(i);
			this.finish();
			break;
		}
		}
	}
	
	private void setupProgBar(){
		progBar = new ProgressDialog(this);
		progBar.setMessage(this.getString(R.string.commander_login_logging_in));
		progBar.setCancelable(true);
		progBar.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				progBar.cancel();
			}
		});
		progBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				Log("cancel dialog");
				cancelRequest();
			}
		});
		progBar.show();
	}
	
	private void requestLogin(String username, String password){
		Intent i = new Intent(this, HTTPRequestService.class);
		Bundle b = new Bundle();
		JSONObject jRequestData = new JSONObject();
		try {
			jRequestData.put("username", username);
			jRequestData.put("password", password);
		} catch (JSONException e) { /* invalid data format */}
		
		// A new UID replaces the old one, so replies to any earlier login attempt are ignored.
		requestUid = System.currentTimeMillis();
		b.putLong("com.alienmantech.UID", requestUid);
		b.putInt("com.alienmantech.RETRY", 2);
		b.putString("com.alienmantech.URL", "https://backend.example/loginmobile");
		b.putString("com.alienmantech.REQUEST_DATA", jRequestData.toString());
		i.putExtras(b);
		
		this.startService(i);
	}
	
	private void cancelRequest(){
		Intent i = new Intent("com.alienmantech.httpRequest.REQUEST_BROADCAST");
		Bundle b = new Bundle();
		b.putLong("com.alienmantech.UID", requestUid);
		b.putBoolean("com.alienmantech.REQUEST_STOP", true);
		i.putExtras(b);
		
		LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}
	
	private BroadcastReceiver mResponseReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				Bundle b = intent.getExtras();
				if (b != null) {
					if (requestUid != b.getLong("com.alienmantech.UID")) {
						Log(3, "not a message for us: " + requestUid);
					} else {
						if (b.containsKey("com.alienmantech.RESPONSE")) {
							handleResponse(b.getString("com.alienmantech.RESPONSE"));
						}
					}
				}
			}
		}
	};
	
	private void handleResponse(String response) {
		Log(response);
		// Dismissing first means every matched reply closes the dialog. Invalid JSON leaves an
		// empty object, which reads as not canceled, not successful, code 0, and so shows the
		// unknown-error toast.
		progBar.dismiss();
		
		if (response == null) {
			Toast.makeText(this, this.getString(R.string.commander_err_invalid_response), Toast.LENGTH_SHORT).show();
			return;
		}
		
		JSONObject jResponse = new JSONObject();
		try {
			jResponse = new JSONObject(response);
		} catch (JSONException e) { /* invalid json format */}

		// check if request was canceled
		if (jResponse.optBoolean("canceled")) {
			Toast.makeText(this, this.getString(R.string.commander_err_cancelled), Toast.LENGTH_SHORT).show();
		}

		// get response success status
		else if (!jResponse.optBoolean("success")) {
			// Code 50 gives no message and 51 means no response; any other failure code shows the
			// unknown-error toast.
			switch (jResponse.optInt("code")) {
			case 50:
			{
				break;
			}
			case 51: // no response from the server
			{
				Toast.makeText(this, this.getString(R.string.commander_err_no_response), Toast.LENGTH_SHORT).show();
				break;
			}
			default: // unknown failure
			{
				Toast.makeText(this, this.getString(R.string.commander_err_unknown), Toast.LENGTH_SHORT).show();
				break;
			}
			}
		} else {
			// Even a successful call is judged by its code; only 100 logs the user in.
			switch (jResponse.optInt("code")) {
			case 100: {
				try {
					// The account details arrive encrypted in the data field. A missing data,
					// username or auth field throws a JSONException, which is caught below and
					// shown as an unknown error.
					String data = Util.decrypt(jResponse.getString("data"), "DECRYPTION_KEY_PLACEHOLDER");
					JSONObject jAccountData = new JSONObject(data);
					
					String username = jAccountData.getString("username");
					String auth = jAccountData.getString("auth");

					//Save login to shared prefs
					GF.getSavePref(this).edit()
						.putBoolean("is_logged_in", true)
						.putString("com-username", username)
						.putString("com-auth", auth)
						.commit();
					
					//Take to add device activity
					startActivity(new Intent(this, CommanderAddDevice.class));
					this.finish();
					
				} catch (JSONException e) {
					Log(4, "Failed to get account data", e);
					Toast.makeText(this, this.getString(R.string.commander_err_unknown), Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 211: {
				Toast.makeText(this, this.getString(R.string.commander_login_err_username), Toast.LENGTH_SHORT).show();
				break;
			}
			case 222: {
				Toast.makeText(this, this.getString(R.string.commander_login_err_password), Toast.LENGTH_SHORT).show();
				break;
			}
			case 112: {
				Toast.makeText(this, this.getString(R.string.commander_err_invalid_response), Toast.LENGTH_SHORT).show();
				break;
			}
			case 111: {
				Toast.makeText(this, this.getString(R.string.commander_err_no_response), Toast.LENGTH_SHORT).show();
				break;
			}
			case 122: {
				Toast.makeText(this, this.getString(R.string.commander_err_signature), Toast.LENGTH_SHORT).show();
				break;
			}
			default: {
				//display unknown error message
				String message = jResponse.optString("message");
				if(message.length() <= 0){
					message = this.getString(R.string.commander_err_unknown);
				}
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				break;
			}
			}

		}

	}
	
	private void Log(String message){
		Log(1, message);
	}
	private void Log(int level, String message){
		Log(level, message, null);
	}
	/**
	 * The debug flag is read from preferences on the first call only and reused afterwards.
	 */
	private void Log(int level, String message, Exception e){
		if(!logChecked){
			loggingEnabled = GF.getSavePref(this).getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
			logChecked = true;
		}
		Debug.Log(this, level, className, message, e, loggingEnabled);
	}
	

}
