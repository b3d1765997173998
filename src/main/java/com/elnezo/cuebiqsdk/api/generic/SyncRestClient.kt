/*
 * Helpers that turn an OkHttp response into the SDK's status, header map and QTry result, plus the
 * blocking client contract. The status is set from the HTTP code first, and toQTry later reads
 * that status, not the code, to separate successful responses from failed ones.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Codes 200 through 399 count as successful, so a 302 redirect passes while a 404 becomes Failed
 * carrying the response's reason phrase.
 */
fun Response.buildResponseStatus(): ResponseStatus =
    if (code in 200..399) ResponseStatus.Successful else ResponseStatus.Failed(message)

/**
 * Builds a new client from this one with the three timeouts in milliseconds, leaving the receiver
 * unchanged.
 */
internal fun OkHttpClient.setTimeouts(timeouts: RestApiCallTimeouts): OkHttpClient =
    newBuilder()
        .connectTimeout(timeouts.connectionInMillis, TimeUnit.MILLISECONDS)
        .readTimeout(timeouts.readInMillis, TimeUnit.MILLISECONDS)
        .writeTimeout(timeouts.writeInMillis, TimeUnit.MILLISECONDS)
        .build()

// Keeps only the first value of each header
fun Headers.toCaseInsensitiveMap(): CaseInsensitiveMap<String> =
    CaseInsensitiveMap((toMultimap() ?: emptyMap()).mapValues { entry ->
        entry.value.firstOrNull() ?: ""
    })

/**
 * A Failed status becomes an ElnezoError client error whose text names both the HTTP code and the
 * status message.
 */
fun RestClientResponse.toQTry(): QTry<RestClientResponse, ElnezoError> =
    when (val status = this.status) {
        is ResponseStatus.Successful -> QTry.success(this)
        is ResponseStatus.Failed -> {
            val code = this.code
            val message = status.message
            QTry.failure(ElnezoError.client("error code: $code with message: $message"))
        }
    }

/**
 * Runs one request on the calling thread; transport failures come back as a ClientError, any HTTP
 * status as a response.
 */
interface SyncRestClient {
    fun executeSyncCall(
        request: Request,
        timeouts: RestApiCallTimeouts = RestApiCallTimeouts.standard
    ): QTry<RestClientResponse, ClientError>
}
