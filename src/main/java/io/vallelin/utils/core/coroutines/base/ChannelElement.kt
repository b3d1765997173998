package io.vallelin.utils.core.coroutines.base

/** What goes through the SDK's coroutine channels: an element to handle, or the signal to stop listening. */
sealed class ChannelElement<out T>

/** One element to handle. */
data class Element<out T>(val value: T) : ChannelElement<T>()

/** Tells the listener of a channel to stop. */
object CancellationElement : ChannelElement<Nothing>()
