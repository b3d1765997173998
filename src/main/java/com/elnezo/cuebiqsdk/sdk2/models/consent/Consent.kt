/*
 * Immutable consent snapshot combining the advertising ID, coverage, regulation answer and server
 * sync state.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

internal data class Consent(
        val gaid: GAID,
        val coverage: Coverage,
        val regulation: RegulationConsent,
        val serverSynchronizationStatus: ServerSynchronizationStatus
)
