/*
 * Fetches coverage for an available advertising ID with a synchronous HTTP GET and turns the reply
 * into a Coverage model. buildRequest assembles the request from the app package name, the default
 * headers plus auth and package-name headers, and the versioned coverage URL. executeCall then
 * chains building, sending, body extraction, JSON parsing and raw-to-model mapping as QTry flatMap
 * steps. Errors are carried as ElnezoError, and a failure from any step is logged at the end.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.api.rawserver.response.CoverageRawResponse
import com.elnezo.cuebiqsdk.api.rawserver.response.fromRawToModel
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import okhttp3.Request
import java.net.URL

internal class SyncCoverageClientStandard : SyncCoverageClient {

    /**
     * Fails if the package name cannot be resolved; otherwise the query parameters come from the
     * flags chosen for this gaid plus the raw gaid value as the resettable ID.
     */
    private fun buildRequest(appKey: String, gaid: GAID.Available): QTry<Request, ElnezoError> {
        return currentContextual.packageName()
            .flatMap { packageName ->
                RequestConfiguration(
                    method = HttpAction.Get(
                        CoverageQueryParameters(
                            params = QueryParamFlags.forCoverage(gaid),
                            resettableId = gaid.gaid
                        ).getQueryParamsMap()
                    ),
                    headers = current.defaultHeaders() + listOf(
                        HttpHeader.ElnezoAuth(appKey),
                        HttpHeader.PackageName(packageName)
                    ),
                    url = URL(
                        current.apiBaseUrl(),
                        "bea/${current.elnezoSDKURLNameVersion()}/coverage"
                    )
                ).buildRequest()
            }
    }

    override fun executeCall(appKey: String, gaid: GAID.Available): QTry<Coverage, ElnezoError> {
        return buildRequest(appKey, gaid)
            .flatMap {
                // Transport errors become client errors that keep only the message.
                current.syncRestClient()
                    .executeSyncCall(it)
                    .mapError { error -> ElnezoError.client(error.errorMessage) }
            }
            .flatMap { it.toQTry() }
            .flatMap {
                // A null body is turned into a failure, so parsing never sees a missing body.
                it.body?.let { body ->
                    QTry.success(body)
                } ?: QTry.failure(ElnezoError.client("missing body response"))
            }
            .flatMap {
                current.jsonParserForApi().fromJsonToObject(
                    it,
                    CoverageRawResponse::class.java
                )
            }
            .flatMap {
                it.fromRawToModel()
            }
            .onFailure {
                // Runs for a failure from any earlier step in the chain.
                current.internalLogger().error(
                    "Coverage client failed because of: ${it.message}",
                    it
                )
            }
    }
}
