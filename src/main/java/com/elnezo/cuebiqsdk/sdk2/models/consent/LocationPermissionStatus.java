/*
 * Location permission level in the model: when-in-use, always or denied.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent;

public enum LocationPermissionStatus {
	WHEN_IN_USE,
	ALWAYS,
	DENIED
}
