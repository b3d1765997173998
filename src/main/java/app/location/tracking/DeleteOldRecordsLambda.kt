package app.location.tracking

import app.location.model.LocationRequest2
import app.location2.PollingTarget
import app.logging.ErrorLogger
import app.settings.ChangeFlow
import app.settings.ChangeFlowWrapper
import app.settings.SettingsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Data layer: coroutine-based FlowCollector orchestration logic.
 *
 * 1. Purges expired records from the database
 * 2. Launches a location request built from the tracker's configuration
 * 3. Launches a polling loop that collects location updates into the FlowCollector
 * 4. Launches a loop that observes settings changes and
 *    triggers targeted location refreshes via the FlowCollector
 */
class DeleteOldRecordsLambda(
    private val owner: LocationTracker,
) {
    /**
     * Runs the full startup lifecycle in the given [CoroutineScope].
     * Returns the [Job] of the settings-change observation.
     */
    suspend operator fun invoke(scope: CoroutineScope): Job {
        val repo = owner.service as AppDataStore
        val config = owner.config
        val storage = repo.storage

        // 1. Cleanup stale entries; a failure is only logged
        runCatching {
            // Integer division truncates; for example 250 becomes 2.
            val retentionSeconds = config.retention / 100L
            storage.database.locationDao.deleteExpired(0, retentionSeconds, 0)
        }.onFailure { exception ->
            ErrorLogger.log(exception)
        }

        // 2. Request location updates with the configured values
        scope.launch {
            // config.interval is passed twice, in the first and fourth positions of the request.
            repo.requestUpdates(
                LocationRequest2(
                    config.interval,
                    config.minDistance,
                    config.priority,
                    config.interval,
                    0L,
                    null,
                    null,
                ),
            )
        }

        // 3. Launch the polling FlowCollector
        scope.launch {
            flow {
                coroutineScope {
                    // The loop ends when the collecting coroutine is cancelled, because delay and
                    // isActive both observe cancellation.
                    while (isActive) {
                        val location = owner.fetchEntry(PollingTarget.instance, null)
                        if (location != null) emit(location)
                        // The config is read on every pass, so a changed refreshDelay applies from
                        // the next wait.
                        delay(owner.config.refreshDelay)
                    }
                }
            }
                .catch { ErrorLogger.log(it) }
                .collect(PolledLocationCollector(owner))
        }

        // 4. Return a Job that observes settings changes and refreshes locations
        return scope.launch {
            val lsr = repo.settingsHolder as SettingsHolder
            // Settings are checked once at launch; if disabled, the pipeline completes at once and
            // the returned Job finishes.
            val baseFlow = if (lsr.enabled()) {
                ChangeFlow(lsr.flow)
            } else {
                emptyFlow()
            }
            // Errors from the wrapped flows are logged, and the Job then completes instead of
            // failing.
            ConditionalFlow(FilteringFlow(UpdateSourceFlow(ChangeFlowWrapper(baseFlow))), owner)
                .catch { ErrorLogger.log(it) }
                .collect(RefreshedLocationCollector(owner))
        }
    }
}
