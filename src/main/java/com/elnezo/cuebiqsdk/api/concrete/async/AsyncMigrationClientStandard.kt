/*
 * Posts an already serialized migration payload to the server asynchronously, with no callback to
 * the caller. buildRequest wraps the string body and app key into a JSON POST. executeCall either
 * logs a build failure and stops, or sends the request and logs the result through the internal
 * logger.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL
import okhttp3.Request

internal class AsyncMigrationClientStandard : AsyncMigrationClient {

    private fun buildRequest(body: String, appKey: String): QTry<Request, ElnezoError> {
        return RequestConfiguration(
            action = HttpAction.Post(
                body = body,
                contentType = StandardMediaType.APPLICATION_JSON
            ),
            headers = current.defaultHeaders() + HttpHeader.ElnezoAuth(appKey = appKey),
            url = URL(current.apiBaseUrl(), "/bea/${current.elnezoSDKURLNameVersion()}")
        ).buildRequest()
    }

    override fun executeCall(body: String, appKey: String) {
        // The failure is logged here because the early return below reports it nowhere else.
        val requestTry = buildRequest(body, appKey).onFailure { error ->
            current.internalLogger().error("Migration flush failed due to: ${error.message}", error)
        }

        if (requestTry !is QTry.Success) {
            return
        }

        // The outcome is only logged, at error or info level.
        current.asyncRestClient().executeAsyncCall(requestTry.value) { result ->
            result
                .onFailure {
                    current.internalLogger().error("migration payload flush failed with: ${it.errorMessage}", it)
                }
                .onSuccess {
                    current.internalLogger().info("migration payload flush successful")
                }
        }
    }
}
