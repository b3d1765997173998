/*
 * Models outgoing request headers as a closed set of name/value pairs, with each subtype fixing
 * its wire name.
 */
package com.elnezo.cuebiqsdk.api.generic

sealed class HttpHeader(val name: String) {

    /**
     * Derived per subtype: media-type headers render their StandardMediaType through toString, and
     * the rest return their string field unchanged.
     */
    val value
        get() = when (this) {
            is Accept -> mediaType().toString()
            is ContentType -> mediaType().toString()
            is ElnezoAuth -> appKey
            is IpHeader -> ip
            is PackageName -> packageName
            is IfNoneMatch -> etag
        }

    data class Accept(val mediaType: StandardMediaType) : HttpHeader("accept")
    data class ContentType(val mediaType: StandardMediaType) : HttpHeader("content-type")
    data class IfNoneMatch(val etag: String) : HttpHeader("If-None-Match")
    data class ElnezoAuth(val appKey: String) : HttpHeader("x-beintoo-auth")
    data class PackageName(val packageName: String) : HttpHeader("x-elnezo-package")
    data class IpHeader(val ip: String) : HttpHeader("x-forwarded-for")

}
