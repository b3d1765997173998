/*
 * Reads what the Category variants have in common: getLocation returns the Location inside a
 * Location or Both, and getTimestamp finds a time for Event, Location and Both, taking a Both's
 * time from its nested Location rather than its events.
 */
package com.elnezo.cuebiqsdk.sdk2.models;

import f.a0.d.j;
import f.k;

import java.util.Date;

public final class InfoKt {
	/**
	 * Return the Location from a Category, if existing. Return null otherwise.
	 */
	public static final Category.Location getLocation(Category receiver) {
		j.b(receiver, "receiver$0");
		if (receiver instanceof Category.Location) {
			return (Category.Location) receiver;
		}
		if (receiver instanceof Category.Both) {
			return ((Category.Both) receiver).getLocation();
		}
		return null;
	}

	public static final Date getTimestamp(Category receiver) {
		j.b(receiver, "receiver$0");
		if (receiver instanceof Category.Event) {
			return ((Category.Event) receiver).getTimestamp();
		}
		if (receiver instanceof Category.Location) {
			return ((Category.Location) receiver).getTimestamp();
		}
		if (receiver instanceof Category.Both) {
			return ((Category.Both) receiver).getLocation().getTimestamp();
		}
		// Only reached by a Category outside the three checked variants.
		throw new k();
	}
}
