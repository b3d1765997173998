/*
 * Converts the server synchronization status between the domain model ServerSynchronizationStatus
 * and its raw V1 form, exposing both directions together as one Conversion. fromModel and toModel
 * mirror each other case by case: the consent flag is copied as is, each location status and GAID
 * sync case maps to the case of the same name, and nested location statuses use their own raw
 * classes' conversions.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.SyncGAID
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

internal data class ServerSynchronizationStatusRawV1(
        val regulationConsentIsSynced: Boolean,
        val locationStatus: LocationStatusRawV1,
        val syncGAID: SyncGAIDRawV1
) {


    companion object {
        /**
         * The first reference takes a raw instance and builds the model; the second takes a model
         * and builds the raw form.
         */
        val conversion = Conversion(
                ServerSynchronizationStatusRawV1::toModel,
                ::fromModel
                )

        /**
         * Each when is exhaustive over the model's cases, so a new model case stops this from
         * compiling until a raw counterpart is mapped here.
         */
        fun fromModel(serverStatus: ServerSynchronizationStatus) : ServerSynchronizationStatusRawV1 =
                ServerSynchronizationStatusRawV1(
                        regulationConsentIsSynced = serverStatus.regulationConsentIsSynced,
                        locationStatus = when (serverStatus.locationStatus) {
                            // Unknown is matched by equality as a single object, while Known needs
                            // a type check so its service and permission statuses can be read and
                            // converted.
                            LocationStatus.Unknown -> LocationStatusRawV1.Unknown
                            is LocationStatus.Known -> LocationStatusRawV1.Known(
                                    LocationServiceStatusRawV1.fromModel(serverStatus.locationStatus.locationServiceStatus),
                                    LocationPermissionStatusRawV1.fromModel(serverStatus.locationStatus.locationPermissionStatus)
                            )
                        },
                        syncGAID = when (serverStatus.syncGAID) {
                            is SyncGAID.PreviousAndCurrentShouldBeSend -> {
                                // previousGaid may be null, and a null is carried through
                                // unchanged.
                                val previousGaid: String? = (serverStatus.syncGAID as SyncGAID.PreviousAndCurrentShouldBeSend).previousGaid
                                SyncGAIDRawV1.PreviousAndCurrentShouldBeSend(previousGaid = previousGaid)
                            }
                            // These three cases hold no data and map one to one onto their raw
                            // objects.
                            SyncGAID.NeverSent -> SyncGAIDRawV1.NeverSent
                            SyncGAID.CurrentShouldBeSend -> SyncGAIDRawV1.CurrentShouldBeSend
                            SyncGAID.Sent -> SyncGAIDRawV1.Sent
                        }
                )
    }


    /**
     * The smart casts on this class's own properties give direct access to the Known statuses and
     * to previousGaid, so no explicit casts are needed.
     */
    fun toModel() = ServerSynchronizationStatus(
            regulationConsentIsSynced = regulationConsentIsSynced,
            locationStatus = when (locationStatus) {
                LocationStatusRawV1.Unknown -> LocationStatus.Unknown
                is LocationStatusRawV1.Known -> LocationStatus.Known(
                        locationStatus.locationServiceStatus.toModel(),
                        locationStatus.locationPermissionStatus.toModel()
                )
            },
            syncGAID = when (syncGAID) {
                is SyncGAIDRawV1.PreviousAndCurrentShouldBeSend -> {
                    val previousGaid: String? = syncGAID.previousGaid
                    SyncGAID.PreviousAndCurrentShouldBeSend(previousGaid = previousGaid)
                }
                // Every raw case is covered, so every stored value converts back to a model value.
                SyncGAIDRawV1.NeverSent -> SyncGAID.NeverSent
                SyncGAIDRawV1.CurrentShouldBeSend -> SyncGAID.CurrentShouldBeSend
                SyncGAIDRawV1.Sent -> SyncGAID.Sent
            }
    )
}
