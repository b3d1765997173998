/*
 * Receives an SMS sender and body through intent extras, pulls a JSON command out of the body with
 * Util.findEmojiJSON, and runs it only if its timestamp is recent. onHandleIntent passes the
 * parsed object to executeCommand, which decodes the base-36 "tim" field, checks that it falls
 * within the last minute, then switches on "atn" to toggle mobile data, unlock the pro feature or
 * open the main menu. createCommand builds the same format in reverse: JSON, then
 * Util.encodeEmoji, then an SMS. Logging reads the debug preference once per service instance and
 * caches it.
 */
package com.elritec.wheresmyandroid;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elritec.wheresmyandroid.billing.BillingUtil;
import com.elritec.wheresmyandroid.menus.MainMenu;

import org.json.JSONException;
import org.json.JSONObject;

// SMS Command Format
/*
 atn is the action
 tim is the time, Long.toString(System.currentTimeMillis(), 36)
 All entries are JSON-encoded
 Commands:
 -----------
 {"atn":"enableData","tim":"..."}
 -------------
 {"atn":"disableData","tim":"..."}
 -------------
 {"atn":"unlockPro","tim":"..."}
 -------------
 {"atn":"open","tim":"..."}
 */
public class SmsCommandHandlerService extends IntentService {

	public static final String				BUNDLE_FROM			= "com.alienmantech.SMS.FROM";
	public static final String				BUNDLE_MESSAGE		= "com.alienmantech.SMS.MESSAGE";

	private Context							context;
	private String							from;
	private String							message;
	private boolean							verbose				= true;
	private boolean							debugPrefLoaded		= false;
	private boolean							debugEnabled		= false;

	public SmsCommandHandlerService() {
		super("SMSCommandHandlerService");
	}

	private void openMainMenu() {
		Intent intent = new Intent(this, MainMenu.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void log(int type, String logString) {
		log(type, logString, null);
	}

	private void log(int type, String logString, Exception e) {
		if (!debugPrefLoaded) {
			// The preference is read lazily on the first log call and cached through
			// debugPrefLoaded, so this instance does not see later changes to it.
			debugEnabled = GF.getSavePref(this).getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
			debugPrefLoaded = true;
		}
		if (verbose) {
			Debug.Log(this, type, "SMSCommandHandlerService", logString, e, debugEnabled);
		}
		else {
			// errors (type 4) are always logged
			if (type == 4 || debugEnabled) {
				Debug.Log(this, type, "SMSCommandHandlerService", logString, e, debugEnabled);
			}
		}
	}

	private void logInfo(String logString) {
		log(1, logString);
	}

	private void executeCommand(JSONObject command) throws NumberFormatException, JSONException {
		// "tim" is a base-36 millisecond timestamp; for example "10" parses to 36. A string that
		// is not valid base 36 throws NumberFormatException, which onHandleIntent catches.
		long time = Long.parseLong(command.getString("tim"), 36);
		String commander;
		boolean valid = false;
		// Only the lower bound is checked: a command stamped 60000 ms or more before now is
		// rejected, while a future timestamp passes.
		if (time > (System.currentTimeMillis() - 60000)) { // No older than 1 minute
			valid = true;
		}
		// This is read even when the time check fails, so a missing "atn" throws JSONException
		// before "Invalid time" can be logged.
		commander = command.getString("atn");
		if (valid) {
			if (commander.equals("enableData")) {
				log(3, "Enabling data...");
				Util.setMobileDataEnabled(this, true);
			}
			else if (commander.equals("disableData")) {
				Util.setMobileDataEnabled(this, false);
			}
			else if (commander.equals("unlockPro")) {
				BillingUtil.unlockProFeature(this);
			}
			else if (commander.equals("open")) {
				openMainMenu();
			}
			else {
				log(3, "Commander not recognized");
			}
		}
		else {
			log(3, "Invalid time");
		}
	}

	public static void createCommand(Context activity, String commander) {
		JSONObject command = new JSONObject();
		// Character.MAX_RADIX is 36, which matches the radix executeCommand parses with.
		String timeString = Long.toString(System.currentTimeMillis(), Character.MAX_RADIX);
		try {
			command.put("atn", commander);
			command.put("tim", timeString);

		}
		catch (JSONException e) {
			// If a put fails, the object may lack that field but is still serialized and sent.
			e.printStackTrace();
		}
		String commandString = command.toString();
		// The encoding has to match what Util.findEmojiJSON extracts on the receiving side, or the
		// command will not be found.
		commandString = Util.encodeEmoji(commandString);
		GF.sendSMS(activity, "5550100123", commandString);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logInfo("--onDestroy--");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		logInfo("--onHandleIntent--");
		this.context = this;

		logInfo("Get bundle passed from SMS Receiver");
		Bundle extras = intent.getExtras();
		// The code expects extras to be present; getString is called on it without a null check.
		from = extras.getString(BUNDLE_FROM);
		message = extras.getString(BUNDLE_MESSAGE);
		log(2, "From: " + from + "\n - Message: " + message);
		JSONObject commandJSON = Util.findEmojiJSON(message);
		// Null means no JSON command could be extracted from the message. It is logged at type 4,
		// which is logged even when verbose is off.
		if (commandJSON == null) {
			log(4, "Command object is invalid");
		}
		else {
			log(2, "command: " + commandJSON.toString());

			try {
				executeCommand(commandJSON);
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
