package io.vallelin.consent.network.contracts

import io.vallelin.consent.network.models.enums.ConsentType

data class ConsentStatusDialogResult(
    val currentConsentType: ConsentType,
    override val infoMessage: String,
    override val throwable: Throwable?
): ConsentResultContract {

    /**
     * Check if a given consent status can start SdkNetworking
     */
    fun shouldInitializeSdk(): Boolean {
        // Both conditions must hold, so a CONSENTED type with a failed result still returns false,
        // and a successful non-CONSENTED result does too.
        return isSuccessful() && (currentConsentType == ConsentType.CONSENTED)
    }

}
