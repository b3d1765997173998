/*
 * Shows the account management screen for the linked Commander account: it loads account and
 * device details in the background and lets the user log this device out. Both operations go to
 * HTTPRequestService as Intents tagged with a UID taken from the current time. Results come back
 * as local broadcasts, and mResponseReceiver routes each one by comparing its UID with
 * dataRequestUID or logoutUID. Logout runs in this order: onClick opens PopupDialog for a result,
 * onActivityResult shows the progress dialog and calls logOut, and handleLogoutResponse dismisses
 * that dialog. Cancelling the dialog broadcasts a stop request for the logout UID.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alienmantech.commander.ComGF;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommanderManage extends Activity implements View.OnClickListener {
	private final static String className = "CommanderManage";
	
	/**
	 * Request code for the yes/no logout popup; onActivityResult matches on it to begin the
	 * logout.
	 */
	private static final int RESULT_LOGOUT = 1;
	
	/**
	 * Caches the "enable_debug" preference so it is read only on the first Log call; later calls
	 * reuse loggingEnabled.
	 */
	private boolean logChecked = false;
	private boolean loggingEnabled = false;
	
	/**
	 * Stays null for pro users and after a failed loadAds, which is why every lifecycle method
	 * checks it before use.
	 */
	private AdView adView;

	/**
	 * Holds the send time in milliseconds of the latest fetch. It is 0 until a fetch is sent, and
	 * Bundle.getLong also returns 0 for a missing key.
	 */
	private long dataRequestUID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log("onCreate");
		
		setContentView(R.layout.commander_manage);
		
		setupUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		Log("onResume");
		
		if(adView != null) {
			adView.resume();
		}
		// Registered on resume and unregistered in onPause, so responses are handled only while
		// the screen is in front. Registration comes before fetchAccountData so the fetch's reply
		// can be received.
		LocalBroadcastManager.getInstance(this).registerReceiver(mResponseReceiver, new IntentFilter("com.alienmantech.httpRequest.RESPONSE_BROADCAST"));
		
		// Every resume sends a new fetch with a new UID, so a reply to an earlier fetch no longer
		// matches dataRequestUID.
		fetchAccountData();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		Log("onPause");
		
		if(adView != null) {
			adView.pause();
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mResponseReceiver);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Log("onDestroy");
		
		if(adView != null) {
			adView.destroy();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		Log("onActivityResult");
		
		// Only the logout confirmation is handled; any other request code is ignored.
		switch(requestCode) {
			case RESULT_LOGOUT:
				Log("RESULT_LOGOUT");
				
				if(resultCode == RESULT_OK) {
					Log("RESULT_OK");
					
					// The dialog is created before the request is sent because
					// handleLogoutResponse dismisses progBar and needs it to be set.
					setupProgBar();
					
					logOut();
				} else if(resultCode == RESULT_CANCELED) {
					Log("RESULT_CANCELED");
				}
				break;
		}
	}
	
	private void setupUI() {
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.commander_manage_back).setOnClickListener(this);
		findViewById(R.id.commander_manage_logout).setOnClickListener(this);
		
		// Pro users get no banner, so the bottom padding that holds space for it is dropped.
		if(Util.isPro(this) == true) {
			//Remove the extra padding under the scrollview
			ScrollView layout = findViewById(R.id.scrollview);
			layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), 0);
		} else {
			loadAds();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.commander_manage_back:
				finish();
				break;
			
			case R.id.commander_manage_logout:
				// PopupDialog reads the type, text and button labels from these extras, and its
				// answer returns to onActivityResult under RESULT_LOGOUT.
				Intent i = new Intent(CommanderManage.this, PopupDialog.class);
				Bundle b = new Bundle();
				b.putInt("type", PopupDialog.TYPE_YES_NO);
				b.putString("text", getString(R.string.commander_manage_logout_verify));
				b.putString("negative_button", getString(R.string.no));
				b.putString("positive_button", getString(R.string.yes));
				i.putExtras(b);
				startActivityForResult(i, RESULT_LOGOUT);
				break;
		}
	}
	
	/**
	 * Nothing is sent unless both username and auth are stored. With org.json, a null device id
	 * removes the "device-id" key instead of storing it.
	 */
	private void fetchAccountData() {
		SharedPreferences pref = GF.getSavePref(this);
		String username = pref.getString("com-username", null);
		String auth = pref.getString("com-auth", null);
		String deviceId = ComGF.getDeviceId(this);
		
		if(username != null && auth != null) {
			Intent i = new Intent(this, HTTPRequestService.class);
			Bundle b = new Bundle();
			
			JSONObject jRequestData = new JSONObject();
			try {
				jRequestData.put("username", username);
				jRequestData.put("auth", auth);
				jRequestData.put("device-id", deviceId);
				
				//Set the data that we want to request
				JSONObject jRequestedData = new JSONObject();
				JSONArray jArray = new JSONArray();
				JSONObject jObj = new JSONObject();
				// Asks for four properties, each typed as string; they are placed under "data" and
				// then nested as a JSON string, not as an object.
				JSONObject jProp = new JSONObject("{\"property\":\"display-username\", \"propertyType\":\"string\"}");
				jArray.put(jProp);
				jProp = new JSONObject("{\"property\":\"email\", \"propertyType\":\"string\"}");
				jArray.put(jProp);
				jProp = new JSONObject("{\"property\":\"device-id\", \"propertyType\":\"string\"}");
				jArray.put(jProp);
				jProp = new JSONObject("{\"property\":\"device-name\", \"propertyType\":\"string\"}");
				jArray.put(jProp);
				jRequestedData.put("data", jArray);
				jRequestData.put("requestedData", jRequestedData.toString());
			} catch (JSONException e) {}
			
			// The same value goes into the Intent and into the field, so the receiver can match
			// the reply to this request.
			dataRequestUID = System.currentTimeMillis();
			b.putLong("com.alienmantech.UID", dataRequestUID);
			b.putString("com.alienmantech.URL", "https://service.example/mobiledatarequest");
			b.putString("com.alienmantech.REQUEST_DATA", jRequestData.toString());
			
			i.putExtras(b);
			startService(i);
		}
	}
	
	private void handleFetchDataResponse(String response) {
		if(response != null) {
			JSONObject jResponse;
			try {
				// An unparseable response becomes an empty object, so the getString below throws,
				// data stays null, and only a log entry results.
				jResponse = new JSONObject(response);
			} catch (JSONException e2) {
				jResponse = new JSONObject();
			}
			
			String data = null;
			try {
				data = jResponse.getString("data");
			} catch (JSONException e) {
				Log(4, "Failed to get data", e);
			}
			
			// Decrypts the payload with a null second argument; parsing goes on only if a non-null
			// result comes back.
			data = Util.decrypt(data, null);
			if(data != null) {
				//Parse the user and device data
				JSONObject jResults;
				try {
					jResults = new JSONObject(data);
				} catch (JSONException e) {
					jResults = new JSONObject();
				}
				
				JSONObject jUserData = jResults.optJSONObject("user");
				JSONObject jDeviceData = jResults.optJSONObject("device");
				
				if(jUserData != null) {
					try {
						jUserData.getString("display-username");
					} catch (JSONException e) {
						Log(3, "get display username", e);
					}
					
					try {
						jUserData.getString("email");
					} catch (JSONException e) {
						Log(3, "get email", e);
					}
				}
				
				if(jDeviceData != null) {
					try {
						jDeviceData.getString("device-id");
					} catch (JSONException e) {
						Log(3, "get deviceId", e);
					}
					
					// Of the returned values, only the device name is stored, and only when it is
					// present.
					String deviceName = null;
					try {
						deviceName = jDeviceData.getString("device-name");
					} catch (JSONException e) {
						Log(3, "get deviceName", e);
					}
					if(deviceName != null) {
						// commit() writes synchronously under "com-device-name".
						GF.getSavePref(CommanderManage.this).edit().putString("com-device-name", deviceName).commit();
					}
				}
			}
		}
	}
	
	/**
	 * progBar is created in setupProgBar; logoutUID works like dataRequestUID but for the
	 * delete-device request.
	 */
	private ProgressDialog progBar;
	private long logoutUID;
	
	private void logOut() {
		SharedPreferences pref = GF.getSavePref(this);
		String username = pref.getString("com-username", null);
		String auth = pref.getString("com-auth", null);
		String deviceId = ComGF.getDeviceId(this);
		
		// When any credential is missing, the stored credentials are cleared, yet the request
		// below is still built and sent; its null values are left out of the JSON.
		if(username != null && auth != null && deviceId != null) {
			//We have valid data, let's continue
		} else {
			//no credentials
			//just clear the credentials
			CommanderUtil.clearCredentials(this);
		}
		
		Intent i = new Intent(this, HTTPRequestService.class);
		Bundle b = new Bundle();
		
		JSONObject jRequestData = new JSONObject();
		try {
			jRequestData.put("username", username);
			jRequestData.put("auth", auth);
			jRequestData.put("device-id", deviceId);
		} catch (JSONException e) {}
		
		// Stored before the service starts so cancelRequest and the receiver can target this
		// request.
		logoutUID = System.currentTimeMillis();
		b.putLong("com.alienmantech.UID", logoutUID);
		b.putString("com.alienmantech.URL", "https://service.example/mobiledeletedevice");
		b.putString("com.alienmantech.REQUEST_DATA", jRequestData.toString());
		
		i.putExtras(b);
		startService(i);
	}
	
	private void handleLogoutResponse(String response) {
		// Dismissed first so that every outcome below closes the progress dialog.
		progBar.dismiss();
		
		if(response == null) {
			//some kind of HTTP error :(
			Toast.makeText(this, getString(R.string.commander_err_invalid_response), Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jResponse;
			try {
				// A body that fails to parse becomes an empty object. canceled and success then
				// read false and code reads 0, so it reaches the default branch below and shows
				// the unknown error.
				jResponse = new JSONObject(response);
			} catch (JSONException e1) {
				//never mind
				jResponse = new JSONObject();
			}
			
			// A canceled flag is checked before success, so a cancelled request shows only the
			// cancelled message.
			if(jResponse.optBoolean("canceled")) {
				Toast.makeText(this, getString(R.string.commander_err_cancelled), Toast.LENGTH_SHORT).show();
			} else {
				if(jResponse.optBoolean("success") == false) {
					int code = jResponse.optInt("code");
					switch(code) {
						// Code 50 shows no message at all.
						case 50:
							break;
							
						case 51:
							Toast.makeText(this, getString(R.string.commander_err_no_response), Toast.LENGTH_SHORT).show();
							break;
							
						default:
							Toast.makeText(this, getString(R.string.commander_err_unknown), Toast.LENGTH_SHORT).show();
							break;
					}
				} else {
					int code = jResponse.optInt("code");
					switch(code) {
						// Codes 100 and 322 both count as a finished logout: credentials are
						// cleared and the screen closes.
						case 100:
						case 322:
							//Success! clear the username, token and deviceId
							CommanderUtil.clearCredentials(this);
							this.finish();
							break;
							
						// 211 closes the screen the same way but first tells the user that no
						// account exists.
						case 211:
							Toast.makeText(this, getString(R.string.commander_no_account), Toast.LENGTH_SHORT).show();
							//Unable to fix, clear the username, token and deviceId
							CommanderUtil.clearCredentials(this);
							this.finish();
							break;
							
						case 111:
							Toast.makeText(this, getString(R.string.commander_err_no_response), Toast.LENGTH_SHORT).show();
							break;
							
						case 112:
							Toast.makeText(this, getString(R.string.commander_err_invalid_response), Toast.LENGTH_SHORT).show();
							break;
							
						case 122:
							Toast.makeText(this, getString(R.string.commander_err_signature), Toast.LENGTH_SHORT).show();
							break;
							
						case 241:
							Toast.makeText(this, getString(R.string.commander_auth_fail), Toast.LENGTH_SHORT).show();
							break;
							
						default:
							// optString returns an empty string for a missing key, so the length
							// check covers both a missing and a blank message and falls back to
							// the unknown error.
							String msg = jResponse.optString("message");
							if(msg.length() <= 0) {
								msg = getString(R.string.commander_err_unknown);
							}
							Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
							break;
					}
				}
			}
		}
	}
	
	/**
	 * The back key and the Cancel button both call cancel(), which fires the OnCancelListener and
	 * sends the stop broadcast; dismiss() in handleLogoutResponse does not fire it.
	 */
	private void setupProgBar() {
		progBar = new ProgressDialog(this);
		progBar.setMessage(getString(R.string.commander_manage_deleting));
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
	
	/**
	 * Stops only the logout request, since the broadcast carries logoutUID and not dataRequestUID.
	 */
	private void cancelRequest() {
		Intent i = new Intent("com.alienmantech.httpRequest.REQUEST_BROADCAST");
		Bundle b = new Bundle();
		b.putLong("com.alienmantech.UID", logoutUID);
		b.putBoolean("com.alienmantech.REQUEST_STOP", true);
		i.putExtras(b);
		LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}
	
	/**
	 * Handles broadcasts from the HTTPRequestService
	 */
	private BroadcastReceiver mResponseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null) {
				Bundle b = intent.getExtras();
				if(b != null) {
					// The two UID checks are independent, and a broadcast with no RESPONSE key is
					// ignored for either request.
					if(dataRequestUID == b.getLong("com.alienmantech.UID")) {
						if(b.containsKey("com.alienmantech.RESPONSE")) {
							handleFetchDataResponse(b.getString("com.alienmantech.RESPONSE"));
						}
					}
					
					if(logoutUID == b.getLong("com.alienmantech.UID")) {
						if(b.containsKey("com.alienmantech.RESPONSE")) {
							handleLogoutResponse(b.getString("com.alienmantech.RESPONSE"));
						}
					}
				}
			}
		}
	};
	
	/**
	 * Any exception while building or loading the banner sets adView to null so the lifecycle
	 * methods skip it. The emulator is registered as a test device.
	 */
	private void loadAds() {
		try {
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getString(R.string.adModIdBanner));
			
			LinearLayout layout = findViewById(R.id.adView);
			layout.addView(adView);
			
			AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
			
			adView.loadAd(adRequest);
		} catch (Exception e) {
			Log(3, "Unable to load ads", e);
			
			adView = null;
		}
	}
	
	private void Log(String msg) {
		Log(1, msg);
	}
	
	private void Log(int type, String msg) {
		Log(type, msg, null);
	}
	
	/**
	 * The debug preference is read only once, with Consts.debugLoggingEnabledDef as its default,
	 * so changing it while this activity is alive has no effect. The one-argument overload logs at
	 * type 1.
	 */
	private void Log(int type, String msg, Exception e) {
		if(logChecked == false) {
			loggingEnabled = GF.getSavePref(CommanderManage.this).getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
			logChecked = true;
		}
		
		Debug.Log(this, type, className, msg, e, loggingEnabled);
	}
}
