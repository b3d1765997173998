/*
 * Runs the upgrade screen for the one-time in-app purchase of the wmdpro001 item, and records
 * ownership in saved preferences. onCreate shows a progress dialog, creates an IabHelper and
 * starts its asynchronous setup. On success the setup callback queries inventory; that listener
 * unlocks and finishes when a verified purchase already exists, or just dismisses the dialog so
 * the user can choose. The yes button launches the purchase flow, whose result returns through
 * onActivityResult into the helper and then to mPurchaseFinishedListener. unlockProFeature and
 * lockProFeature write the version and nag_count preferences, then report the pro state for a
 * registered device through HTTPRequestService.
 */
package com.elritec.wheresmyandroid.billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elritec.wheresmyandroid.Consts;
import com.elritec.wheresmyandroid.Debug;
import com.elritec.wheresmyandroid.GF;
import com.elritec.wheresmyandroid.HTTPRequestService;
import com.elritec.wheresmyandroid.PopupDialog;
import com.elritec.wheresmyandroid.R;
import com.elritec.wheresmyandroid.Util;
import com.alienmantech.commander.ComGF;

import org.json.JSONException;
import org.json.JSONObject;

public class GoProActivity extends Activity {
	/**
	 * Tag passed to Debug.Log with every message from this activity.
	 */
	private static final String className = "GoProActivity";
	private Context mContext;
	private ProgressDialog progressDialog;
	
	/**
	 * Created in onCreate and disposed in onDestroy; initProPurchase and onActivityResult
	 * dereference it, so they rely on onCreate having created it.
	 */
	IabHelper mHelper;
	/**
	 * Request code handed to launchPurchaseFlow; the helper matches it when onActivityResult
	 * forwards the purchase screen's result.
	 */
	static final int RC_REQUEST = 10001;
	
	/**
	 * Together with loggingEnabled this caches the enable_debug preference, so it is read once per
	 * instance, on the first Log call.
	 */
	private boolean logChecked = false;
	private boolean loggingEnabled = false;
	
	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        	Log("Query inventory finished.");
        	
            // Response 6 gets the no-data toast and any other code the generic billing error; the
            // dialog is dismissed but the activity stays open.
            if (result.isFailure()) {
            	Log(4, "Failed to query inventory: " + result);
            	switch (result.getResponse()) {
        		case 6:
        			Toast.makeText(mContext, getString(R.string.go_pro_no_data), Toast.LENGTH_SHORT).show();
        			break;
        		default:
        			Toast.makeText(mContext, getString(R.string.go_pro_error_billing), Toast.LENGTH_SHORT).show();
        			break;
        		}
            	progressDialog.dismiss();
                return;
            }

            Log("Query inventory was successful.");
            
            // Do we have the premium upgrade?
            Purchase premiumPurchase = inventory.getPurchase("wmdpro001");
            // A purchase counts only if it exists and its developer payload passes
            // BillingUtil.verifyDeveloperPayload; one that fails is treated as not owned and the
            // screen stays open.
            boolean isPremium = (premiumPurchase != null && BillingUtil.verifyDeveloperPayload(premiumPurchase));
            Log("User is " + (isPremium ? "PREMIUM" : "NOT PREMIUM"));
            
            // There is no return here, so after finish the dialog dismiss below still runs and
            // closes the dialog before the activity goes away.
            if (isPremium) {
            	unlockProFeature(mContext);
            	Toast.makeText(mContext, getString(R.string.go_pro_unlocked), Toast.LENGTH_SHORT).show();
        		setResult(RESULT_OK);
        		finish();
            }

            Log("Initial inventory query finished.");
            progressDialog.dismiss();
        }
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
        	Log("Purchase finished: " + result + ", purchase: " + purchase);

            // Response 7 is handled like a success (unlock, RESULT_OK, finish); every other
            // failure only shows a toast and leaves the screen open for another try.
            if (result.isFailure()) {
            	Log(4, "Error purchasing: " + result);
            	switch (result.getResponse()) {
        		case 7:
        			// item already owned
        			unlockProFeature(mContext);
        			Toast.makeText(mContext, getString(R.string.go_pro_already_own), Toast.LENGTH_SHORT).show();
        			setResult(RESULT_OK);
        			finish();
        			break;
        		default:
        			Toast.makeText(mContext, getString(R.string.go_pro_error_purchase), Toast.LENGTH_SHORT).show();
        			break;
        		}
                return;
            }      
            else if (!BillingUtil.verifyDeveloperPayload(purchase)) {
            	Log("Error purchasing. Authenticity verification failed.");
            	Toast.makeText(mContext, getString(R.string.go_pro_error_billing), Toast.LENGTH_SHORT).show();
                return;
            }

            Log("Purchase successful.");
            
            // Only the wmdpro001 SKU is acted on; the thank-you popup is started before finish, so
            // it remains on screen once this activity closes.
            if (purchase.getSku().equals("wmdpro001")) {
            	Log("Purchase is premium upgrade. Congratulating user.");
            	Intent i = new Intent(mContext, PopupDialog.class);
    			Bundle b = new Bundle();
    			b.putString("text", getString(R.string.thanks_pro_message));
    			b.putInt("type", PopupDialog.TYPE_MESSAGE);
    			b.putString("positive_button", getString(R.string.thanks_pro));
    			i.putExtras(b);
    			startActivity(i);
            	unlockProFeature(mContext);
        		setResult(RESULT_OK);
        		finish();
            }
        }
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_pro);
		mContext = this;
		setupUI();
		SharedPreferences pref = GF.getSavePref(mContext);
		// Each opening of this screen sets nag_count to 4, the same value lockProFeature writes;
		// unlockProFeature later sets it to 0.
		pref.edit().putInt("nag_count", 4).commit();
		
		try {
	        progressDialog = new ProgressDialog(mContext);
	        progressDialog.setMessage(getString(R.string.go_pro_checking));
	        // Cancelable, so the user can dismiss the checking dialog without stopping setup or
	        // the inventory query.
	        progressDialog.setCancelable(true);
	        progressDialog.show();
	        
			Log("Creating IAB helper.");
	        mHelper = new IabHelper(mContext, BillingUtil.getKey());

	        // debug logging of the billing helper stays off
	        mHelper.enableDebugLogging(false);

	        // Start setup. This is asynchronous and the specified listener
	        // will be called once setup completes.
	        Log("Starting setup.");
	        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	            public void onIabSetupFinished(IabResult result) {
	            	Log("Setup finished.");

	                // Setup failure ends the screen, since no purchase can be made;
	                // billing-unavailable gets its own toast, other codes the generic one.
	                if (!result.isSuccess()) {
	                    // Oh noes, there was a problem.
	                    Log(3, "Problem setting up in-app billing: " + result);
	                    Log("Response: " + result.getResponse());
	                    Log("Response: " + result.getMessage());
	                    int resp = result.getResponse();
	                    
	                    switch (resp) {
	                    case IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
	                    	Toast.makeText(mContext, getString(R.string.go_pro_no_billing), Toast.LENGTH_SHORT).show();
	                    	break;
	                    default:
	                    	Toast.makeText(mContext, getString(R.string.go_pro_error_billing), Toast.LENGTH_SHORT).show();
	                    	break;
	                    }
	                    
	                    progressDialog.dismiss();
	                    
	                    finish();
	                    return;
	                }

	                // IAB is fully set up. Stage 1: Check which subscriptions/IAP we have
	                Log("Setup successful. Querying inventory.");
	                // An IllegalStateException from the query is logged and the activity stays
	                // open.
	                try {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} 
	                catch (IllegalStateException e) {
						Log(4, "Unable to query inventory.", e);
					}
	            }
	        });
		}
		catch (Exception e) {
			// Covers exceptions from creating the dialog or helper or starting setup;
			// progressDialog can still be null if its constructor threw, hence the check.
			Log(4, "Unable to start billing helper.", e);
			if (progressDialog != null)
				progressDialog.dismiss();
			Toast.makeText(mContext, getString(R.string.go_pro_error_billing), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log("onActivityResult(" + requestCode + "," + resultCode + "," + data);
    	// The helper consumes results it recognizes, calling mPurchaseFinishedListener for the
    	// RC_REQUEST flow; anything else falls through to the superclass.
    	if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
        	Log("onActivityResult handled by IABUtil.");
        }
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// destroy the IabHelper
		Log("Destroying helper.");
        try {
        	// The null check covers onCreate failing before the helper was created; any exception
        	// from dispose is logged and not rethrown.
        	if (mHelper != null) {
            	mHelper.dispose();
            }
            mHelper = null;
        } catch (Exception e) {
        	Log(4, "Error disposing of helper", e);
        }
	}
	
	/**
	 * A fresh payload is created for each launch; the purchase listener later checks it with
	 * verifyDeveloperPayload.
	 */
	private void initProPurchase() {
		String payload = BillingUtil.createDeveloperPayload();
		// launch the pro purchase UI flow.
		mHelper.launchPurchaseFlow(this, "wmdpro001", RC_REQUEST, mPurchaseFinishedListener, payload);
	}
	
	private void setupUI() {
        findViewById(R.id.go_pro_yes_button).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    	// purchase the go pro upgrade
		    	Log("Upgrade button clicked; launching purchase flow for upgrade.");
		        initProPurchase();
		    }
		});
        
        findViewById(R.id.go_pro_no_button).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    	// close the activity
		    	finish();
		    }
		});
    }
	
	/**
	 * Static so other components can call it with any Context; commit writes synchronously, so the
	 * preferences are stored before updateDevice reads them.
	 */
	public static void unlockProFeature(Context context) {
		SharedPreferences pref = GF.getSavePref(context);
		pref.edit().putInt("version", 1)
				   .putInt("nag_count", 0).commit();
		updateDevice(context);
	}
	
	/**
	 * Mirror of unlockProFeature: version 0 and nag_count 4, then the same device update.
	 */
	public static void lockProFeature(Context context) {
		SharedPreferences pref = GF.getSavePref(context);
		pref.edit().putInt("version", 0)
				   .putInt("nag_count", 4).commit();
		updateDevice(context);
	}
	
	/**
	 * Acts only when is_device_reg is true. Non-empty username and auth send the current
	 * Util.isPro value; otherwise is_logged_in is set to false and nothing is sent.
	 */
	private static void updateDevice(Context context) {
		SharedPreferences pref = GF.getSavePref(context);
		if (pref.getBoolean("is_device_reg", false)) {
			String username = pref.getString("com-username", null);
			String auth = pref.getString("com-auth", null);
			String deviceId = ComGF.getDeviceId(context);
			if (username != null && auth != null && username.length() > 0 && auth.length() > 0)
				makeRequest(context, username, auth, deviceId, Boolean.toString(Util.isPro(context)));
			else {
				pref.edit().putBoolean("is_logged_in", false).commit();
			}
		}
	}
	
	/**
	 * Packs the four fields into a JSON body and passes it with the target URL as extras to
	 * HTTPRequestService; the request is made by that service, not here. pro arrives as "true" or
	 * "false" from Boolean.toString.
	 */
	private static void makeRequest(Context context, String username, String auth, String deviceId, String pro) {
		Intent i = new Intent(context, HTTPRequestService.class);
		Bundle b = new Bundle();
		JSONObject jRequestData = new JSONObject();
		try {
			jRequestData.put("username", username);
			jRequestData.put("auth", auth); 
			jRequestData.put("device-id", deviceId);
			jRequestData.put("pro", pro);
		}
		catch (JSONException e) { }
		
		b.putString("com.alienmantech.URL", "https://device-registry.example/mobileadddevice");
		b.putString("com.alienmantech.REQUEST_DATA", jRequestData.toString());
		i.putExtras(b);
		context.startService(i);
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
	
	/**
	 * loggingEnabled is passed to Debug.Log on every call.
	 */
	private void Log(int type, String message, Exception e) {
		if (!logChecked) {
			loggingEnabled = GF.getSavePref(this).getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
			logChecked = true;
		}
		Debug.Log(this, type, className, message, e, loggingEnabled);
	}
}
