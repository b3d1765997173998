package com.elritec.wheresmyandroid.billing;

import java.util.HashMap;
import java.util.Map;

/** The purchases the store reports as owned, by sku. */
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

	/** The owned purchase of sku, or null. */
	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
