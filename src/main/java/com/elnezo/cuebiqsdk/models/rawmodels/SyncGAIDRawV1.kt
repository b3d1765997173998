/*
 * Models the sync state of a GAID value as a closed set of JSON-serializable variants, each
 * reporting a fixed subtype name; only PreviousAndCurrentShouldBeSend carries data, the previous
 * GAID string, while the other three are singletons.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable

sealed class SyncGAIDRawV1: JsonSerializable {

    /**
     * The when is exhaustive over the sealed variants, so a new variant without a subtype name
     * fails to compile.
     */
    override fun getSubtype(): String = when (this) {
        is NeverSent -> "neverSent"
        is PreviousAndCurrentShouldBeSend -> "previousAndCurrentShouldBeSend"
        is CurrentShouldBeSend -> "currentShouldBeSend"
        is Sent -> "sent"
    }

    // Equality is by class so that separately deserialized instances still compare equal
    object NeverSent : SyncGAIDRawV1() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return NeverSent::class.java == other?.javaClass
        }

        /**
         * The hash follows the class, matching equals, so equal instances hash alike.
         */
        override fun hashCode(): Int = NeverSent::class.java.hashCode()
    }

    data class PreviousAndCurrentShouldBeSend(val previousGaid: String) : SyncGAIDRawV1()

    object CurrentShouldBeSend : SyncGAIDRawV1() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return CurrentShouldBeSend::class.java == other?.javaClass
        }

        override fun hashCode(): Int = CurrentShouldBeSend::class.java.hashCode()
    }

    object Sent : SyncGAIDRawV1() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return Sent::class.java == other?.javaClass
        }

        override fun hashCode(): Int = Sent::class.java.hashCode()
    }
}
