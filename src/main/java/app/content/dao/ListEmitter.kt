/*
 * Sends non-empty lists to the channel, suspending while it is full; empty lists are skipped.
 */
package app.content.dao

import kotlinx.coroutines.channels.Channel

internal class ListEmitter(private val channel: Channel<List<Any>>) {
    suspend fun emit(items: List<Any>) {
        if (items.isNotEmpty()) {
            channel.send(items)
        }
    }
}
