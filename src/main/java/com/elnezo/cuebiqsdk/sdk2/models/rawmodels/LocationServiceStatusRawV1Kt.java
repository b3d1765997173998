/*
 * Maps a stored LocationServiceStatusRawV1 back to the domain LocationServiceStatus by matching
 * constant names; the reverse is Companion.fromModel on the raw enum.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationServiceStatus;

import f.a0.d.j;
import f.k;

public final class LocationServiceStatusRawV1Kt {
	public static final LocationServiceStatus toModel(LocationServiceStatusRawV1 status) {
		j.b(status, "receiver$0");
		switch (status) {
			case ON:
				return LocationServiceStatus.ON;
			case OFF:
				return LocationServiceStatus.OFF;
			case UNKNOWN:
				return LocationServiceStatus.UNKNOWN;
			default:
				throw new k();
		}
	}
}
