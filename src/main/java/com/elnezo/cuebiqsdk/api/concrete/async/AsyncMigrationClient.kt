/*
 * Contract for a migration upload without a callback, with a lazily created standard instance.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

interface AsyncMigrationClient {

    companion object {
        val standard: AsyncMigrationClient by lazy {
            AsyncMigrationClientStandard()
        }
    }

    fun executeCall(body: String, appKey: String)
}
