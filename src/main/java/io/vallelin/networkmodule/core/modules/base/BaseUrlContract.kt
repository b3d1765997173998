package io.vallelin.networkmodule.core.modules.base

/**
 * Contract for defining base url specific behavior.
 *
 * Class implementation defines the [baseUrlDomain] and controls
 * case flags such as [baseUrlDomainIsLegacy] and [legacyFallbackEnabled].
 *
 * @property baseUrlDomain [String]
 *
 * @property legacyFallbackEnabled [Boolean]
 **/
interface BaseUrlContract {

    val baseUrlDomain: String

    fun baseUrlDomainIsLegacy(): Boolean

    val legacyFallbackEnabled: Boolean

    /**
     * Defaults to this contract's own baseUrlDomain, so callers pass a domain only to build a URL
     * for a different one.
     */
    fun provideRetrofitBuilderBaseUrl(
        baseUrlDomain: String = this.baseUrlDomain): String

    fun provideRetrofitLegacyBaseUrl(): String

}
