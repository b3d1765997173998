package io.vallelin.tracking.events.contracts

import com.google.gson.internal.LinkedTreeMap

/** Sends tracked events (each one as a JSON map) to the metrics endpoint. */
interface EventApiContract {

    fun sendEvents(
        linkedTreeMapList: List<LinkedTreeMap<*, *>>,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    )
}
