/*
 * Wraps a response status with an optional failure and an optional gaid.
 */
package io.vallelin.locs.gdpr

/**
 * OPT request result wrapper class.
 */
data class OptRequestResult(
        val responseStatus: ResponseStatus,
        val throwable: Throwable? = null,
        val gaid: String? = null
) {

    internal fun asRequestResult(): RequestResult {
        val result = RequestResult(responseStatus.asResult())
            // Only the status, mapped through asResult, and the throwable are carried over; the
            // gaid is not part of the RequestResult.
            result.throwable = throwable
        return result
    }

}
