package com.elritec.wheresmyandroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.SmsManager;

import app.database.schema.AppPrefs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.util.Date;

/** The older screens' and services' general helpers. */
public class GF {

	public static SharedPreferences getSavePref(Context context) {
		return AppPrefs.getPrefs(context);
	}

	/** With an address, stores it as the user's e-mail and returns it; with null, returns the stored one. */
	public static String getPrefEmail(Context context, String email) {
		if (email != null) {
			// commit() writes synchronously, so the address is stored before it is returned.
			getSavePref(context).edit().putString("com-email", email).commit();
			return email;
		}
		return getSavePref(context).getString("com-email", null);
	}

	/** Adds an entry to the activity log ("response_log", entries separated by '~'). */
	public static void logMessage(Context context, String message) {
		SharedPreferences pref = getSavePref(context);
		// Any '~' in the message is replaced so that one entry cannot read as two.
		String entry = DateFormat.getDateTimeInstance().format(new Date()) + " - " + message.replace('~', '-');
		String log = pref.getString("response_log", null);
		// The first entry has no separator; each later one is appended after '~'.
		pref.edit().putString("response_log", log == null ? entry : log + "~" + entry).commit();
	}

	public static void sendMessage(Context context, String to, String message) {
		AppPrefs.sendMessage(context, to, message);
	}

	public static void sendSMS(Context context, String number, String message) {
		SmsManager sms = context.getSystemService(SmsManager.class);
		// divideMessage splits long text into SMS-sized parts, which are sent as one multipart
		// message without sent or delivery callbacks.
		sms.sendMultipartTextMessage(number, null, sms.divideMessage(message), null, null);
	}

	public static String trimText(String text) {
		return text == null ? null : text.trim();
	}

	/** The text less the characters that the Commander datastore does not take in a name (CommanderAddDevice offers it back). */
	public static String illegalDatastoreChar(String text) {
		StringBuilder clean = new StringBuilder();
		for (char c : text.toCharArray()) {
			// Each listed character is removed, e.g. "Tom's.Phone" becomes "TomsPhone".
			if ("/\\.#$[]~\"'<>".indexOf(c) < 0) {
				clean.append(c);
			}
		}
		return clean.toString();
	}

	public static boolean containsLetters(String text) {
		for (char c : text.toCharArray()) {
			if (Character.isLetter(c)) return true;
		}
		return false;
	}

	/**
	 * Spaces count as symbols: "My phone" gives true.
	 */
	public static boolean containsSymbols(String text) {
		for (char c : text.toCharArray()) {
			if (!Character.isLetterOrDigit(c)) return true;
		}
		return false;
	}

	/** SHA-256 (hex) over version, time and the request fields, each followed by ':'; null when hashing is unavailable. */
	public static String oldGenerateRequestSignature(String version, String time, String[] data) {
		try {
			// Version "2", time "100" and data {"a", null} hash the text "2:100:a::". The trailing
			// ':' is part of it.
			StringBuilder text = new StringBuilder(version).append(':').append(time).append(':');
			for (String d : data) {
				text.append(d == null ? "" : d).append(':');
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
				// Two lowercase hex digits per byte, 64 characters in all.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
