/*
 * Holds country records that Gson fills from JSON keys alpha-2, country-code and name, and looks
 * up a country's two-letter code by its name.
 */
package io.vallelin.locs.common.utils

import com.google.gson.annotations.SerializedName

/**
 * Local representation of ISO country codes
 */
data class WorldData(val countryDataList: List<CountryData>    = emptyList()) {

    /**
     * The match is exact and case-sensitive and the first match wins; null when no name matches or
     * that entry's code is null.
     */
    fun getTwoLetterCountryCodeIfMatches(countryName: String): String?
            = countryDataList.firstOrNull { it.name == countryName }?.twoLetterCountryCode?.uppercase()

    data class CountryData(@SerializedName("alpha-2")
                           val twoLetterCountryCode: String? = "",
                           @SerializedName("country-code")
                           val countryCodeInteger: String?   = "",
                           @SerializedName("name")
                           val name: String?                 = "")
}
