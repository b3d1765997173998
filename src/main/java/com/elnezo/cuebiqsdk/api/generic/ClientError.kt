/*
 * A sealed exception type with one case, Failed; the companion factory returns that case typed as
 * ClientError.
 */
package com.elnezo.cuebiqsdk.api.generic

sealed class ClientError(
        val errorMessage: String
) : Exception(errorMessage) {

    data class Failed(val _errorMessage: String) : ClientError(_errorMessage)

    companion object {
        fun failed(_errorMessage: String): ClientError {
            return Failed(_errorMessage)
        }
    }
}
