/*
 * Two-state status holding either ENABLED or DISABLED.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

public enum TrackingGAIDStatus {
	ENABLED,
	DISABLED
}
