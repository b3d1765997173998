/*
 * Mirrors the Coverage model as a sealed hierarchy: Open wraps raw privacy applicability and
 * Closed carries a Date. The companion's conversion pairs toModel with fromModel so callers get
 * both directions from one value, and subtype gives each case a fixed tag string for
 * JsonSerializable.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

sealed class CoverageRawV1: JsonSerializable {

    companion object {

        val conversion: Conversion<CoverageRawV1, Coverage> = Conversion(
            forward = { it.toModel() },
            backward = { fromModel(it) }
        )

        fun fromModel(coverage: Coverage): CoverageRawV1 {
            // This when has no else branch, so it must cover every Coverage case, and adding a
            // case to the model fails compilation here until it is mapped.
            return when (coverage) {
                is Coverage.Closed -> Closed(coverage.requestNextAt)
                is Coverage.Open -> Open(PrivacyApplicabilityRawV1.fromModel(coverage.privacyApplicability))
            }
        }
    }

    data class Open(
            val privacyApplicability: PrivacyApplicabilityRawV1
    ): CoverageRawV1()

    data class Closed(
            val requestNextAt: Date
    ): CoverageRawV1()

    override val subtype: String
        get() {
            return when (this) {
                is Open -> "open"
                is Closed -> "closed"
            }
        }

    fun toModel(): Coverage {
        return when (this) {
            is Open -> {
                // Privacy applicability is converted recursively through its own raw type, while
                // Closed passes its Date through unchanged.
                Coverage.Open(privacyApplicability.toModel())
            }
            is Closed -> {
                Coverage.Closed(requestNextAt)
            }
        }
    }
}
