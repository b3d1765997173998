/*
 * Collection coverage: Open holds an applicability value, and Closed holds the Date of the next
 * request. getSubtype gives each its JSON tag.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable
import java.util.Date

internal sealed class Coverage: JsonSerializable {
    override fun getSubtype(): String {
        return when (this) {
            is Open -> "open"
            is Closed -> "closed"
        }
    }

    data class Open internal constructor(
            val applicability: Applicability
    ): Coverage() {
        /**
         * Equality and hash use only the class, so any two Open values are equal whatever their
         * applicability.
         */
        override fun equals(other: Any?) = other?.javaClass == javaClass
        override fun hashCode() = javaClass.hashCode()
    }

    data class Closed internal constructor(
            val requestNextAt: Date
    ): Coverage()
}
