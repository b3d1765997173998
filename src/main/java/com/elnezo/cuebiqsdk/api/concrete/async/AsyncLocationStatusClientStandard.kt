/*
 * Reports a known location-services status for this device and app to the server asynchronously.
 * The status is converted to LocationStatusRaw, serialized to JSON, and paired with the package
 * name to build a POST request, which the shared async REST client then sends. The caller learns
 * the result only through onComplete, which gets Unit on success or an ElnezoError from building,
 * transport or the response.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.api.generic.toQTry
import com.elnezo.cuebiqsdk.api.rawserver.request.LocationStatusRaw
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import java.net.URL
import okhttp3.Request

internal class AsyncLocationStatusClientStandard : AsyncLocationStatusClient {

    private fun buildRequest(locationStatusRaw: LocationStatusRaw, gaid: String, appKey: String): QTry<Request, ElnezoError> {
        return QTry.zipMerge(
            currentContextual.packageName(),
            current.jsonParser().fromObjectToJson(locationStatusRaw, LocationStatusRaw::class.java)
        ) { l, r -> l.merge(r) }.flatMap { (packageName, body) ->
            RequestConfiguration(
                action = HttpAction.Post(
                    body = body,
                    contentType = StandardMediaType.APPLICATION_JSON
                ),
                headers = current.defaultHeaders() + HttpHeader.ElnezoAuth(appKey = appKey),
                url = URL(
                    current.apiBaseUrl(),
                    "devices/$gaid/permissions/locationservices/platform/ANDROID/package/$packageName"
                )

            ).buildRequest()
        }
    }

    override fun executeCall(
        synchronizedLocationStatus: SynchronizedLocationStatus.Known,
        gaid: String,
        appKey: String,
        onComplete: (QTry<Unit, ElnezoError>) -> Unit
    ) {
        val requestTry = buildRequest(LocationStatusRaw.buildFrom(synchronizedLocationStatus), gaid, appKey)

        // No request means no network call; the build error goes straight to onComplete.
        if (requestTry !is QTry.Success) {
            onComplete(requestTry.ignoreSuccessValue())
            return
        }

        // Transport errors are wrapped as client errors and response errors come from toQTry;
        // either way the response body is discarded.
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
