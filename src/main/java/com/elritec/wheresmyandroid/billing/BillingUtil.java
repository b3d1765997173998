package com.elritec.wheresmyandroid.billing;

import android.content.Context;

/** The app's side of the pro purchase: the store key, the developer payload, and the unlock. */
public class BillingUtil {
	/** Marks a purchase as made by this app for the pro upgrade. */
	private static final String PAYLOAD = "com.elritec.wheresmyandroid:wmdpro";

	/**
	 * Setting: the store's public key for this app (base64 X.509). Purchases the store reports are
	 * accepted only under a valid signature by it; empty, none is.
	 */
	public static String storePublicKey = "";

	public static String getKey() {
		return storePublicKey;
	}

	public static String createDeveloperPayload() {
		return PAYLOAD;
	}

	public static boolean verifyDeveloperPayload(Purchase purchase) {
		return purchase != null && PAYLOAD.equals(purchase.getDeveloperPayload());
	}

	public static void unlockProFeature(Context context) {
		GoProActivity.unlockProFeature(context);
	}
}
