/*
 * Stored counterpart of Applicability with the same two constants.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

public enum ApplicabilityRawV1 {
	Applicable,
	NotApplicable
}
