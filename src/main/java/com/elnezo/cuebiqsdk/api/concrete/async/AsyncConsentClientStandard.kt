/*
 * Sends an answered regulation consent to the server asynchronously. executeCall turns the consent
 * into its raw form, buildRequest serializes that to JSON and joins it with the app's package name
 * into a POST request, and the shared async REST client sends it. Every outcome reaches the caller
 * only through onComplete, as Unit or an ElnezoError, including a request that could not be built.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.api.generic.toQTry
import com.elnezo.cuebiqsdk.api.rawserver.request.RegulationConsentRaw
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import java.net.URL
import okhttp3.Request

internal class AsyncConsentClientStandard : AsyncConsentClient {

    private fun buildRequest(regulationConsentRaw: RegulationConsentRaw, gaid: String, appKey: String): QTry<Request, ElnezoError> {
        // Both the package name and the JSON body are needed; when both fail, merge joins the two
        // errors so the caller sees both causes.
        return QTry.zipMerge(
            currentContextual.packageName(),
            current.jsonParser().fromObjectToJson(regulationConsentRaw, RegulationConsentRaw::class.java)
        ) { error, otherError ->
            error.merge(otherError)
        }.flatMap { (packageName, body) ->
            RequestConfiguration(
                action = HttpAction.Post(
                    body = body,
                    contentType = StandardMediaType.APPLICATION_JSON
                ),
                headers = current.defaultHeaders() + HttpHeader.ElnezoAuth(appKey = appKey),
                url = URL(
                    current.apiBaseUrl(),
                    "devices/$gaid/permissions/appspecific/platform/ANDROID/package/$packageName"
                )
            ).buildRequest()
        }
    }

    override fun executeCall(regulationConsent: RegulationStatus.Answered, gaid: String, appKey: String, onComplete: (QTry<Unit, ElnezoError>) -> Unit) {
        val requestTry = buildRequest(RegulationConsentRaw.fromConsent(regulationConsent), gaid, appKey)

        // A failed build skips the network call and calls onComplete at once, inside this call,
        // with the success type widened to Unit.
        if (requestTry !is QTry.Success) {
            onComplete(requestTry.ignoreSuccessValue())
            return
        }

        // Transport failures become client errors that carry the raw message. A received response
        // is then judged by toQTry, and its value is dropped so only success or error reaches
        // onComplete.
        current.asyncRestClient().executeAsyncCall(requestTry.value) { qResponse ->
            qResponse.mapError {
                ElnezoError.client(it.errorMessage)
            }.flatMap {
                it.toQTry()
            }.ignoreSuccessValue().let { finalQTry ->
                onComplete(finalQTry)
            }
        }
    }
}
