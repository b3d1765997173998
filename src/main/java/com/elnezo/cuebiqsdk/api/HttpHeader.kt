package com.elnezo.cuebiqsdk.api

/**
 * Headers are compared by name and value through the data subclasses, so a set holds one of each
 * equal header.
 */
internal sealed class HttpHeader(val name: String) {

    /**
     * Every subclass must have a branch in this when, since it is used as an expression; a new
     * header type without one will not compile. Media types are turned into text by toString().
     */
    val value: String
        get() = when (this) {
            is Accept -> mediaType()
            is ContentType -> mediaType()
            is ElnezoAuth -> appKey
            is IfNoneMatch -> etag
            is IpHeader -> ip
            is PackageName -> packageName
        }.toString()

    /**
     * The content type of the information being sent.
     */
    data class ContentType(val mediaType: StandardMediaType) : HttpHeader("content-type")

    /**
     * The content type the requesting application is able to understand.
     */
    data class Accept(val mediaType: StandardMediaType) : HttpHeader("accept")

    /**
     * The application key.
     */
    data class ElnezoAuth(val appKey: String) : HttpHeader("x-beintoo-auth")

    /**
     * The package name
     */
    data class PackageName(val packageName: String) : HttpHeader("x-elnezo-package")

    /**
     * Used for server-side validation of resources to avoid unnecessary sending data.
     * Provide the ETag of the resource in the cache.
     * If is the same, server will send back an HTTP304 with no body.
     */
    data class IfNoneMatch(val etag: String) : HttpHeader("If-None-Match")

    /**
     * Sends the given address as the forwarded-for header, so the server sees it as the client
     * address.
     */
    data class IpHeader(val ip: String) : HttpHeader("x-forwarded-for")

}
