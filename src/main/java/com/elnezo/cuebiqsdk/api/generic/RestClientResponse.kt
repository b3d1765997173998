/*
 * Holds an HTTP response's numeric code, nullable body, headers map and ResponseStatus.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap

data class RestClientResponse(
        val code: Int,
        val body: String?,
        val headers: CaseInsensitiveMap<String>,
        val status: ResponseStatus
)
