/*
 * Settings screen for auto lock: the user grants or revokes device-admin rights, toggles auto lock
 * and an alert, enters a numeric PIN and picks an alert address. setupUI loads saved values into
 * the views. onClick checks both checkboxes against Util.isPro and DeviceAdmin.isAdmin, and starts
 * PopupDialog or the system add-admin screen with request codes whose results onActivityResult
 * applies. Settings are written only in onPause, through saveSettings, which validates the PIN
 * first. alertAddress is the one value held in a field between these steps.
 */
package com.elritec.wheresmyandroid.menus;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elritec.wheresmyandroid.Consts;
import com.elritec.wheresmyandroid.Debug;
import com.elritec.wheresmyandroid.DeviceAdmin;
import com.elritec.wheresmyandroid.GF;
import com.elritec.wheresmyandroid.PopupDialog;
import com.elritec.wheresmyandroid.R;
import com.elritec.wheresmyandroid.Util;

public class AutoLockMenu extends Activity implements View.OnClickListener {

	private static final String className = "AutoLockMenu";
	/**
	 * Together with loggingEnabled this caches the enable_debug preference so it is read once, on
	 * the first Log call.
	 */
	private boolean logChecked = false;
	private boolean loggingEnabled = false;
	
	/**
	 * Request codes that let onActivityResult tell apart the three startActivityForResult calls.
	 */
	private final static int ADD_ADMIN = 1;
	private final static int REMOVE_ADMIN = 2;
	private final static int ADDRESS_CHANGE = 3;
	
	private TextView deviceAdminTextView, deviceAdminButton;
	private CheckBox autoLockEnableCheckBox, alertEnableCheckBox;
	private EditText lockPinEditText;
	private TextView alertAddressTextView;
	
	/**
	 * Held as a field because it comes from a popup result rather than a view; onResume shows it
	 * and saveSettings stores it.
	 */
	private String alertAddress;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("--onCreate--");
		setContentView(R.layout.menu_auto_lock);
		setupUI();
		// Runs after setupUI because it writes to the views that setupUI looked up.
		updateAdminStatus();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log("--onStart--");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log("--onResume--");
		// keep the soft keyboard hidden
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A null or empty address is shown as "no one". onResume runs after onActivityResult, so a
		// newly chosen address appears here.
		if (alertAddress != null && !alertAddress.equals(""))
			alertAddressTextView.setText(String.format(getString(R.string.auto_lock_alert_address_textview), alertAddress));
		else
			alertAddressTextView.setText(String.format(getString(R.string.auto_lock_alert_address_textview), "no one"));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log("--onPause--");
		// Saving on every pause keeps the settings however the user leaves, including when the
		// popup or the system admin screen is opened over this one.
		saveSettings();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log("--onStop--");
	}
	
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
        Log("onActivityResult");
        switch (request) {
        // Labels are refreshed whatever the result code, since isAdmin reports the real admin
        // state.
        case ADD_ADMIN:
    		Log("ADD_ADMIN");
            updateAdminStatus();
        	break;
        case REMOVE_ADMIN:
        	Log("REMOVE_ADMIN");
    		// Removal happens only when the user confirmed the popup; the auto-lock checkbox is
    		// reset to its default even if removal threw.
    		if (result == RESULT_OK) {
    			Log("RESULT_OK");
    			try {
	        		// remove as device admin
	        		DevicePolicyManager mDPM = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
	        		ComponentName mDeviceAdmin = new ComponentName(this, DeviceAdmin.DeviceAdminWMDReceiver.class);
	        		mDPM.removeActiveAdmin(mDeviceAdmin);
	            	deviceAdminButton.setText(R.string.set_admin);
	            	deviceAdminTextView.setText(R.string.device_admin_text);
	        		findViewById(R.id.auto_lock_menu_device_admin_warning).setVisibility(View.VISIBLE);
    			}
    			catch (Exception e) {
    				Log(4, "Unable to remove app as device admin", e);
    			}
    			autoLockEnableCheckBox.setChecked(Consts.autoLockEnabledDef);
    		}
    		break;
        case ADDRESS_CHANGE:
        	Log("ADDRESS_CHANGE");
    		if (result == RESULT_OK) {
    			Log("RESULT_OK");
    			// The popup returns the text as input_text; it is handed to GF.getPrefEmail only
    			// if it is non-empty and contains "@", but saveSettings stores it either way.
    			Bundle resultBundle = data.getExtras();
    			alertAddress = resultBundle.getString("input_text");
    			if (!alertAddress.equals("") && alertAddress.contains("@"))
    				GF.getPrefEmail(this, alertAddress);
        	}
    		else if (result == RESULT_CANCELED)
    			Log("RESULT_CANCELED");
        	break;
        }
    }
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back finishes and reports the key as handled; any other key returns false, marking it as
        // not handled here.
        boolean result = true;
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	finish();
            	break;
            default:
            	result = false;
                break;
        }
        return result;
    }
    
    private void setupUI() {
        deviceAdminButton = findViewById(R.id.auto_lock_menu_device_admin_button_textview);
        deviceAdminTextView = findViewById(R.id.auto_lock_menu_device_admin_text);
        autoLockEnableCheckBox = findViewById(R.id.auto_lock_menu_enable_checkbox);
        lockPinEditText = findViewById(R.id.auto_lock_menu_pin_edittext);
        alertEnableCheckBox = findViewById(R.id.auto_lock_alert_checkbox);
        alertAddressTextView = findViewById(R.id.auto_lock_alert_address_textview);
        
        // attach listeners
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.auto_lock_menu_device_admin_button).setOnClickListener(this);
        autoLockEnableCheckBox.setOnClickListener(this);
        alertEnableCheckBox.setOnClickListener(this);
        findViewById(R.id.auto_lock_alert_address_button).setOnClickListener(this);
        
        // get saved preferences
        SharedPreferences pref = GF.getSavePref(this);
        // With no saved address, alertAddress falls back to the value GF.getPrefEmail returns for
        // a null argument.
        autoLockEnableCheckBox.setChecked(pref.getBoolean("auto_lock_enabled", Consts.autoLockEnabledDef));
        lockPinEditText.setText(pref.getString("auto_lock_pin", ""));
        alertEnableCheckBox.setChecked(pref.getBoolean("auto_lock_alert_enabled", false));
        alertAddress = pref.getString("auto_lock_alert_address", GF.getPrefEmail(this, null));
    }

	@Override
	public void onClick(View v) {
		Intent i;
		Bundle b;
        switch (v.getId()) {
        case R.id.back_button:
        	finish();
        	break;
        
        case R.id.auto_lock_menu_device_admin_button:
        	Log("deviceAdminButton");
			// When already admin, a yes/no popup comes first; the actual removal waits for the
			// REMOVE_ADMIN result.
			if (DeviceAdmin.isAdmin(this)) {
				i = new Intent(this, PopupDialog.class);
				b = new Bundle();
				b.putString("text", getString(R.string.admin_receiver_status_disable_warning));
				b.putInt("type", PopupDialog.TYPE_YES_NO);
				b.putString("positive_button", getString(R.string.yes));
				b.putString("negative_button", getString(R.string.no));
				i.putExtras(b);
				startActivityForResult(i, REMOVE_ADMIN);
			}
			else {
				// Granting admin requires pro; without it the auto-lock checkbox is reset to its
				// default.
				if (Util.isPro(this)) {
					// Launch the activity to have the user enable our admin.
					ComponentName mDeviceAdmin = new ComponentName(this, DeviceAdmin.DeviceAdminWMDReceiver.class);
					i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
					i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdmin);
					i.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.admin_app_summary));
					
					startActivityForResult(i, ADD_ADMIN);
				}
				else {
					Toast.makeText(this, getString(R.string.need_pro_message), Toast.LENGTH_SHORT).show();
					autoLockEnableCheckBox.setChecked(Consts.autoLockEnabledDef);
				}
			}
			break;
			
		case R.id.auto_lock_menu_enable_checkbox:
			// The click arrives after the box has toggled; without pro or admin rights it is set
			// back to its default with a toast.
			if (Util.isPro(this)) {
				if (!DeviceAdmin.isAdmin(this)) {
					Toast.makeText(this, getString(R.string.need_admin_toast), Toast.LENGTH_SHORT).show();
					autoLockEnableCheckBox.setChecked(Consts.autoLockEnabledDef);
				}
			}
			else {
				Toast.makeText(this, getString(R.string.need_pro_message), Toast.LENGTH_SHORT).show();
				autoLockEnableCheckBox.setChecked(Consts.autoLockEnabledDef);
			}
			break;
			
		case R.id.auto_lock_alert_checkbox:
			// Same rule as the auto-lock box, but the alert box is forced to false.
			if (Util.isPro(this)) {
				if (!DeviceAdmin.isAdmin(this)) {
					Toast.makeText(this, getString(R.string.need_admin_toast), Toast.LENGTH_SHORT).show();
					alertEnableCheckBox.setChecked(false);
				}
			}
			else {
				Toast.makeText(this, getString(R.string.need_pro_message), Toast.LENGTH_SHORT).show();
				alertEnableCheckBox.setChecked(false);
			}
			break;
			
		case R.id.auto_lock_alert_address_button:
			// The popup is prefilled with the current address, and the result returns under
			// ADDRESS_CHANGE.
			i = new Intent(this, PopupDialog.class);
			b = new Bundle();
			b.putString("text", getString(R.string.auto_lock_alert_address_desc));
			b.putInt("type", PopupDialog.TYPE_TEXT_INPUT);
			b.putString("default_text", alertAddress);
			b.putString("positive_button", getString(R.string.ok));
			b.putString("negative_button", getString(R.string.cancel));
			i.putExtras(b);
			startActivityForResult(i, ADDRESS_CHANGE);
			break;
        }
    }
	
	/**
	 * Button text, description and warning visibility all follow DeviceAdmin.isAdmin.
	 */
	private void updateAdminStatus() {
		if (DeviceAdmin.isAdmin(this)) {
			deviceAdminButton.setText(R.string.is_set_admin);
			deviceAdminTextView.setText(R.string.is_device_admin_text);
			findViewById(R.id.auto_lock_menu_device_admin_warning).setVisibility(View.GONE);
		}
		else {
			deviceAdminButton.setText(R.string.set_admin);
			deviceAdminTextView.setText(R.string.device_admin_text);
			findViewById(R.id.auto_lock_menu_device_admin_warning).setVisibility(View.VISIBLE);
		}
	}
	
	private void saveSettings() {
		Log("saveSettings");
		
		// When enabled, the PIN must have at least four characters and no letters or symbols; a
		// failure disables auto lock and clears the PIN. For "123" the length check clears it and
		// the not-saved toast follows.
		boolean enabled = autoLockEnableCheckBox.isChecked();
		String pin = lockPinEditText.getText().toString();
		
		// make sure the pin is valid
		if (enabled) {
			if (pin.length() < 4) {
				Toast.makeText(this, getString(R.string.lock_pin_error_short), Toast.LENGTH_SHORT).show();
				enabled = false;
        		pin = "";
			}
			if (GF.containsLetters(pin) || GF.containsSymbols(pin)) {
				Toast.makeText(this, getString(R.string.lock_pin_error_num), Toast.LENGTH_SHORT).show();
				enabled = false;
        		pin = "";
			}
			if (pin.equals("")) {
				Toast.makeText(this, getString(R.string.lock_pin_not_saved), Toast.LENGTH_SHORT).show();
			}
		}
		else {
			// A disabled lock always stores an empty PIN.
			pin = "";
		}
		
		// The alert flag and address are stored as they stand, without validation; commit writes
		// synchronously.
		GF.getSavePref(this).edit()
			.putBoolean("auto_lock_enabled", enabled)
			.putString("auto_lock_pin", pin)
			.putBoolean("auto_lock_alert_enabled", alertEnableCheckBox.isChecked())
			.putString("auto_lock_alert_address", alertAddress)
			.commit();
	}
	
	/**
	 * Convenience overload that logs with type 1 and no exception.
	 */
	private void Log(String message) {
		Log(1, message);
	}
	
	private void Log(int type, String message) {
		Log(type, message, null);
	}
	
	private void Log(int type, String message, Exception e) {
		if (!logChecked) {
			loggingEnabled = GF.getSavePref(this).getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
			logChecked = true;
		}
		Debug.Log(this, type, className, message, e, loggingEnabled);
	}
}
