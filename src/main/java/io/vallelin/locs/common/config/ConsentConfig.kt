/*
 * Holds consent settings that Gson fills from JSON by the keys kept in the companion constants;
 * because every constructor parameter has a default, a key missing from the JSON keeps its default
 * value.
 */
package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName

/**
 *
 * Represents several consent-related config values / settings.
 *
 */

data class ConsentConfig(
        @SerializedName(value = USE_GEOCODER_SERIALIZED_NAME)
        val useGeocoder: Boolean = false,

        @SerializedName(value = MIN_DURATION_REC_UI_ELEMENTS_CALL_MILLIS_SERIALIZED_NAME)
        val minDurationSinceRecUiElementsCallMillis: Long = HALF_SECOND_MILLIS,

        @SerializedName(value = MIN_DURATION_CONSENT_STATUSES_CALL_MILLIS_SERIALIZED_NAME)
        val minDurationSinceConsentStatusesCallMillis: Long = HALF_SECOND_MILLIS,

        @SerializedName(value = PREVENT_SUBMIT_SAME_CONSENT_SERIALIZED_NAME)
        val preventSubmitSameConsent: Boolean = true

) {


    companion object {

        /**
         * Serves as the default for both minimum-duration fields.
         */
        private const val HALF_SECOND_MILLIS = 500L // 500 Milliseconds

        private const val USE_GEOCODER_SERIALIZED_NAME =
                "useGeocoder"

        private const val MIN_DURATION_REC_UI_ELEMENTS_CALL_MILLIS_SERIALIZED_NAME =
                "minDurationSinceRecUiElementsCallMillis"

        private const val MIN_DURATION_CONSENT_STATUSES_CALL_MILLIS_SERIALIZED_NAME =
                "minDurationSinceConsentStatusesCallMillis"

        private const val PREVENT_SUBMIT_SAME_CONSENT_SERIALIZED_NAME =
                "preventSubmitSameConsent"

    }

}
