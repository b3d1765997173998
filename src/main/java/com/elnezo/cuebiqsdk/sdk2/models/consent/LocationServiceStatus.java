/*
 * Whether location services are on, off or not known.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent;

public enum LocationServiceStatus {
	ON,
	OFF,
	UNKNOWN
}
