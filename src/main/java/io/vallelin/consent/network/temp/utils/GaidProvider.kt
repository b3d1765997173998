package io.vallelin.consent.network.temp.utils

interface GaidProvider {
    /**
     * Null when no gaid is available right now.
     */
    fun currentGaidOrNull(): String?
}
