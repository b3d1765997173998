/*
 * Blocking OkHttp implementation of SyncRestClient: it executes the call, reads the body, then
 * packs the code, body, first-value headers and status into a RestClientResponse, mapping an
 * exception in either stage to a ClientError.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap
import okhttp3.OkHttpClient
import okhttp3.Request

class SyncRestClientStandard(private val client: OkHttpClient) : SyncRestClient {

    override fun executeSyncCall(
        request: Request,
        timeouts: RestApiCallTimeouts
    ): QTry<RestClientResponse, ClientError> {

        return QTry.catching({
            ClientError.failed("request failed for cancellation, connectivity problem or timeout")
        }) {
            // A per-call client carries the requested timeouts, so the injected client keeps its
            // own settings.
            val customizedClient = client.setTimeouts(timeouts)
            customizedClient.newCall(request).execute()

        }.flatMap { response ->
            QTry.catching({
                ClientError.failed("an exception occurred while retrieving response: ${it.message}")
            }) {
                // The whole body is read into a string here, and a response without a body yields
                // a null body.
                response to response.body?.string()
            }.map { (resp, body) ->
                RestClientResponse(
                    code = resp.code,
                    body = body,
                    headers = resp.headers?.toCaseInsensitiveMap() ?: CaseInsensitiveMap(emptyMap()),
                    status = resp.buildResponseStatus()
                )
            }
        }
    }
}
