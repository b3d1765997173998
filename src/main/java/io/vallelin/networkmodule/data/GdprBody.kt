/*
 * Gson-mapped request body that carries the gaid string, a consent Policy and a country code,
 * serialized as "country"; every field is mutable and nullable.
 */
package io.vallelin.networkmodule.data

import com.google.gson.annotations.SerializedName

internal data class GdprBody(
    @SerializedName("gaid")
    var gaid: String? = "",
    @SerializedName("policy")
    var policy: Policy? = null,
    @SerializedName("country")
    var countryCode: String? = ""
) {
    override fun toString(): String {
        return "GdprBody(gaid='$gaid', policy=$policy, countryCode='$countryCode')"
    }
}
