/*
 * Lets a logged-in user register this device under a name they type, then moves on to the device
 * management screen. Submitting checks the name and the stored username, auth and push token, then
 * starts HTTPRequestService with a JSON body and a timestamp UID. The service's reply comes back
 * as a local broadcast. The receiver only listens between onResume and onPause, and it drops any
 * reply whose UID is not the one stored in requestUid. Cancelling the progress dialog broadcasts a
 * stop request carrying the same UID. handleResponse maps the server's success flag and code to a
 * toast, or on code 100 saves the registration and opens CommanderManage.
 */
package com.elritec.wheresmyandroid;

import app.account.CommanderUtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.alienmantech.commander.ComGF;

import org.json.JSONException;
import org.json.JSONObject;

public class CommanderAddDevice extends Activity implements View.OnClickListener{
	private final static String className = "CommanderAddDevice";
	private EditText deviceNameEditText;
	private ProgressDialog progBar;
	
	/**
	 * Timestamp of the latest request; it tags both the outgoing request and any cancel, and
	 * replies carrying another UID are ignored.
	 */
	private long requestUid;
	/**
	 * The debug-logging preference is read once, on the first Log call, and cached for the
	 * activity's lifetime.
	 */
	private boolean logChecked = false;
	private boolean loggingEnabled = false;
	/**
	 * Kept from the last submit so handleResponse can store the same name when registration
	 * succeeds.
	 */
	private String deviceName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("onCreate");
		this.setContentView(R.layout.commander_add_device);
		setupUI();
	}
	@Override
	public void onResume(){
		super.onResume();
		Log("--onResume--");
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Registering here and unregistering in onPause means replies broadcast while the activity
		// is paused never reach this receiver.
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
		deviceNameEditText = findViewById(R.id.commander_add_device_edittext);
		findViewById(R.id.commander_add_device_cancel_button).setOnClickListener(this);
		findViewById(R.id.commander_add_device_submit_button).setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:{
			this.finish();
			break;
		}
		case R.id.commander_add_device_cancel_button:{
			// Unlike back, cancel also clears the stored account credentials before closing.
			CommanderUtil.clearCredentials(this);
			this.finish();
			break;
		}
		case R.id.commander_add_device_submit_button:{
			deviceName = deviceNameEditText.getText().toString();
			addDevice(deviceName);
			break;
		}
		}
	}
	
	private void addDevice(String deviceName){
		// Only the empty string and a single space are rejected; two spaces ("  ") pass this check
		// and go on to the character check.
		if(deviceName != null && !deviceName.equals("") && !deviceName.equals(" ")){
			
			String cleanedName = GF.illegalDatastoreChar(deviceName);
			// If the returned string differs from the input, the field is rewritten with it and
			// nothing is sent, so the user must press submit again to send the rewritten name.
			if(!deviceName.equals(cleanedName)){
				deviceNameEditText.setText(cleanedName);
				Toast.makeText(this, this.getString(R.string.commander_add_device_illegal_char), Toast.LENGTH_SHORT).show();
			} else {
				Log(2, "Device Name: " + deviceName);
				
				SharedPreferences pref = GF.getSavePref(this);
				String username = pref.getString("com-username", "");
				String auth = pref.getString("com-auth", "");
				String deviceId = ComGF.getDeviceId(this);
				String gcmId = CommanderUtil.getGcmId(this);
				
				// Both stored values must be non-empty; otherwise the credentials are cleared and
				// no request is made.
				if(username.length() > 0 && auth.length() > 0){
					// With no push token yet, a refresh is requested and the user is told to
					// retry; nothing is sent on this submit.
					if(gcmId.length() <= 0){
						CommanderUtil.refreshFcmToken(getApplicationContext());
						Toast.makeText(this, this.getString(R.string.commander_unable_to_register), Toast.LENGTH_SHORT).show();
					} else {
						// The dialog is created before the service starts, so the request can be
						// cancelled from the moment it is sent and handleResponse has a dialog to
						// dismiss.
						setupProg();
						makeRequest(username, auth, deviceId, deviceName, gcmId);
					}
				} else {
					Log(5, "Username or auth is blank");
					Toast.makeText(this, this.getString(R.string.commander_not_logged_in), Toast.LENGTH_SHORT).show();
					CommanderUtil.clearCredentials(this);
				}
			}
		} else {
			Toast.makeText(this, this.getString(R.string.commander_add_device_blank), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void makeRequest(String username, String auth, String deviceId, String deviceName, String gcmId){
		Intent i = new Intent(this, HTTPRequestService.class);
		Bundle b = new Bundle();
		JSONObject jRequestData = new JSONObject();
		// A JSONException is swallowed, so the request still goes out with whatever fields were
		// added before it was thrown.
		try {
			jRequestData.put("username", username);
			jRequestData.put("auth", auth);
			jRequestData.put("device-id", deviceId);
			jRequestData.put("device-name", deviceName);
			jRequestData.put("gcm-id", gcmId);
			// The pro flag is sent as the string "true" or "false", not as a JSON boolean.
			jRequestData.put("pro", Boolean.toString(Util.isPro(this)));
		} catch (JSONException e) { /* invalid data format */}
		
		// Each submit overwrites the UID, so a reply to an earlier request no longer matches and
		// is dropped by the receiver.
		requestUid = System.currentTimeMillis();
		b.putLong("com.alienmantech.UID", requestUid);
		b.putInt("com.alienmantech.RETRY", 2);
		b.putString("com.alienmantech.URL", "https://backend.example/mobileadddevice");
		b.putString("com.alienmantech.REQUEST_DATA", jRequestData.toString());
		i.putExtras(b);
		
		this.startService(i);
	}
	
	private void setupProg(){
		progBar = new ProgressDialog(this);
		progBar.setMessage(this.getString(R.string.commander_add_device_adding));
		progBar.setCancelable(true);
		// Both the Cancel button and the back key (the dialog is cancelable) end in onCancel,
		// which sends the stop broadcast.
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
	
	private void cancelRequest(){
		// The stop request carries the current UID, so only the request with that UID is targeted.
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
	
	/**
	 * The dialog is dismissed before any checks, so every reply that reaches here closes it. A
	 * body that is not valid JSON leaves an empty object: canceled and success read false and code
	 * reads 0, so the default branch shows the unknown-error toast.
	 */
	private void handleResponse(String response) {
		Log(response);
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
			// Code 50 shows nothing and code 51 reports no response; every other failure code gets
			// the generic unknown-error toast.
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
			// The success flag only means the call completed; the code still decides the outcome,
			// and only code 100 counts as registered.
			switch (jResponse.optInt("code")) {
			case 100: {
				// Save locally the device name
				GF.getSavePref(this).edit().putBoolean("is_device_reg", true).putString("com-device-name", deviceName).commit();
				
				startActivity(new Intent(this, CommanderManage.class));
				this.finish();
				break;
			}
			case 302: {
				Toast.makeText(this, this.getString(R.string.commander_unable_to_add), Toast.LENGTH_SHORT).show();
				break;
			}
			case 111: {
				Toast.makeText(this, this.getString(R.string.commander_err_no_response), Toast.LENGTH_SHORT).show();
				break;
			}
			case 112: {
				Toast.makeText(this, this.getString(R.string.commander_err_invalid_response), Toast.LENGTH_SHORT).show();
				break;
			}
			case 211: {
				Toast.makeText(this, this.getString(R.string.commander_no_account), Toast.LENGTH_SHORT).show();
				break;
			}
			case 241: {
				Toast.makeText(this, this.getString(R.string.commander_auth_fail), Toast.LENGTH_SHORT).show();
				break;
			}
			case 251:
			// Codes 251 and 254 share one device-limit message, while 253 has a separate message
			// for free accounts.
			case 254: {
				Toast.makeText(this, this.getString(R.string.commander_device_limit), Toast.LENGTH_SHORT).show();
				break;
			}
			case 253: {
				Toast.makeText(this, this.getString(R.string.commander_device_limit_free), Toast.LENGTH_SHORT).show();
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
	 * All three Log overloads end here; levels 1 to 5 are passed through unchanged, and the
	 * enabled flag comes from the cached preference.
	 */
	private void Log(int level, String message, Exception e){
		if(!logChecked){
			loggingEnabled = GF.getSavePref(this).getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
			logChecked = true;
		}
		Debug.Log(this, level, className, message, e, loggingEnabled);
	}
}
