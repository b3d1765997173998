/*
 * Posts the advertising ID tracking status for a given gaid to the server asynchronously.
 * executeCall converts the status to TrackingGAIDRaw, buildRequest serializes it into a JSON POST
 * with the app key header, and the shared async REST client sends it. onComplete gets Unit on
 * success or an ElnezoError for a build, transport or response failure.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.api.generic.toQTry
import com.elnezo.cuebiqsdk.api.rawserver.request.TrackingGAIDRaw
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.GAID
import java.net.URL
import okhttp3.Request

internal class AsyncTrackingGAIDClientStandard : AsyncTrackingGAIDClient {

    private fun buildRequest(trackingGAIDRaw: TrackingGAIDRaw, gaid: String, appKey: String): QTry<Request, ElnezoError> {
        // Unlike the consent and location clients, only the JSON body can fail here and the URL
        // has no package segment. A serialization error therefore passes straight through flatMap,
        // with no errors to merge.
        return current.jsonParser().fromObjectToJson(trackingGAIDRaw, TrackingGAIDRaw::class.java)
            .flatMap { body ->
                RequestConfiguration(
                    action = HttpAction.Post(
                        body = body,
                        contentType = StandardMediaType.APPLICATION_JSON
                    ),
                    headers = current.defaultHeaders() + HttpHeader.ElnezoAuth(appKey = appKey),
                    url = URL(
                        current.apiBaseUrl(),
                        "devices/$gaid/permissions/advertising/platform/ANDROID"
                    )

                ).buildRequest()
            }
    }

    override fun executeCall(
        gaid: String,
        gaidStatus: GAID.Status,
        appKey: String,
        onComplete: (QTry<Unit, ElnezoError>) -> Unit
    ) {
        val requestTry = buildRequest(TrackingGAIDRaw.buildFrom(gaidStatus), gaid, appKey)

        // A build failure is reported at once and no request is sent.
        if (requestTry !is QTry.Success) {
            onComplete(requestTry.ignoreSuccessValue())
            return
        }

        // Transport errors are wrapped as client errors and the response is checked by toQTry; its
        // body is dropped before onComplete.
        current.asyncRestClient().executeAsyncCall(requestTry.value) {
            onComplete(
                it.mapError { error ->
                    ElnezoError.client(error.errorMessage)
                }.flatMap { response ->
                    response.toQTry()
                }.ignoreSuccessValue()
            )
        }
    }
}
