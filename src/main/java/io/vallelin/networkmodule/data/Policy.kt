/*
 * Stores one ConsentType per policy kind as an integer ordinal, so that Gson reads and writes
 * plain numbers. The ordinals are turned back into ConsentType values lazily on first access.
 * create builds a Policy by giving one consent type to every requested policy kind.
 */
package io.vallelin.networkmodule.data

import com.google.gson.annotations.SerializedName
import io.vallelin.utils.logging.XLog

internal data class Policy(
    @SerializedName("gdpr")
    val gdpr: Int? = null,
    @SerializedName("opt")
    val opt: Int? = null,
    @SerializedName("test")
    val test: Int? = null
) {

    /**
     * The values array and the lazy delegates below are marked transient, so Gson skips them and
     * serializes only the three ordinals.
     */
    @delegate:Transient
    private val consentTypeValues: Array<ConsentType> by lazy {
        ConsentType.values()
    }

    @delegate:Transient
    val gdprConsentType: ConsentType? by lazy {
        getConsentTypeWithOrdinal(gdpr)
    }

    @delegate:Transient
    val optConsentType: ConsentType? by lazy {
        getConsentTypeWithOrdinal(opt)
    }

    @delegate:Transient
    val testConsentType: ConsentType? by lazy {
        getConsentTypeWithOrdinal(test)
    }


    /**
     * Null input returns null. An out-of-range ordinal, such as 5 with only three values or -1,
     * logs a warning and also returns null.
     */
    fun getConsentTypeWithOrdinal(integer: Int?): ConsentType? {

        integer?.let { ordinal ->
            try {
                return consentTypeValues[ordinal]
            } catch (e: IndexOutOfBoundsException) {
                XLog.w(e)
            }
        }

        return null
    }

    companion object {

        fun create(
            consentType: ConsentType,
            policyTypes: Set<PolicyType>
        ): Policy {

            // Every listed kind maps to the same consentType, so a duplicate kind has no effect.
            val policies = mutableMapOf<PolicyType, ConsentType>().apply {
                for (policy in policyTypes) {
                    put(policy, consentType)
                }
            }

            // Kinds not listed stay null. For example, {GDPR} with a consent of ordinal 1 gives
            // gdpr=1, opt=null and test=null.
            return Policy(
                gdpr = policies[PolicyType.GDPR]?.ordinal,
                opt = policies[PolicyType.OPT]?.ordinal,
                test = policies[PolicyType.TEST]?.ordinal
            )
        }
    }
}
