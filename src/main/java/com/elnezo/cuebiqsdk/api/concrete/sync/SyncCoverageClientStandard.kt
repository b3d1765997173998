/*
 * Fetches the device's coverage with a blocking GET request. The request carries the GAID-derived
 * query flags, the default headers plus auth and package-name headers, and the versioned coverage
 * URL. The response then passes through a chain of flatMap steps, and the first failing step ends
 * the chain. That failure is passed to the logging step at the end.
 */
package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.toQTry
import com.elnezo.cuebiqsdk.api.rawserver.response.CoverageRawResponse
import com.elnezo.cuebiqsdk.api.rawserver.response.fromRawToModel
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import java.net.URL
import okhttp3.Request

internal class SyncCoverageClientStandard : SyncCoverageClient {

    private fun buildRequest(
            appKey: String,
            gaid: GAID.Available
    ): QTry<Request, ElnezoError> {
        // The request is built only when the package name lookup succeeds; otherwise that failure
        // is returned.
        return currentContextual.packageName().flatMap { packageName ->
            RequestConfiguration(
                    action = HttpAction.Get(
                            queryParameters = CoverageQueryParameters(
                                    flags = QueryParamFlags.forCoverage(gaid),
                                    id = gaid.gaid
                            ).queryParamsMap
                    ),
                    headers = current.defaultHeaders().plus(listOf(
                            HttpHeader.ElnezoAuth(appKey),
                            HttpHeader.PackageName(packageName)
                    )),
                    url = URL(
                            current.apiBaseUrl(),
                            "bea/${current.elnezoSDKURLNameVersion()}/coverage"
                    )
            ).buildRequest()
        }
    }

    override fun executeCall(
            appKey: String,
            gaid: GAID.Available
    ): QTry<Coverage, ElnezoError> {
        return buildRequest(appKey, gaid)
                .flatMap {
                    // Rest-client errors are rewrapped as client errors that keep only their
                    // message.
                    current.syncRestClient().executeSyncCall(it)
                            .mapError { ElnezoError.client(it.errorMessage) }
                }.flatMap { it.toQTry() }
                .flatMap {
                    // A response without a body becomes a failure, so the parser never receives
                    // null.
                    it.body?.let { body -> QTry.success(body) }
                            ?: QTry.failure(ElnezoError.client("missing body response"))
                }.flatMap {
                    // Parses the body into the raw wire model, which the next step maps to the
                    // domain Coverage.
                    current.jsonParser().fromJsonToObject(it, CoverageRawResponse::class.java)
                }.flatMap {
                    it.fromRawToModel()
                }.onFailure {
                    // Logs any failure from the steps above before the result goes back to the
                    // caller.
                    current.internalLogger().error("Coverage client failed because of: ${it.message}", it)
                }
    }
}
