/*
 * Routing screen that picks the Commander screen to open and then closes itself. It needs SDK 9 or
 * later and Google Play Services. When both are present, it requests a push token if none is
 * stored. It then opens CommanderLogin, CommanderAddDevice or CommanderManage, based on the
 * is_logged_in and is_device_reg preferences. onPause finishes it in every case, so it never stays
 * on the back stack.
 */
package com.elritec.wheresmyandroid;

import app.account.CommanderUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class CommanderMainMenu extends Activity {
	private final static String className = "CommanderMainMenu";
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private boolean logChecked = false;
	private boolean loggingEnabled = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("onCreate");
		
		if (Build.VERSION.SDK_INT < 9) { //GCM not supported
			Toast.makeText(this, this.getString(R.string.commander_not_supported), Toast.LENGTH_SHORT).show();
			this.finish();
		} else {
			// When Play Services are unavailable, onCreate does not finish here; onPause does it
			// once the user leaves.
			if (checkPlayServices()) {
				Context context = getApplicationContext();
				String gcmId = CommanderUtil.getGcmId(context);
				// An empty token triggers a refresh, and routing continues without waiting for it.
				if(gcmId.isEmpty()){
					CommanderUtil.refreshFcmToken(context);
				}
				
				// is_logged_in is set by CommanderLogin and is_device_reg by CommanderAddDevice,
				// so a fully set-up user lands on CommanderManage.
				if(GF.getSavePref(this).getBoolean("is_logged_in", false)){ //Logged in
					if(GF.getSavePref(this).getBoolean("is_device_reg", false)){ //registered
						startActivity(new Intent(this, CommanderManage.class));
					} else { //NOT registered
						startActivity(new Intent(this, CommanderAddDevice.class));
					}
				} else { //NOT logged in
					startActivity(new Intent(this, CommanderLogin.class));
				}
				this.finish();
			}
		}
	}
	@Override
	public void onPause(){
		super.onPause();
		Log("onPause()");
		this.finish();
	}

	//Checks if Google Play Services is available on device
	private boolean checkPlayServices() {
		boolean supported = false;
		// Returns true only for SUCCESS. A recoverable error shows Google's resolution dialog with
		// request code 9000; any other error only shows a toast.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode == ConnectionResult.SUCCESS) {
			supported = true;
		} else {
			Log(3, "This device is not supported for Google Play services.");
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log(3, "This device really is not supported for Google Play services.");
				Toast.makeText(this, this.getString(R.string.commander_not_supported), Toast.LENGTH_SHORT).show();
			}
		}
		return supported;
	}

	private void Log(String message){
		Log(1, message);
	}
	private void Log(int level, String message){
		Log(level, message, null);
	}
	private void Log(int level, String message, Exception e){
		if(!logChecked){
			loggingEnabled = GF.getSavePref(this).getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
			logChecked = true;
		}
		Debug.Log(this, level, className, message, e, loggingEnabled);
	}

}
