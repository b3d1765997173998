package com.elnezo.cuebiqsdk.models.flush

import java.util.Date

/**
 * Where the flush stands: a job is scheduled and must be done by mustBeEndedAt, a failed flush
 * waits until retryAt, or nothing is going on.
 */
sealed class FlushState {
    /**
     * Pending carries a deadline, Retrying the earliest time for another try.
     */
    data class Pending(val mustBeEndedAt: Date) : FlushState()
    data class Retrying(val retryAt: Date) : FlushState()
    /**
     * An object, so every Ended compares equal.
     */
    object Ended : FlushState()

    companion object {
        fun ended(): FlushState = Ended
    }
}
