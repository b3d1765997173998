package io.vallelin.tracking.events.trackers.base

import android.content.Context
import io.vallelin.tracking.core.contracts.EventTrackerContract
import io.vallelin.utils.android.coroutines.base.BaseBroadcastReceiverChannelElementListener
import io.vallelin.utils.logging.xLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/**
 * Base abstract class for classes responsible for handling only [ELEMENT]s received on a channel.
 * Implementing [EventTrackerContract] defines this type as an event tracker that saves events
 * to [TrackingDatabase]
 * @see EventTrackerContract
 * */
abstract class BaseEventsBroadcastReceiverChannelElementListener<ELEMENT : Any>(

    context: Context,
    broadcastReceiverScope: CoroutineScope = GlobalScope

) : BaseBroadcastReceiverChannelElementListener<ELEMENT>(context.applicationContext, broadcastReceiverScope),
    EventTrackerContract<ELEMENT> {

    /**
     * Default passes the element through unchanged, null included, so saveEvent may receive null.
     */
    override suspend fun interceptEvent(element: ELEMENT) = element

    override suspend fun onCancellationException(e: CancellationException) {

        xLog.d("${provideSourceOfEvent()}: $e")

    }

    /**
     * Intercepts received event of type [ELEMENT] and saves the result to the database
     * @param element represents [ELEMENT]
     * */
    override suspend fun onElementReceived(element: ELEMENT) {

        // Unlike the channel-only base, this runs inline without a child coroutine, so saving
        // completes before the next element is handled.
        interceptEvent(element).also { data ->

            saveEvent(data)

        }

    }

    override suspend fun startTracking(callback: (Result<Unit>) -> Unit) {

        // runCatching also catches CancellationException, so a cancelled start is reported as a
        // failure rather than propagated.
        runCatching {

            start()

        }.onSuccess {

            xLog.d("Successfully started tracking ${provideSourceOfEvent()}")

        }.onFailure {

            xLog.d("Failed to start tracking ${provideSourceOfEvent()} (might be expected if called consecutively) : $it")

        }.also {

            // The callback gets the same Result on success and failure, and exceptions are never
            // rethrown to the caller.
            callback(it)

        }

    }

    override suspend fun stopTracking(callback: (Result<Unit>) -> Unit) {

        runCatching {

            // Failure here is only logged and handed to the callback.
            finish()

        }.onSuccess {

            xLog.d("Successfully stopped tracking ${provideSourceOfEvent()}")

        }.onFailure {

            xLog.d("Failed to stop tracking ${provideSourceOfEvent()}(might be expected if called consecutively or before startTracking) : $it")

        }.also {

            callback(it)

        }

    }

}
