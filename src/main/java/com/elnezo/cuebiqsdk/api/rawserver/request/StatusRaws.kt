package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import java.util.Date

/** Body of the consent call: the answer, the flow and text it came from, and when. */
data class RegulationConsentRaw(
    val granted: Boolean,
    val consentFlow: String,
    val consentText: String,
    val timestamp: Date
) {
    companion object {
        /**
         * Every answer other than Granted is sent as not granted. The flow is sent as its enum
         * name.
         */
        fun fromConsent(answered: RegulationStatus.Answered) = RegulationConsentRaw(
            granted = answered.answerType == RegulationStatus.AnswerType.Granted,
            consentFlow = answered.consentFlow.name,
            consentText = answered.consentText,
            timestamp = answered.date
        )
    }
}

/** Body of the location-status call. */
data class LocationStatusRaw(val locationServices: String, val locationPermission: String) {
    companion object {
        /**
         * Only a Known status can be sent. Both values are enum names.
         */
        fun buildFrom(status: SynchronizedLocationStatus.Known) =
            LocationStatusRaw(status.locationServiceStatus.name, status.locationPermissionStatus.name)
    }
}

/** Body of the advertising-id call: ENABLED, or DISABLED when the user limited ad tracking. */
data class TrackingGAIDRaw(val status: String) {
    companion object {
        /**
         * Every status other than Enabled is sent as DISABLED.
         */
        fun buildFrom(status: GAID.Status) = TrackingGAIDRaw(if (status == GAID.Status.Enabled) "ENABLED" else "DISABLED")
    }
}
