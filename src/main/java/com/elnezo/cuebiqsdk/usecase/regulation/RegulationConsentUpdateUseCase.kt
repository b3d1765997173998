/*
 * Records a new regulation consent choice locally, then adjusts collection and syncs the choice
 * with the server. updateRegulationConsent writes the event's granted flag, flow and text into the
 * stored consent. It then calls startOrStopCollection, and finally hands onComplete to the server
 * update, which reads the status just written.
 */
package com.elnezo.cuebiqsdk.usecase.regulation

import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.updateRegulationConsent
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify
import com.elnezo.cuebiqsdk.usecase.init.AttachDetachReceiverOperator

class RegulationConsentUpdateUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncWithServer: RegulationConsentServerUpdate,
    private val attachDetachReceiverOperator: AttachDetachReceiverOperator
) {

    companion object {
        val standard: RegulationConsentUpdateUseCase by lazy {
            RegulationConsentUpdateUseCase(
                SDKStatusAccessor.standard,
                RegulationConsentServerUpdate.standard,
                AttachDetachReceiverOperator.standard
            )
        }
    }

    fun updateRegulationConsent(
        regulationConsentEvent: RegulationConsentEvent,
        onComplete: (QTry<Unit, ElnezoError>) -> Unit = {}
    ) {

        currentContextual.betaTestModeLogger.invoke().logInfo("Start RegulationConsentUpdateUseCase")

        // This write must come before the sync, because updateServerIfNeeded chooses what to send
        // from the stored consent.
        sdkStatusAccessor
            .modify { sdkStatus ->
                sdkStatus.copy(
                    consent = sdkStatus.consent.updateRegulationConsent(
                        regulationConsentEvent.granted,
                        regulationConsentEvent.consentFlow,
                        regulationConsentEvent.consentText
                    )
                )
            }

        attachDetachReceiverOperator.startOrStopCollection()
        // Only the server update calls onComplete, so the local write is not reported on its own.
        syncWithServer.updateServerIfNeeded(onComplete)
    }
}
