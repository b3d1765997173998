package com.elritec.wheresmyandroid;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import app.database.schema.FlagDefaults;

import com.elritec.wheresmyandroid.features.CameraService;
import com.elritec.wheresmyandroid.features.GPSLocation;
import com.elritec.wheresmyandroid.features.Lock;
import com.elritec.wheresmyandroid.features.RingService;
import com.elritec.wheresmyandroid.features.WipeService;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSEmailHandlerService extends Service {

	// Bundle constants
	public static final String BUNDLE_FROM = "FROM";
	public static final String BUNDLE_MESSAGE = "MESSAGE";
	// A Commander command: MESSAGE names it (see commanderCommand), PIN is the lock's PIN
	public static final String BUNDLE_PIN = "PIN";

	// Other constants
	private static final String className = "SMSEmailHandlerService";

	// Members
	private String from;
	private String message;
	private String ringAttWord;
	private String gpsAttWord;
	private String camAttWordBack;
	private String camAttWordFront;
	private String lockAttentionWord;
	private String unlockAttentionWord;
	private String wipeAttentionWord;
	private Boolean remoteWipeCard;
	private Boolean remoteWipeDevice;
	private boolean logChecked = false;
	private boolean loggingEnabled = false;
	private Boolean remoteWipeStageOne = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate();
	}

	// handle intent sent to service
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log("--onStartCommand--");

		// load settings
		loadSettings();

		// get data from intent
		Bundle bundle = intent.getExtras();
		from = bundle.getString(BUNDLE_FROM);
		message = bundle.getString(BUNDLE_MESSAGE);

		Log(2, "Email From: " + from + "\n - Email Message: " + message);

		// make sure we don't have null objects
		if (from == null || message == null) {
			Log("from or message is null");
		} else if (from.equals("Commander")) {
			commanderCommand(message, bundle.getString(BUNDLE_PIN));
		} else {
			Log("we can continue");

			// trim any leading or trailing whitespace
			String trimmedMessage = GF.trimText(message);
			// The words are reloaded by loadSettings on every start, so they must be trimmed again
			// each time to compare against the trimmed message.
			ringAttWord = GF.trimText(ringAttWord);
			gpsAttWord = GF.trimText(gpsAttWord);
			camAttWordBack = GF.trimText(camAttWordBack);
			camAttWordFront = GF.trimText(camAttWordFront);
			lockAttentionWord = GF.trimText(lockAttentionWord);
			unlockAttentionWord = GF.trimText(unlockAttentionWord);
			wipeAttentionWord = GF.trimText(wipeAttentionWord);

			// check attention word
			checkAttWord(trimmedMessage);
		}

		// non sticky so the service will not get restarted
		stopThisService();
		return Service.START_NOT_STICKY;
	}

	// check incoming message string to see if it contains the attention word
	private void checkAttWord(String trimmedMessage) {
		Log("checkAttWord");

		// check to see if wmd-email header has been passed, if so try to pull
		// from out of the json object
		if (message.contains("wmd-email")) {
			try {
				int startOfJSON = message.indexOf("{");
				int endOfJSON = message.indexOf("}");
				String jsonMessage = message.substring(startOfJSON, endOfJSON + 1);
				Log(0, "json message: " + jsonMessage);
				JSONObject json = new JSONObject(jsonMessage);
				from = json.getString("email");
			} catch (JSONException e) {
				Log(4, "Failed to parse JSON", e);
			} catch (Exception e) {
				Log(4, "Failed unknown exception", e);
			}
		}

		// check to see if the message contains any attention word
		if (trimmedMessage.contains("wmdinstalled")) {
			Log("Message equals respond string");
			Analytics.Event("feature_used", "sms_email_action",
					"installed_request", null);
			// This reply goes to any sender and is checked before every enable setting.
			GF.sendMessage(this, from, getString(R.string.responding_message));
		} else if (trimmedMessage.contains(ringAttWord)) {
			Log("Message equals ring attention word");
			ringFeature(from);
		} else if (trimmedMessage.contains(gpsAttWord)) {
			Log("Message equals GPS attention word");
			gpsFeature(from);
		} else if (trimmedMessage.contains(camAttWordBack)) {
			Log("Message equals camera back attention word");
			cameraBackFeature(from);
		} else if (trimmedMessage.contains(camAttWordFront)) {
			Log("Message equals camera front attention word");
			cameraFrontFeature(from);
		} else if (trimmedMessage.contains(lockAttentionWord)) {
			Log("Message equals remote lock attention word");
			lockFeature(from, trimmedMessage);
		} else if (trimmedMessage.contains(unlockAttentionWord)) {
			Log("Message equals unlock attention word");
			unlockFeature(from);
		} else if (trimmedMessage.contains(wipeAttentionWord)) {
			// remote wipe stage one
			Log("got remote wipe stage one attention word");
			wipeFeature(from, message);
		} else if (trimmedMessage.contains(GF.trimText(getString(R.string.attention_word_default_wipe_confirm)))) {
			Log("confirm wipe att word");
			confirmWipeFeature(from);
		} else if (trimmedMessage.contains(getString(R.string.attention_word_default_wipe_cancel))) {
			Log("remote wipe cancel word");
			// remote wipe second
			cancelWipeFeature(from);
		} else {
			Log("Message does NOT equal anything relevant");
		}
	}

	// a command from Commander names the feature that an attention word would start
	private void commanderCommand(String command, String pin) {
		// Commander commands match exact names, untrimmed. The lock word reaching lockFeature here
		// is untrimmed, but lockFeature searches for that same field, so the PIN offset still
		// lines up.
		Log("Commander command: " + command);
		// This must run after loadSettings, which fills both wipe fields. Clearing them here lasts
		// only for this start and is not saved, so the next loadSettings restores them.
		if (!GF.getSavePref(this).getBoolean("remote_wipe_enabled_commander", FlagDefaults.REMOTE_WIPE_ENABLED_COMMANDER)) {
			// wiping from Commander is off: no wipe option counts for it
			remoteWipeDevice = remoteWipeCard = false;
		}
		if (command.equals("ring")) {
			ringFeature(from);
		} else if (command.equals("locate")) {
			gpsFeature(from);
		} else if (command.equals("camera_back")) {
			cameraBackFeature(from);
		} else if (command.equals("camera_front")) {
			cameraFrontFeature(from);
		} else if (command.equals("lock")) {
			// the PIN follows the lock word, as in a text
			lockFeature(from, lockAttentionWord + " " + (pin == null ? "" : pin));
		} else if (command.equals("unlock")) {
			unlockFeature(from);
		} else if (command.equals("wipe")) {
			wipeFeature(from, message);
		} else if (command.equals("wipe_confirm")) {
			confirmWipeFeature(from);
		} else if (command.equals("wipe_cancel")) {
			cancelWipeFeature(from);
		} else {
			Log("Commander command not known");
		}
	}

	// the switch that allows a feature: Commander's own for a Commander command, else the one for texts
	private boolean allowed(String from, String key, boolean def, String commanderKey, boolean commanderDef) {
		SharedPreferences pref = GF.getSavePref(this);
		// Commander is identified only by from being exactly "Commander". Its switches and
		// defaults are independent of the ones for texts.
		return from.equals("Commander") ? pref.getBoolean(commanderKey, commanderDef) : pref.getBoolean(key, def);
	}

	// ring the phone -> from = email address, we need to pass this to the ring
	// service so it knows who to respond to
	private void ringFeature(String from) {
		Analytics.Event("feature_used", "sms_email_action",
				"ring_request", null);
		GF.logMessage(this, "Ring attention word from - " + from);
		SharedPreferences pref = GF.getSavePref(this);
		// create intent to start ring service
		Intent i = new Intent(this, RingService.class);
		Bundle b = new Bundle();
		b.putString("com.alienmantech.RingService.FROM", from);
		b.putInt("com.alienmantech.RingService.OPTIONS", 1);
		b.putInt("com.alienmantech.DURATION", pref.getInt("ring_time", 120));
		b.putInt("com.alienmantech.VOLUME", 100);
		b.putBoolean("com.alienmantech.RING", pref.getBoolean("enable_ring", Consts.ringEnableRingDef));
		b.putBoolean("com.alienmantech.SIREN", pref.getBoolean("enable_white_noise", Consts.ringEnableNoiseDef));
		b.putBoolean("com.alienmantech.VIBRATE", pref.getBoolean("enable_vibrate", Consts.ringEnableVibDef));
		b.putBoolean("com.alienmantech.FLASH", pref.getBoolean("enable_camera_flash", Consts.ringEnableCameraFlashDef));
		i.putExtras(b);

		// start service
		startService(i);
	}

	// start gps location service -> from = email address, we pass this to the
	// service so it knows who to respond to
	private void gpsFeature(String from) {
		GF.logMessage(this, "GPS attention word from - " + from);
		SharedPreferences pref = GF.getSavePref(this);
		// check if gps is enabled
		if (!pref.getBoolean("enable_gps", Consts.gpsEnableDef)) {
			// gps is disabled
			GF.logMessage(this, getString(R.string.gps_is_disabled));
			GF.sendMessage(this, from, getString(R.string.gps_is_disabled));
		} else {
			Analytics.Event("feature_used", "sms_email_action",
					"gps_high_request", null);

			// setup intent to hand off to service
			Intent i = new Intent(this, GPSLocation.class);
			Bundle b = new Bundle();
			b.putString("com.alienmantech.GPSLocation.FROM", from);
			b.putInt("com.alienmantech.GPSLocation.OPTIONS", 1);
			i.putExtras(b);

			// send intent to service
			startService(i);

			// respond that gps tracking is starting up
			if (pref.getBoolean("enable_first_gps_response", Consts.gpsFirstResponseDef)) {
				GF.sendMessage(this, from, getString(R.string.gps_starting));
			}
		}
	}

	// start camera service -> from = email address, we need this to pass on to
	// the camera service so it knows who to respond to
	private void cameraBackFeature(String from) {
		GF.logMessage(this, "Camera attention word from - " + from);
		if (!Util.isPro(this)) {
			// only send message if pro is not installed
			GF.sendMessage(this, from, getString(R.string.need_pro_message));
		} else if (!allowed(from, "enable_cam", Consts.camEnabledSmsDef, "cam_enabled_commander", FlagDefaults.CAM_ENABLED_COMMANDER)) {
			// starting camera is disabled, inform user of this
			GF.logMessage(this, getString(R.string.cam_is_disabled));
			GF.sendMessage(this, from, getString(R.string.cam_is_disabled));
		} else {
			// camera enabled
			Analytics.Event("feature_used", "sms_email_action",
					"camera_back_request", null);

			Intent i = new Intent(this, CameraService.class);
			Bundle b = new Bundle();
			b.putString("FROM", from);
			// 1 asks for the back camera, and the front-camera path below uses 2.
			b.putInt("CAM_FACING", 1);
			i.putExtras(b);
			// The camera is started with startActivity from a Service context, which requires
			// FLAG_ACTIVITY_NEW_TASK or the platform throws.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
		}
	}

	// start camera service -> from = email address, we need this to pass on to
	// the camera service so it knows who to respond to
	private void cameraFrontFeature(String from) {
		GF.logMessage(this, "Camera attention word from - " + from);
		if (!Util.isPro(this)) {
			// if pro is false, send text alert
			GF.sendMessage(this, from, getString(R.string.need_pro_message));
		} else if (!allowed(from, "enable_cam", Consts.camEnabledSmsDef, "cam_enabled_commander", FlagDefaults.CAM_ENABLED_COMMANDER)) {
			// starting camera is disabled, inform user of this
			GF.logMessage(this, getString(R.string.cam_is_disabled));
			GF.sendMessage(this, from, getString(R.string.cam_is_disabled));
		} else {
			// camera enabled
			Analytics.Event("feature_used", "sms_email_action",
					"camera_front_request", null);

			Intent i = new Intent(this, CameraService.class);
			Bundle b = new Bundle();
			b.putString("FROM", from);
			b.putInt("CAM_FACING", 2);
			i.putExtras(b);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
		}
	}

	// start lock service -> from = email address, we need this to pass on to
	// the lock service so it knows who to respond to
	private void lockFeature(String from, String message) {
		GF.logMessage(this, "Lock attention word from - " + from);

		// check if pro version is enabled
		if (!Util.isPro(this)) {
			// nope, send name of pro app that is required
			GF.sendMessage(this, from, getString(R.string.need_pro_message));
		} else {
			// pro enabled, check to see if locking is enabled
			if (!allowed(from, "remote_lock_enabled", Consts.lockEnabledSmsDef, "remote_lock_enabled_commander", false)) {
				// nope not enabled, send message to user saying it's not
				// enabled
				GF.logMessage(this, getString(R.string.lock_is_disabled));
				GF.sendMessage(this, from, getString(R.string.lock_is_disabled));
			} else {
				Analytics.Event("feature_used", "sms_email_action",
						"lock_request", null);

				Log(0, "message at this point: " + message);

				// strip out pin
				int attWordLocation = message.indexOf(lockAttentionWord);
				String tempPin = message.substring(attWordLocation + lockAttentionWord.length());
				tempPin = tempPin.trim();

				if (tempPin.length() > 6) {
					tempPin = tempPin.substring(0, 6);
				}

				Log(0, "pin has been stripped:" + tempPin);

				Lock.startLock(this, from, tempPin, true);
			}
		}
	}

	// start lock service -> from = email address, we need this to pass on to
	// the lock service so it knows who to respond to
	private void unlockFeature(String from) {
		GF.logMessage(this, "Unlock attention word from - " + from);
		// check if pro version is enabled
		if (!Util.isPro(this)) {
			// nope, send name of pro app that is required
			GF.sendMessage(this, from, getString(R.string.need_pro_message));
		} else {
			// pro enabled, check to see if locking is enabled
			if (!allowed(from, "remote_lock_enabled", Consts.lockEnabledSmsDef, "remote_lock_enabled_commander", false)) {
				// nope not enabled, send message to user saying it's not
				// enabled
				GF.logMessage(this, getString(R.string.lock_is_disabled));
				GF.sendMessage(this, from, getString(R.string.lock_is_disabled));
			} else {
				Analytics.Event("feature_used", "sms_email_action",
						"unlock_request", null);
				// A null PIN tells Lock to unlock rather than lock.
				Lock.startLock(this, from, null, true);
			}
		}
	}

	// handle remote wipe first stage
	private void wipeFeature(String from, String message) {
		GF.logMessage(this, "Wipe attention word from - " + from);

		// check if pro app is installed
		if (!Util.isPro(this)) {
			// nope, send the name of the pro app
			GF.sendMessage(this, from, getString(R.string.need_pro_message));
		} else if (!remoteWipeDevice && !remoteWipeCard) {
			// no wipe options selected so let user know
			// this, and then return
			GF.logMessage(this, getString(R.string.wipe_is_disabled));
			GF.sendMessage(this, from, getString(R.string.wipe_is_disabled));
		} else {
			// set our flag that wipe stage one has started, this will be
			// needed for the second stage of the wipe so
			// we know where we are at.
			GF.getSavePref(this).edit().putBoolean("remote_wipe_stage_one", true)
					.commit();

			if (remoteWipeDevice && remoteWipeCard) {
				Log("wipe both");
				Analytics.Event("feature_used", "sms_email_action",
						"wipe_device_request", null);
				Analytics.Event("feature_used", "sms_email_action",
						"wipe_sd_request", null);

				// send sms verification that we need to wipe the sd card and
				// device
				GF.sendMessage(
						this,
						from,
						String.format(
								getString(R.string.wipe_confirm_sms_both),
								getString(R.string.attention_word_default_wipe_confirm),
								getString(R.string.attention_word_default_wipe_cancel)));
			} else if (remoteWipeDevice) {
				Log("wipe device only");
				Analytics.Event("feature_used", "sms_email_action",
						"wipe_device_request", null);

				// send sms verification that we need to wipe the device only
				GF.sendMessage(
						this,
						from,
						String.format(
								getString(R.string.wipe_confirm_sms_device),
								getString(R.string.attention_word_default_wipe_confirm),
								getString(R.string.attention_word_default_wipe_cancel)));
			} else if (remoteWipeCard) {
				Log("wipe sd card only");
				Analytics.Event("feature_used", "sms_email_action",
						"wipe_sd_request", null);

				// send sms verification that we need to wipe the sd card only
				GF.sendMessage(
						this,
						from,
						String.format(
								getString(R.string.wipe_confirm_sms_card),
								getString(R.string.attention_word_default_wipe_confirm),
								getString(R.string.attention_word_default_wipe_cancel)));
			}
		}
	}

	// handle remote wipe second stage
	private void confirmWipeFeature(String from) {
		// check to make that the user has at least one wipe option enabled
		if (!remoteWipeDevice && !remoteWipeCard) {
			GF.logMessage(this, getString(R.string.wipe_is_disabled));
			GF.sendMessage(this, from, getString(R.string.wipe_is_disabled));
		} else {
			// if wipe stage one has run go ahead, this is an extra security
			// measure
			// so people can't just text the confirm att word and wipe
			// device/card
			if (remoteWipeStageOne) {
				// set our flag that wipe stage two has started,
				// this will be needed for the service so it knows where we
				// are at.
				GF.getSavePref(this).edit().putBoolean("remote_wipe_stage_two", true)
						.commit();

				// ok all should be good for initiating the wipe
				Intent i = new Intent(this, WipeService.class);
				Bundle b = new Bundle();
				b.putString("FROM", from);
				if (remoteWipeDevice && remoteWipeCard) {
					// The option number encodes the choice: 3 is device and card, 1 is device
					// only, 2 is card only.
					b.putInt("OPTIONS", 3);
				} else if (remoteWipeDevice) {
					b.putInt("OPTIONS", 1);
				} else if (remoteWipeCard) {
					b.putInt("OPTIONS", 2);
				}
				i.putExtras(b);
				startService(i);
			}
		}
	}

	// handle wipe cancel method
	private void cancelWipeFeature(String from) {
		// only allow cancel if first stage was sent
		if (remoteWipeStageOne) {
			// clear all the wipe wipe flags
			GF.getSavePref(this).edit().putBoolean("remote_wipe_stage_one", Consts.wipeStage1Def)
					.putBoolean("remote_wipe_stage_two", Consts.wipeStage2Def).commit();

			// send message to phone saying that wipe has been cancelled.
			GF.sendMessage(this, from, getString(R.string.wipe_sms_cancel));
		}
	}

	// used to load all the settings from the settings values that are needed
	private void loadSettings() {
		Log("loadSettings");

		// If reading fails, the fields keep their previous values, which are null on a fresh
		// instance.
		try {
			SharedPreferences preferences = GF.getSavePref(this);
			ringAttWord = preferences.getString("attention_string",
					getString(R.string.attention_word_default_ring));
			gpsAttWord = preferences.getString("attention_gps_string",
					getString(R.string.attention_word_default_gps));
			camAttWordBack = preferences.getString("camera_back_attention_word",
					getString(R.string.attention_word_default_camera_back));
			camAttWordFront = preferences.getString("camera_front_attention_word",
					getString(R.string.attention_word_default_camera_front));
			lockAttentionWord = preferences.getString("remote_lock_attention_word",
					getString(R.string.attention_word_default_lock));
			unlockAttentionWord = preferences.getString("remote_unlock_attention_word",
					getString(R.string.attention_word_default_unlock));
			wipeAttentionWord = preferences.getString("remote_wipe_attention_word",
					getString(R.string.attention_word_default_wipe));
			remoteWipeStageOne = preferences.getBoolean("remote_wipe_stage_one", Consts.wipeStage1Def);
			remoteWipeDevice = preferences.getBoolean("remote_wipe_device", Consts.wipeDeviceDef);
			remoteWipeCard = preferences.getBoolean("remote_wipe_card", Consts.wipeSdCardDef);
			Log("Load success");
		} catch (Exception e) {
			Log(3, "Failed to load settings", e);
		}
	}

	// Stop the service
	private void stopThisService() {
		Log("Stopping service");
		this.stopSelf();
	}

	// no binding used
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// The following are just helper functions

	// overloaded log commands that use the default debug type
	private void Log(String message) {
		Log(1, message);
	}

	// overloaded log commands that checks debug settings before outputting
	private void Log(int type, String message) {
		Log(type, message, null);
	}

	// overloaded log commands that checks debug settings before outputting
	private void Log(int type, String message, Exception e) {
	    if (!logChecked)
        {
            // only check these once per instance
            loggingEnabled = GF.getSavePref(this).getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
            logChecked = true;
        }
        Debug.Log(this, type, className, message, e, loggingEnabled);   
	}
}
