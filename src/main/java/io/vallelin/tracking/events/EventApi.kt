package io.vallelin.tracking.events

import android.os.Build
import com.google.gson.internal.LinkedTreeMap
import io.vallelin.locs.BuildConfig
import io.vallelin.networkmodule.network.NetworkService
import io.vallelin.networkmodule.network.networking.event.EventBody
import io.vallelin.networkmodule.network.networking.event.EventsRepository
import io.vallelin.tracking.events.contracts.EventApiContract

/**
 * Sends tracked events to the metrics endpoint (POST sdk-metrics) through the SDK's data network client:
 * one [EventBody] holding the events and the device's details. Blocks until the server answers.
 */
class EventApi(
    private val eventsRepository: () -> EventsRepository = { NetworkService.get().eventsRepository }
) : EventApiContract {

    // Blocks until the server answers, so callers must run it off the main thread.
    override fun sendEvents(
        linkedTreeMapList: List<LinkedTreeMap<*, *>>,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Missing build strings become empty strings, so the body never carries nulls for them.
        val body = EventBody(
            unknown = linkedTreeMapList,
            osVersion = Build.VERSION.RELEASE ?: "",
            manufacturer = Build.MANUFACTURER ?: "",
            model = Build.MODEL ?: "",
            sdkVersion = BuildConfig.VERSION_NAME
        )
        // runCatching routes any thrown exception to onError, including a stream that completes
        // without an item (blockingFirst throws then). onSuccess runs only after the first
        // emission.
        runCatching { eventsRepository().sendEvent(listOf(body)).blockingFirst() }
            .onSuccess { onSuccess() }
            .onFailure(onError)
    }
}
