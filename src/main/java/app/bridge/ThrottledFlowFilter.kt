/*
 * Sends filtered stats lists downstream at most once per TTL window, and moves the shared
 * last-emit time only when something passes the filter.
 */
package app.bridge

import app.stats.StatsTab
import app.util.ListFilters
import kotlinx.coroutines.flow.FlowCollector

class ThrottledFlowFilter(private val collector: FlowCollector<Any?>, private val throttle: ContentInsertionAdapter) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val statsList = value as List<*>
        val filteredList = if (statsList.isNotEmpty()) {
            val lastEmit = throttle.lastEmitMillis.get()
            // With ttlMillis 5000, a last emit at 10000 and now at 14000, the gap is 4000, so the
            // list is dropped.
            if (System.currentTimeMillis() - lastEmit > throttle.ttlMillis) {
                ListFilters.filter(statsList, StatsTab.predicate).also {
                    if (it.isNotEmpty()) {
                        throttle.lastEmitMillis.getAndSet(System.currentTimeMillis())
                    }
                }
            } else null
        } else null
        // An empty filter result is still emitted but leaves the timestamp alone, so the next list
        // isn't throttled.
        if (filteredList != null) collector.emit(filteredList)
    }
}
