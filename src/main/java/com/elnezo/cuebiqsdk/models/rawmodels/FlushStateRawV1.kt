/*
 * Mirrors the FlushState model as a sealed hierarchy in which Pending and Retrying each carry one
 * Date and Ended is a singleton with no data. The companion conversion pairs toModel with
 * fromModel, and subtype gives each case a fixed tag string for JsonSerializable.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

sealed class FlushStateRawV1: JsonSerializable {

    companion object {

        val conversion: Conversion<FlushStateRawV1, FlushState> = Conversion(
            forward = { it.toModel() },
            backward = { fromModel(it) }
        )

        fun fromModel(flushState: FlushState): FlushStateRawV1 {
            return when (flushState) {
                is FlushState.Pending -> Pending(flushState.mustBeEndedAt)
                is FlushState.Retrying -> Retrying(flushState.retryAt)
                // Ended is an object on both sides, so it is matched by equality instead of an is
                // check.
                FlushState.Ended -> Ended
            }
        }
    }

    data class Pending(
            val mustBeEndedAt: Date
    ): FlushStateRawV1()

    data class Retrying(
            val retryAt: Date
    ): FlushStateRawV1()

    object Ended: FlushStateRawV1() {
        // Equality by class, so any Ended instance matches
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing classes instead of identity makes a second instance of this class, created
            // without going through the object declaration, compare equal too.
            return javaClass == other?.javaClass
        }

        override fun hashCode(): Int {
            // Hashing by class keeps hashCode consistent with the class-based equals.
            return javaClass.hashCode()
        }
    }

    override val subtype: String
        get() {
            return when (this) {
                is Pending -> "pending"
                is Retrying -> "retrying"
                Ended -> "ended"
            }
        }

    fun toModel(): FlushState {
        return when (this) {
            is Pending -> FlushState.Pending(mustBeEndedAt)
            is Retrying -> FlushState.Retrying(retryAt)
            Ended -> FlushState.Ended
        }
    }
}
