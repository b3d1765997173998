package app.location.tracking

import app.location.model.LocationEntry
import kotlinx.coroutines.flow.FlowCollector

/** Coroutine FlowCollector that only passes [LocationEntry] values to delegate. */
class FilteringCollector(
    private val delegate: FlowCollector<LocationEntry>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values of any other type, including null, are dropped silently and never reach the
        // delegate.
        if (value is LocationEntry) {
            delegate.emit(value)
        }
    }
}
