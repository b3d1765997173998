package com.elritec.wheresmyandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import app.billing.ProStatus;
import app.database.schema.Logger2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class Util {
	/** Each byte of an encoded command is one code point from here on (256 pictographs). */
	private static final int EMOJI_BASE = 0x1F300;

	public static boolean isPro(Context context) {
		return ProStatus.isPro(context);
	}

	public static int getAppVersion(Context context) {
		try {
			return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Decrypts a server payload: Base64 of a 16-byte IV followed by AES-CBC (PKCS5) ciphertext,
	 * under the SHA-256 of the key text (no key reads as the empty text). Null when the data is
	 * missing or does not decrypt: callers parse only a non-null result.
	 */
	public static String decrypt(String data, String key) {
		try {
			byte[] raw = Base64.decode(data, Base64.DEFAULT);
			byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(Arrays.copyOf(raw, 16)));
			return new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes a command as pictographs: one code point a UTF-8 byte. */
	public static String encodeEmoji(String text) {
		StringBuilder out = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			out.appendCodePoint(EMOJI_BASE + (b & 0xFF));
		}
		return out.toString();
	}

	/** Finds an encoded command in a text and reads it back as JSON; null when there is none. */
	public static JSONObject findEmojiJSON(String text) {
		if (text == null) return null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		text.codePoints().filter(c -> c >= EMOJI_BASE && c < EMOJI_BASE + 256).forEach(c -> bytes.write(c - EMOJI_BASE));
		try {
			return bytes.size() == 0 ? null : new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return null;
		}
	}

	public static void setMobileDataEnabled(Context context, boolean enabled) {
		try {
			context.getSystemService(TelephonyManager.class).setDataEnabled(enabled);
		} catch (Exception e) {
			Logger2.logInternal(context, 3, "Util", "Unable to change mobile data", e, false);
		}
	}
}
