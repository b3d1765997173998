/*
 * Groups the server sync state for three items: whether regulation consent is synced, the location
 * status and the SyncGAID progress.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

data class ServerSynchronizationStatus(
    val regulationConsentIsSynced: Boolean,
    val locationStatus: LocationStatus,
    val syncGAID: SyncGAID
) {
    companion object {
        /**
         * Sets the initial state: consent not synced, location unknown and SyncGAID never sent.
         */
        fun starting() = ServerSynchronizationStatus(
            false,
            LocationStatus.Unknown,
            SyncGAID.NeverSent
        )
    }
}
