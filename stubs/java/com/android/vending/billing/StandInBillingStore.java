/*
 * Stand-in for the store behind IInAppBillingService: there is no store and no payment here.
 * As it answers by default: billing is supported, the account owns nothing, and every purchase is
 * refused (the item is not for sale here). Only a test's own call changes that: addPurchase makes the
 * account own an item, payNextPurchase lets the next purchase of an item go through (its purchase
 * screen's answer is purchaseScreenResult()). Owned items are reported signed with this store's key
 * (publicKey() is the key the app must be set to, as an app holds its store's public key), and are
 * not sold again.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInBillingStore extends IInAppBillingService.Stub {
	private static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, ITEM_ALREADY_OWNED = 7;

	private final Context context;
	private final KeyPair keys;
	private String paidSku;
	private Intent purchaseScreenResult;
	/** package name -> sku -> purchase JSON */
	private final Map<String, Map<String, String>> owned = new LinkedHashMap<>();

	public StandInBillingStore(Context context) {
		this.context = context;
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			keys = generator.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The store's public key for the apps it sells for (base64 X.509). */
	public String publicKey() {
		return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
	}

	/** A test's own call: the next purchase of sku is paid. */
	public synchronized void payNextPurchase(String sku) {
		paidSku = sku;
	}

	/** What the purchase screen of the last paid purchase hands back to the app (null before one). */
	public synchronized Intent purchaseScreenResult() {
		return purchaseScreenResult;
	}

	/** A test's own call: the account now owns sku of packageName, bought with developerPayload. */
	public synchronized String addPurchase(String packageName, String sku, String developerPayload) {
		try {
			long now = System.currentTimeMillis();
			JSONObject purchase = new JSONObject()
					.put("orderId", "standin." + now)
					.put("packageName", packageName)
					.put("productId", sku)
					.put("purchaseTime", now)
					.put("purchaseState", 0)
					.put("developerPayload", developerPayload)
					.put("purchaseToken", packageName + ":" + sku + ":" + now);
			owned.computeIfAbsent(packageName, p -> new LinkedHashMap<>()).put(sku, purchase.toString());
			return purchase.toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle answer = new Bundle();
		if (isBillingSupported(apiVersion, packageName, type) != OK) {
			answer.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
		} else if (owned.getOrDefault(packageName, Map.of()).containsKey(sku)) {
			answer.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
		} else if (sku.equals(paidSku)) {
			paidSku = null;
			String purchase = addPurchase(packageName, sku, developerPayload);
			purchaseScreenResult = new Intent()
					.putExtra("RESPONSE_CODE", OK)
					.putExtra("INAPP_PURCHASE_DATA", purchase)
					.putExtra("INAPP_DATA_SIGNATURE", sign(purchase));
			Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
			answer.putInt("RESPONSE_CODE", OK);
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		} else {
			answer.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
		}
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		if (isBillingSupported(apiVersion, packageName, type) != OK) {
			answer.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
			return answer;
		}
		ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
		for (Map.Entry<String, String> e : owned.getOrDefault(packageName, Map.of()).entrySet()) {
			skus.add(e.getKey());
			data.add(e.getValue());
			signatures.add(sign(e.getValue()));
		}
		answer.putInt("RESPONSE_CODE", OK);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	private String sign(String text) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(keys.getPrivate());
			signature.update(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
