/*
 * Gson-mapped location reply; count defaults to 0 and lastUpdate to null.
 */
package io.vallelin.networkmodule.data

import com.google.gson.annotations.SerializedName

internal data class LocationResponse(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("lastUpdate")
    val lastUpdate: Long? = null
)
