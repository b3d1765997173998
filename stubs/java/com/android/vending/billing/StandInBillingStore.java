/*
 * Stand-in for the store behind IInAppBillingService: there is no store and no payment here.
 * As it answers by default: billing is supported, the account owns nothing, and every purchase is
 * refused (the item is not for sale here). Only a test's own call to addPurchase makes the account
 * own an item; the store then reports it, signed with this store's key (publicKey() is the key the
 * app must be set to, as an app holds its store's public key), and refuses to sell it again.
 */
package com.android.vending.billing;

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

	private final KeyPair keys;
	/** package name -> sku -> purchase JSON */
	private final Map<String, Map<String, String>> owned = new LinkedHashMap<>();

	public StandInBillingStore() {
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

	/** A test's own call: the account now owns sku of packageName, bought with developerPayload. */
	public synchronized void addPurchase(String packageName, String sku, String developerPayload) {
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
