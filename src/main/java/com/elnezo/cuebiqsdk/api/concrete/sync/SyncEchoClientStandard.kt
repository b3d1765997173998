package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.RestApiCallTimeouts
import com.elnezo.cuebiqsdk.api.generic.toQTry
import com.elnezo.cuebiqsdk.api.rawserver.response.EchoResponse
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.collection.IpAddress
import java.net.URL
import okhttp3.Request

/**
 * @suppress
 * @Description This is a standard implementation of the SyncEchoClient
 */
internal class SyncEchoClientStandard: SyncEchoClient {
    /**
     * Builds the authenticated GET for the echo endpoint; the auth header is added on top of the
     * default headers.
     */
    private fun buildRequest(
        appKey: String
    ): QTry<Request, ElnezoError> = RequestConfiguration(
        action = HttpAction.Get(),
        headers = current.defaultHeaders() + HttpHeader.ElnezoAuth(appKey),
        url = URL(current.apiBaseUrl(), "bea/echo")
    ).buildRequest()

    /**
     * Each step short-circuits on the first failure, so a transport error, a non-successful
     * status, a missing body or unparsable JSON all end as a ElnezoError and no IpAddress is
     * produced.
     */
    override fun executeCall(appKey: String): QTry<IpAddress, ElnezoError> =
        buildRequest(appKey = appKey)
        .flatMap { request ->
            current.syncRestClient().executeSyncCall(request = request, timeouts = RestApiCallTimeouts.forEcho)
                .mapError { ElnezoError.client(it.errorMessage) }
        }
        .flatMap { response -> response.toQTry() }
        .flatMap { response ->
            response.body
                ?.let { QTry.success(it) }
                ?: QTry.failure(ElnezoError.client("missing body response"))
        }
        .flatMap { current.jsonParser().fromJsonToObject(it, EchoResponse::class.java) }
        .map { it.fromRawToModel() }
}
