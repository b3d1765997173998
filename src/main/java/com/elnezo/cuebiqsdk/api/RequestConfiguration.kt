package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import okhttp3.Request
import java.net.URL

/**
 * This class wraps all the configuration that are needed to build a request
 */
internal data class RequestConfiguration(
    private val action: HttpAction,
    private val headers: Set<HttpHeader>,
    private val url: URL
) {

    /**
     * Any failure from the action's builder is passed through; header or build exceptions are
     * caught and returned as a failure instead of thrown.
     */
    fun buildRequest(): QTry<Request, ElnezoError> = action
            .getRequestBuilder(url)
            .flatMap {
                QTry.catching {
                    it.headers(headers).build()
                }
            }

}
