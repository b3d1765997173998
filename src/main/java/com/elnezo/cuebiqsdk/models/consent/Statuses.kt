package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.currentContextual

/** The publisher's switch for data collection. */
enum class CollectionStatus {
    Enabled,
    Disabled;

    companion object {
        /**
         * Collection is on until the publisher switches it off.
         */
        val default = Enabled
    }
}

enum class LocationPermissionStatus {
    WHEN_IN_USE,
    ALWAYS,
    DENIED
}

enum class LocationServiceStatus {
    ON,
    OFF,
    UNKNOWN
}

/**
 * The location status last told to the server; Unknown when the service state cannot be read.
 */
sealed class SynchronizedLocationStatus {

    object Unknown : SynchronizedLocationStatus()

    data class Known(
        val locationServiceStatus: LocationServiceStatus,
        val locationPermissionStatus: LocationPermissionStatus
    ) : SynchronizedLocationStatus()

    companion object {
        /** The device's status now; an UNKNOWN service gives Unknown. */
        fun current(): SynchronizedLocationStatus {
            // The service state is read first. The permission is read only when the service state
            // is known.
            val service = currentContextual.locationServiceStatus()
            return if (service == LocationServiceStatus.UNKNOWN) Unknown
            else Known(service, currentContextual.locationPermissionStatus())
        }
    }
}

/** What of the advertising id is still to be told to the server. */
sealed class SynchronizedGAID {
    /**
     * NeverSent and CurrentShouldBeSend mean the current id is still to be sent.
     * PreviousAndCurrentShouldBeSend also carries the replaced id.
     */
    object NeverSent : SynchronizedGAID()
    data class PreviousAndCurrentShouldBeSend(val previousGaid: String) : SynchronizedGAID()
    object CurrentShouldBeSend : SynchronizedGAID()
    object Sent : SynchronizedGAID()
}

data class ServerSynchronizationStatus(
    val regulationConsentIsSynced: Boolean,
    val synchronizedLocationStatus: SynchronizedLocationStatus,
    val synchronizedGAID: SynchronizedGAID
) {
    companion object {
        /**
         * A starting state has nothing synced: the answer unsent, location Unknown, id NeverSent.
         */
        fun starting() = ServerSynchronizationStatus(false, SynchronizedLocationStatus.Unknown, SynchronizedGAID.NeverSent)
    }
}
