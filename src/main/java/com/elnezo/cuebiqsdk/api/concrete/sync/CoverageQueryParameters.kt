/*
 * Builds the coverage request's query map from the packed "f" flags pair, the id and the os value.
 */
package com.elnezo.cuebiqsdk.api.concrete.sync

data class CoverageQueryParameters(
        val flags: QueryParamFlags,
        val id: String,
        val os: String = "a"
) {
    val queryParamsMap: Map<String, String>
        get() = mapOf(
                flags.flags,
                "id" to id,
                "os" to os
        )
}
