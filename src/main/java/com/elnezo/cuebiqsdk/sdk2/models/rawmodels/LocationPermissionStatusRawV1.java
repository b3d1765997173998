/*
 * Stored form of the location permission status with a one-to-one mapping both ways: toModel turns
 * each constant into the domain constant of the same name, and Companion.fromModel does the
 * reverse.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationPermissionStatus;

import f.a0.d.g_2;
import f.a0.d.j;
import f.k;

public enum LocationPermissionStatusRawV1 {
	WHEN_IN_USE,
	ALWAYS,
	DENIED;

	/**
	 * Shared companion holding fromModel, built through the marker constructor with null.
	 */
	public static final Companion Companion = new Companion(null);

	public final LocationPermissionStatus toModel() {
		switch (this) {
			case WHEN_IN_USE:
				return LocationPermissionStatus.WHEN_IN_USE;
			case ALWAYS:
				return LocationPermissionStatus.ALWAYS;
			case DENIED:
				return LocationPermissionStatus.DENIED;
			// Unreachable while the three cases cover every constant; a new constant without a
			// case would throw here.
			default:
				throw new k();
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(g_2 marker) {
			this();
		}

		public final LocationPermissionStatusRawV1 fromModel(LocationPermissionStatus permission) {
			j.b(permission, "permission");
			switch (permission) {
				case WHEN_IN_USE:
					return LocationPermissionStatusRawV1.WHEN_IN_USE;
				case ALWAYS:
					return LocationPermissionStatusRawV1.ALWAYS;
				case DENIED:
					return LocationPermissionStatusRawV1.DENIED;
				default:
					throw new k();
			}
		}
	}
}
