/*
 * Holds an HttpAction, headers and URL; buildRequest gets the action's builder, then adds each
 * header and builds, stopping at the first failure.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL
import okhttp3.HttpUrl
import okhttp3.Request

data class RequestConfiguration(
        private val action: HttpAction,
        private val headers: Set<HttpHeader>,
        private val url: URL
) {

    fun buildRequest(): QTry<Request, ElnezoError> = action.getRequestBuilder(url).flatMap { requestBuilder ->
        QTry.catching {
            requestBuilder.headers(headers).build()
        }
    }

}

fun HttpUrl.Builder.addQueryParameters(map: Map<String, String>): HttpUrl.Builder = apply {
    map.forEach { addQueryParameter(it.key, it.value) }
}

fun Request.Builder.headers(headers: Set<HttpHeader>): Request.Builder = apply {
    // addHeader keeps duplicates, so two headers with the same name but different values are both
    // sent.
    headers.forEach { addHeader(it.name, it.value) }
}
