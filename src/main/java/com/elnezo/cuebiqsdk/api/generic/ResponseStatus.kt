package com.elnezo.cuebiqsdk.api.generic

/**
 * This class represents the status of a response of an Http Request
 */
sealed class ResponseStatus {

    object Successful : ResponseStatus()

    /**
     * The message may be null when the failure carries no text.
     */
    data class Failed(val message: String?) : ResponseStatus()
}
