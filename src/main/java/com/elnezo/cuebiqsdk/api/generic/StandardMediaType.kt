/*
 * Enum of parsed OkHttp media types; invoking an entry returns its value, which may be null.
 */
package com.elnezo.cuebiqsdk.api.generic

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

enum class StandardMediaType(val value: MediaType?) {
    APPLICATION_JSON("application/json".toMediaTypeOrNull());

    operator fun invoke(): MediaType? {
        return value
    }

}
