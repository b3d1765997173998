/*
 * Holds one REST call result: code, nullable body, case-insensitive headers and status.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap

data class RestClientResponse(
    val code: Int,
    val body: String?,
    val headers: CaseInsensitiveMap<String>,
    val status: ResponseStatus
)
