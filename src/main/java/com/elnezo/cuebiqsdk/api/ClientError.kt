/*
 * Sealed exception hierarchy with one case, Failed, built through the failed factory and carrying
 * its message.
 */
package com.elnezo.cuebiqsdk.api

sealed class ClientError(val errorMessage: String) : Exception(errorMessage) {
    companion object {
        fun failed(_errorMessage: String): ClientError = Failed(_errorMessage)
    }
    data class Failed( val _errorMessage: String): ClientError(_errorMessage)
}
