package app.location.tracking

import app.location.model.CachedLocation
import app.location.model.LocationEntry
import app.location2.DefaultTarget
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine FlowCollector that, for every incoming [LocationEntry], fetches a location for
 * [DefaultTarget] when the service reports that target as available.
 *
 * Only non-null fetch results are forwarded downstream.
 */
class ConditionalCollector(
    private val delegate: FlowCollector<CachedLocation>,
    private val repository: LocationTracker,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Unchecked cast: any value that is not a LocationEntry throws ClassCastException here.
        val entry = value as LocationEntry
        // The availability check runs again for every entry, so a target that becomes unavailable
        // stops results without resubscribing.
        val result = if ((repository.service as AppDataStore).isAvailable(DefaultTarget.instance)) {
            repository.fetchEntry(DefaultTarget.instance, entry)
        } else {
            null
        }
        // A null result, from a failed fetch or an unavailable target, emits nothing.
        if (result != null) delegate.emit(result)
    }
}
