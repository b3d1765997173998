/*
 * Stored form of LocationServiceStatus whose Companion.fromModel maps each domain constant to the
 * raw constant of the same name; the reverse mapping lives in LocationServiceStatusRawV1Kt.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationServiceStatus;

import f.a0.d.g_2;
import f.a0.d.j;
import f.k;

public enum LocationServiceStatusRawV1 {
	ON,
	OFF,
	UNKNOWN;

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		private Companion() {
		}

		public Companion(g_2 marker) {
			this();
		}

		public final LocationServiceStatusRawV1 fromModel(LocationServiceStatus serviceStatus) {
			j.b(serviceStatus, "serviceStatus");
			switch (serviceStatus) {
				case ON:
					return LocationServiceStatusRawV1.ON;
				case OFF:
					return LocationServiceStatusRawV1.OFF;
				case UNKNOWN:
					return LocationServiceStatusRawV1.UNKNOWN;
				// Fires only for a domain constant not covered by the three cases.
				default:
					throw new k();
			}
		}
	}
}
