/*
 * Wraps a single Consent value; data-class equality compares only that consent.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent

data class SDKStatus(
    val consent: Consent
)
