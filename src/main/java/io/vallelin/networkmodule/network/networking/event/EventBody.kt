/*
 * Defines the JSON body of a logged event: the time it was logged, device and SDK details, and a
 * list of loosely typed maps. Gson maps each property to the snake_case key held in the companion
 * constants.
 */
package io.vallelin.networkmodule.network.networking.event

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

/**
 * If loggedAt is not passed, it defaults to the current time in milliseconds when the object is
 * constructed.
 */
data class EventBody(
    @SerializedName(LOGGED_AT_SERIALIZED_NAME) val loggedAt: Long = System.currentTimeMillis(),
    @SerializedName(UNKNOWN_SERIALIZED_NAME) val unknown: List<LinkedTreeMap<*, *>>,
    @SerializedName(OS_VERSION_SERIALIZED_NAME) val osVersion: String,
    @SerializedName(MANUFACTURER_SERIALIZED_NAME) val manufacturer: String,
    @SerializedName(MODEL_SERIALIZED_NAME) val model: String,
    @SerializedName(SDK_VERSION_SERIALIZED_NAME) val sdkVersion: String
) {
    companion object {
        private const val LOGGED_AT_SERIALIZED_NAME = "logged_at"

        private const val MANUFACTURER_SERIALIZED_NAME = "manufacturer"

        private const val MODEL_SERIALIZED_NAME = "model"

        private const val OS_VERSION_SERIALIZED_NAME = "os_version"

        private const val SDK_VERSION_SERIALIZED_NAME = "sdk_version"

        private const val UNKNOWN_SERIALIZED_NAME = "unknown"
    }
}
