/*
 * Holds the outcome of a consent check: whether consent is needed, device and UI details, and the
 * stored status, whose consent type is read with a fallback.
 */
package io.vallelin.consent.network.models.data.result

import io.vallelin.consent.network.contracts.ConsentResultContract
import io.vallelin.consent.network.models.data.ConsentStatus
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement

data class NeedsConsentResult(
    val needsConsent: Boolean,

    val gaid: String?,

    val uiElements: List<UiElement>?,

    internal val consentStatus: ConsentStatus?,

    override val infoMessage: String,

    override val throwable: Throwable?
) : ConsentResultContract {

    /**
     * Yields NO_RECORD when consentStatus is null, so callers always get a non-null type.
     */
    val currentConsentType: ConsentType
        get() = consentStatus?.consentType ?: ConsentType.NO_RECORD

}
