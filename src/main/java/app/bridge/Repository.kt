/*
 * Supplies lane lists as a PageMeta. flow gives a timed remote fetch once TimeGate reports
 * refreshMillis due, and timeoutFlow gives settings updates once ttlMillis is due. Each falls back
 * to an empty flow when its gate is not due. Both paths pass this repository and a millisecond
 * window into the collectors they build.
 */
package app.bridge

import app.flow.PageMeta
import app.flow.TimedFlows
import app.lanes.LaneEntity
import app.location.LocationHelper
import app.requests.ActivityKind
import app.requests.CancelledRequest
import app.settings.SettingsHolder
import app.sync.throttle.ThrottleCache
import app.time.TimeGate
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class Repository(
    private val ttlMillis: Long,
    private val refreshMillis: Long,
    private val config: SettingsHolder,
    private val store: LocationHelper,
) : PageMeta {
    override val intervalMillis: Long
        get() = ttlMillis

    override val flow: Flow<List<LaneEntity>>
        get() {
            // The gate is checked on every read of the property, so a read made before
            // refreshMillis is due gets an empty flow that completes with no items.
            val isDue = TimeGate.isDue(refreshMillis)
            val result = if (isDue) {
                remoteFlow()
            } else {
                emptyFlow()
            }
            return result
        }

    override val timeoutMillis: Long
        get() = refreshMillis

    override val timeoutFlow: Flow<List<LaneEntity>>
        get() {
            val isDue = TimeGate.isDue(ttlMillis)
            val result = if (isDue) {
                localFlow()
            } else {
                emptyFlow()
            }
            return result
        }

    private val cache = ThrottleCache(EmptyStringMapper, ResultValueMapper)
    private val loading = AtomicBoolean(false)

    private fun localFlow(): Flow<List<LaneEntity>> {
        val ttlMs = ttlMillis
        val localFlow = config
        // When isEnabled yields false, SpeedometerDao wraps an empty flow instead of the settings
        // updates.
        val createLocalFlow = if (localFlow.isEnabled.invoke() as Boolean) localFlow.updates else emptyFlow()
        return SpeedometerDao(createLocalFlow, this, ttlMs)
    }

    private fun remoteFlow(): Flow<List<LaneEntity>> {
        val refreshMs = refreshMillis
        // The block builds a new FetchGuardCollector for CancelledRequest, with refreshMillis as
        // its window, and runs it inside its own coroutineScope.
        val remoteFlow = TimedFlows.createTimedFlow(refreshMs) {
            coroutineScope(FetchGuardCollector(CancelledRequest, this, refreshMs)::invoke)
        }
        return remoteFlow
    }

    // Loads only when the throttle allows it, then records the loaded entity.
    suspend fun loadAndStore(
        key: String,
        kind: ActivityKind,
        windowMillis: Long,
        load: suspend () -> LaneEntity?,
    ): LaneEntity? {
        val time = System.currentTimeMillis()
        val shouldFetch = cache.checkThrottle(key, kind, "", time, windowMillis)
        // Only an explicit false from checkThrottle skips the load, so a null verdict still loads.
        val items = if (shouldFetch != null && !shouldFetch) {
            null
        } else {
            val fetchedItems = load()
            if (fetchedItems == null) {
                null
            } else {
                // A loaded entity is recorded as a one-element list. A null load leaves the cache
                // untouched and returns null.
                val refreshKey = cache::recordTimestamps
                refreshKey(listOf(fetchedItems))
                fetchedItems
            }
        }
        return items
    }
}
