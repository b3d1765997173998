/*
 * Describes an HTTP call as a POST or PATCH with a typed body, or a GET with query parameters, and
 * turns it into an OkHttp Request.Builder for a given URL. Each result is a QTry carrying an
 * ElnezoError, so callers chain steps with map and flatMap.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody
import java.net.URL

sealed class HttpAction {
    data class Post(
        val body: String,
        val contentType: StandardMediaType
    ) : HttpAction()

    data class Patch(
        val body: String,
        val contentType: StandardMediaType
    ) : HttpAction()

    data class Get(
        val queryParameters: Map<String, String> = mapOf()
    ) : HttpAction()

    fun getRequestBuilder(url: URL): QTry<Request.Builder, ElnezoError> = when (this) {
        is Post -> QTry.catching {
            Request.Builder().post(RequestBody.create(contentType(), body)).url(url)
        }
        is Patch -> QTry.catching {
            Request.Builder()
                .patch(RequestBody.create(contentType(), body))
                .url(url)
        }
        is Get -> HttpUrl.get(url).asQTry {
            ElnezoError.generic(
                Exception(
                    "HttpUrl couldn't be generated with $url"
                )
            )
        }.map {
            it.newBuilder()
            .addQueryParameters(queryParameters)
            .build()
        }.flatMap {
            QTry.catching { Request.Builder().url(it) }
        }
    }
}
