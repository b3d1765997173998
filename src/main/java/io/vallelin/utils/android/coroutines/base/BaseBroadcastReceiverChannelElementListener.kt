package io.vallelin.utils.android.coroutines.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import io.vallelin.utils.core.coroutines.base.BaseChannelElementListener
import io.vallelin.utils.core.coroutines.base.CancellationElement
import io.vallelin.utils.core.coroutines.base.Element
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A runtime broadcast receiver for [intentFilter] whose broadcasts, converted by [convertOrNull], are
 * handled through the channel in [broadcastReceiverScope] between [start] and [finish].
 */
abstract class BaseBroadcastReceiverChannelElementListener<ELEMENT>(
    val context: Context,
    private val broadcastReceiverScope: CoroutineScope
) : BaseChannelElementListener<ELEMENT>() {

    /**
     * Read at each start, so a getter that builds a new filter takes effect at the next
     * registration.
     */
    abstract val intentFilter: IntentFilter

    /** The element a broadcast stands for, or null for a broadcast to ignore. */
    abstract fun convertOrNull(intent: Intent?): Element<ELEMENT>?

    private val receiver = object : BroadcastReceiver() {
        // Runs on the main thread, so it never suspends: a null conversion or a full channel drops
        // the broadcast.
        override fun onReceive(context: Context?, intent: Intent?) {
            convertOrNull(intent)?.let { sendElementSafely(it) }
        }
    }

    @Volatile
    private var listening: Job? = null

    /** Registers the receiver and starts handling; fails when already started. */
    @Synchronized
    fun start() {
        // Checked before registering, so a second start never registers the receiver twice.
        check(listening == null) { "already started" }
        // From API 33 the flag keeps other apps from sending broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, intentFilter)
        }
        listening = broadcastReceiverScope.launch { listenToChannel() }
    }

    /** Unregisters the receiver; the elements already received are still handled. Fails when not started. */
    @Synchronized
    fun finish() {
        checkNotNull(listening) { "not started" }
        // Unregistering before the cancellation element means no broadcast can be queued behind
        // it; those already queued are handled first.
        context.unregisterReceiver(receiver)
        sendElementSafely(CancellationElement)
        // Cleared so start can be called again.
        listening = null
    }
}
