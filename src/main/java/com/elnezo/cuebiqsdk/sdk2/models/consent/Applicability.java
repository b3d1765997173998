/*
 * Two-valued flag saying whether something applies or not.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent;

public enum Applicability {
	Applicable,
	NotApplicable
}
