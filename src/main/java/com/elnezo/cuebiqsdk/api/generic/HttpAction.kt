/*
 * Turns an HTTP method plus a target URL into an OkHttp Request.Builder wrapped in QTry. Get
 * merges its query parameters into the URL, while Post and Patch attach their body with their
 * media type. URL parsing errors and builder errors come back as QTry failures.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

sealed class HttpAction {

    data class Get(val queryParameters: Map<String, String> = mapOf()) : HttpAction()
    data class Post(val body: String, val contentType: StandardMediaType) : HttpAction()
    data class Patch(val body: String, val contentType: StandardMediaType) : HttpAction()


    fun getRequestBuilder(url: URL): QTry<Request.Builder, ElnezoError> {
        return when (this) {
            is Get -> {
                val httpUrl = url.toHttpUrlOrNull()
                // A URL that OkHttp cannot parse becomes a generic failure instead of a null
                // flowing on. For example, toHttpUrlOrNull returns null for a non-http(s) scheme.
                val attempt: QTry<HttpUrl, ElnezoError> = if (httpUrl != null) QTry.success(httpUrl)
                else QTry.failure(ElnezoError.generic(Exception("HttpUrl couldn't be generated with $url")))
                // Parameters are appended, so a key already present in the URL keeps its old value
                // alongside the new one.
                attempt
                        .map { parsed ->
                            parsed.newBuilder().addQueryParameters(queryParameters).build()
                        }
                        .flatMap { parsed ->
                            QTry.catching {
                                Request.Builder()
                                        .url(parsed)
                            }
                        }
            }
            is Post -> QTry.catching {
                Request.Builder()
                        .post(body.toRequestBody(contentType()))
                        .url(url)
            }
            is Patch -> QTry.catching {
                Request.Builder()
                        .patch(body.toRequestBody(contentType()))
                        .url(url)
            }
        }
    }

}
