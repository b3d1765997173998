/*
 * Sends the stored regulation consent to the server and, on success, asks that the stored status
 * mark it as sent. updateServerIfNeeded reads the SDK status once and checks, in order, that the
 * status exists, that the app key is non-empty, that a consent is pending to send and that a GAID
 * is available. The first failing check is reported through onComplete and no network call is
 * made. When every check passes, the asynchronous consent client is called, and its result reaches
 * onComplete after the success or failure handlers run.
 */
package com.elnezo.cuebiqsdk.usecase.regulation

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.concrete.async.AsyncConsentClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.changeRegulationSentStatusIfPossibleTo
import com.elnezo.cuebiqsdk.models.consent.regulationConsentToSend
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

data class RegulationConsentServerUpdate(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val asyncConsentClient: AsyncConsentClient
    ) {

    companion object {
        /**
         * A shared instance, built on first use from the standard accessor and client.
         */
        val standard: RegulationConsentServerUpdate by lazy {
            RegulationConsentServerUpdate(
                SDKStatusAccessor.standard,
                AsyncConsentClient.standard
            )
        }
    }

    fun updateServerIfNeeded(onComplete: (QTry<Unit, ElnezoError>) -> Unit = {}) {

        // Each return below exits updateServerIfNeeded itself, because also is inline.
        sdkStatusAccessor.get().success().also { sdkStatus ->

            if(sdkStatus == null) {
                onComplete(
                    QTry.failure(ElnezoError.accessor())
                )
                return
            }

            val appKey = sdkStatus.settings.appSettings.appKey

            if (appKey.isEmpty()) {
                onComplete(
                    QTry.failure(ElnezoError.missingAppKey())
                )
                return
            }

            // Null means there is nothing to send, and this is reported as an unchanged parameter.
            val regulationConsent = sdkStatus.consent.regulationConsentToSend()

            if (regulationConsent == null) {
                onComplete(
                    QTry.failure(ElnezoError.paramNotChanged("Regulation consent"))
                )
                return
            }

            val gaid = sdkStatus.consent.gaid

            if(gaid !is GAID.Available) {
                onComplete(
                    QTry.failure(ElnezoError.gaidUnavailable())
                )
                return
            }

            current.internalLogger.invoke().debug("consent updateServerIfNeeded -> sending consent")

            asyncConsentClient
                .executeCall(regulationConsent = regulationConsent, gaid = gaid.gaid, appKey = appKey) { qt ->
                    onComplete(
                        qt.onSuccess {
                            // The sent status is changed only after a successful call, so a failed
                            // send leaves the consent pending.
                            sdkStatusAccessor.modify { sdkStatus ->
                                sdkStatus.copy(consent = sdkStatus.consent.changeRegulationSentStatusIfPossibleTo(true))
                            }
                        }.onSuccess {
                            current.internalLogger.invoke().debug("consent updateServerIfNeeded -> consent is sync with server")
                        }.onFailure {
                            current.internalLogger.invoke().debug("updateServerIfNeeded ends with error: $it")
                        }
                    )
                }
        }

    }

}
