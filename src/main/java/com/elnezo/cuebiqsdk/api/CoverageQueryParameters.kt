/*
 * Builds a coverage request's query map from the flag pair, then id and os, which replace a flag
 * with the same key.
 */
package com.elnezo.cuebiqsdk.api

internal data class CoverageQueryParameters(
    val flags: QueryParamFlags,
    val id: String,
    val os: String = "a"
) {
    fun getQueryParamsMap(): Map<String, String> {
        return mapOf(flags.flags) + arrayOf(
            "id" to id,
            "os" to os
        )
    }
}
