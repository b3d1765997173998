/*
 * Builds a fresh SessionConfig on each call from the owner's context, key provider, enabled state
 * and drop flags, with a new LogSink each time.
 */
package app.alarm

import app.config.ConfigSnapshot
import app.state.sync.SessionConfig
import sync.errors.LogSink

internal class ConfigFactory(private val owner: SecureStorage) : () -> SessionConfig {

    override fun invoke(): SessionConfig {
        // Cache key of the stored configuration snapshot
        val snapshot = owner.storage.database().cache.get(
            9898L
        ) as ConfigSnapshot?
        val details = snapshot?.details
        return SessionConfig.create(
            context = owner.context,
            keyProvider = owner.keyProvider.provide(),
            enabled = owner.enabled,
            droppedPositions = owner.preferredFlag ?: details!!.isHidden(),
            droppedResources = owner.fallbackFlag ?: details!!.isLocked(),
            logSink = LogSink(owner.context)
        )
    }
}
