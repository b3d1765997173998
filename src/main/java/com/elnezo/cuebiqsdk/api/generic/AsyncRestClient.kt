package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

interface AsyncRestClient {

    /**
     * The action receives exactly one QTry, holding either the response or a ClientError.
     */
    fun executeAsyncCall(request: Request, action: (QTry<RestClientResponse, ClientError>) -> Unit)
}

/**
 * The action runs on an OkHttp background thread, never on the main thread.
 */
class AsyncRestClientStandard(private val client: OkHttpClient) : AsyncRestClient {

    override fun executeAsyncCall(request: Request, action: (QTry<RestClientResponse, ClientError>) -> Unit) {
        client.newCall(request).enqueue(object : Callback {

            // The IOException detail is dropped; every transport failure maps to the same message.
            override fun onFailure(call: Call, e: IOException) {
                action(QTry.failure(ClientError.failed("request failed for cancellation, connectivity problem or timeout")))
            }

            // Any HTTP answer, 4xx and 5xx included, arrives here as a success; callers must check
            // code or status.
            override fun onResponse(call: Call, response: Response) {
                action(
                    QTry.catching({ ClientError.failed("an exception occurred while retrieving response: ${it.message}") }) {
                        // use closes the response even when reading throws. The body is read in
                        // full here because it can be read only once and not after closing. A read
                        // error becomes a ClientError carrying its message.
                        response.use { it to it.body?.string() }
                    }.map { (resp, body) ->
                        RestClientResponse(
                            code = resp.code,
                            body = body,
                            headers = resp.headers.toCaseInsensitiveMap(),
                            status = resp.buildResponseStatus()
                        )
                    }
                )
            }
        })
    }
}
