/*
 * Converts a TrackRequest to and from a nested raw form: fromModel maps its auth, device and
 * information to their raw counterparts, toModel reverses that, and one shared Conversion holds
 * both directions.
 */
package com.elnezo.cuebiqsdk.model.wrapper

import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.InfoListRawV1
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

data class TrackRequestRawV1(
    val auth: AuthRawV1?,
    val device: DeviceRawV1?,
    val information: InfoListRawV1,
    val settingsVersion: Int?
) {

    companion object {
        /**
         * Pairs toModel (raw to TrackRequest) with fromModel (TrackRequest to raw); every
         * getConversion call returns this same instance.
         */
        private val conversion = Conversion(
            TrackRequestRawV1::toModel, TrackRequestRawV1.Companion::fromModel
        )

        @JvmStatic
        fun getConversion(): Conversion<TrackRequestRawV1, TrackRequest> {
            return conversion
        }

        @JvmStatic
        fun fromModel(trackRequest: TrackRequest): TrackRequestRawV1 = TrackRequestRawV1(
            auth = trackRequest.auth?.let { AuthRawV1.fromModel(it) },
            device = trackRequest.device?.let { DeviceRawV1.fromModel(it) },
            information = trackRequest.information.let { InfoListRawV1.fromModel(it) },
            settingsVersion = trackRequest.settingsVersion
        )
    }

    fun toModel(): TrackRequest {
        val t = TrackRequest()
        t.information = information.toModel()
        t.auth = auth?.toModel()
        t.device = device?.toModel()
        t.settingsVersion = settingsVersion
        return t
    }
}
