package io.vallelin.utils.core.coroutines.base

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel

/**
 * Handles the elements sent into its [channel], one at a time and in order, until a
 * [CancellationElement] arrives or the channel is cancelled.
 */
abstract class BaseChannelElementListener<ELEMENT> {

    /**
     * Shared with the senders; its capacity decides when sendElementSafely starts returning false.
     */
    abstract val channel: Channel<ChannelElement<*>>

    abstract suspend fun onElementReceived(element: ELEMENT)

    /** Called when listening ends because the channel was cancelled. */
    open suspend fun onCancellationException(e: CancellationException) {}

    /** Sends without suspending; false when the channel is closed or full. */
    fun sendElementSafely(element: ChannelElement<*>): Boolean = channel.trySend(element).isSuccess

    /**
     * Suspends until listening ends. A CancellationElement ends it quietly; a cancellation calls
     * onCancellationException and is not rethrown.
     */
    suspend fun listenToChannel() {
        try {
            for (element in channel) {
                // The cast is unchecked, so a value of the wrong type fails only where the
                // subclass uses it.
                when (element) {
                    is CancellationElement -> break
                    is Element<*> -> @Suppress("UNCHECKED_CAST") onElementReceived(element.value as ELEMENT)
                }
            }
        } catch (e: CancellationException) {
            onCancellationException(e)
        }
    }

    /** Ends listening: the channel is cancelled and elements still in it are dropped. */
    fun cancelChannelScope() {
        channel.cancel()
    }
}
