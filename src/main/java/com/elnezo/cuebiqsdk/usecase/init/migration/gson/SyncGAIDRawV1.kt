/*
 * Models the four states of sending the GAID as a sealed hierarchy that reports a subtype string
 * through JsonSerializable. Only PreviousAndCurrentShouldBeSend carries data, the previous GAID.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable

sealed class SyncGAIDRawV1 : JsonSerializable {
    object NeverSent : SyncGAIDRawV1() {
        /**
         * Equality and hash go by runtime class, not identity, so every NeverSent instance is
         * equal to every other and hashes the same, not only the singleton. CurrentShouldBeSend
         * and Sent repeat this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int = javaClass.hashCode()
    }

    data class PreviousAndCurrentShouldBeSend(
        val previousGaid: String
    ) : SyncGAIDRawV1()

    object CurrentShouldBeSend : SyncGAIDRawV1() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int = javaClass.hashCode()
    }

    object Sent : SyncGAIDRawV1() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int = javaClass.hashCode()
    }

    /**
     * The when is exhaustive over the sealed class, so a new subclass won't compile until it gets
     * a tag here.
     */
    override val subtype: String
        get() = when (this) {
            is NeverSent -> "neverSent"
            is PreviousAndCurrentShouldBeSend -> "previousAndCurrentShouldBeSend"
            is CurrentShouldBeSend -> "currentShouldBeSend"
            is Sent -> "sent"
        }
}
