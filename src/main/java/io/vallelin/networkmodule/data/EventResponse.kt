/*
 * Gson-mapped reply holding a metrics count and a settings version.
 */
package io.vallelin.networkmodule.data

import com.google.gson.annotations.SerializedName

data class EventResponse(
    @SerializedName("metrics")
    val metrics: Int,
    @SerializedName("settingsVersion")
    val settingsVersion: Int
)
