package com.elnezo.cuebiqsdk.utils

import java.util.Locale

/**
 * Read-only map whose keys are compared without case, as HTTP header names are.
 */
class CaseInsensitiveMap<V>(map: Map<String, V>) {

    /**
     * Keys that differ only in case collapse into one, and mapKeys keeps the last of them.
     * Locale.ROOT keeps the result the same in every device locale.
     */
    private val entries: Map<String, V> = map.mapKeys { it.key.lowercase(Locale.ROOT) }

    operator fun get(key: String): V? = entries[key.lowercase(Locale.ROOT)]

    override fun toString(): String = entries.toString()
}
