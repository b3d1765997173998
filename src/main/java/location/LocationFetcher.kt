/*
 * Obtains device locations from a fused client or the platform location provider, and keeps the
 * newest fix seen in memory. getRecentLocation tries the cached fix, then every provider's last
 * known fix, then the client's last location, dropping mocks and stale fixes. requestLocation asks
 * for a fresh fix instead. Lookups record what they find through updateLastLocation, so
 * lastLocation only moves forward in time.
 */
package location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.function.Consumer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import mapper.LocationMapper
import outcome.Outcome
import outcome.ResultSuccess
import outcome.SqliteErrorChecker
import outcome.toOutcome
import provider.FusedClientMarker
import provider.LocationProvider
import provider.SystemLocationProvider
import request.LocationRequest2
import tasks.NullOnTimeout
import tasks.awaitCancellable
import tasks.awaitResult
import tasks.awaitWithTimeout

/**
 * Fetches the device location using Google Play Services or LocationManager.
 */
public class LocationFetcher(
    private val client: FusedLocationClient,
    provider: SystemLocationProvider
) : LocationSource {

    /**
     * Volatile so that a fix recorded on one thread is seen by readers on another;
     * updateLastLocation is the only writer.
     */
    @Volatile
    private var lastLocation: Location? = null
    private val provider: LocationProvider = provider
    /**
     * Fixed at construction from the client's type; it routes requestLocation, getCurrentLocation
     * and flushLocations.
     */
    private val isFusedClient = client is FusedClientMarker
    private val requestLock = SqliteErrorChecker()

    private val fusedProviderName: String by lazy(FusedProviderName())
    private val lazyFlusher by lazy(ContentDeleteByIdAdapter(this))
    /**
     * Created on first use; it delivers the Android 11+ current-location callbacks.
     */
    private val executor by lazy(ExecutorFactory.instance)

    /**
     * Request current location with fallbacks (Play Services & LocationManager)
     */
    public suspend fun requestLocation(
        priority: Int,
        maxAgeMillis: Long?
    ): Location? {
        // Marker clients skip getCurrentLocation, which returns null for them anyway.
        if (isFusedClient) {
            return requestCurrentLocation(priority).also { updateLastLocation(listOfNotNull(it)) }
        }

        val currentLocation = getCurrentLocation(
            priority,
            maxAgeMillis
        )
        // A null from the client path falls back to a provider request, and either result is
        // recorded.
        return if (currentLocation != null) {
            updateLastLocation(listOfNotNull(currentLocation))
            currentLocation
        } else {
            requestCurrentLocation(priority).also { updateLastLocation(listOfNotNull(it)) }
        }
    }

    /**
     * One-time location fetch through LocationManager, using the provider chosen for the priority.
     * Yields null when the request is cancelled.
     */
    public suspend fun requestCurrentLocation(priority: Int): Location? {
        val providerName = chooseProvider(priority) ?: return null
        // The deferred keeps only its first completion, so a callback arriving after cancellation
        // does not change the result.
        val deferred = CompletableDeferred<Location?>()
        val signal = CancellationSignal()
        signal.setOnCancelListener { deferred.complete(null) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            provider.getCurrentLocation(
                providerName,
                signal,
                executor,
                Consumer<Location> { location -> deferred.complete(location) }
            )
        } else {
            // Bounded like the platform's one-shot call (30 s): no fix in time gives null.
            val location = withTimeoutOrNull(30_000L) { callbackFlow<Location?> {
                // first() takes the first update and then cancels the flow, which runs awaitClose
                // and removes the listener.
                val listener = LocationListener { trySend(it) }
                // Zero interval and distance on the main looper deliver the first available fix; a
                // null locationManager registers nothing, so only the timeout ends the wait.
                provider.locationManager?.requestLocationUpdates(
                    providerName,
                    0L,
                    0f,
                    listener,
                    Looper.getMainLooper()
                )
                awaitClose { provider.locationManager?.removeUpdates(listener) }
            }.first() }
            deferred.complete(location)
        }

        return deferred.await()
    }

    /**
     * Flush any pending location data
     */
    public suspend fun flushLocations(
        timeoutMs: Long
    ): Outcome<Unit> = if (isFusedClient) {
        // Marker clients report success without flushing.
        ResultSuccess(Unit)
    } else {
        // Client failures and the timeout thrown by withTimeout are both caught here and turned
        // into an Outcome.
        kotlin.runCatching {
            val task = client.flushLocations()
            withTimeout(timeoutMs) {
                task.awaitResult()
            }
            Unit
        }.toOutcome()
    }

    /**
     * Returns the first enabled provider in the priority's fallback order, or null if none is
     * enabled or the priority is unlisted; for example, 102 with network disabled and passive
     * enabled gives passive.
     */
    public fun chooseProvider(priority: Int): String? {
        val manager = provider
        return when (priority) {
            // high accuracy
            100 -> when {
                manager.isProviderEnabled(fusedProviderName) -> fusedProviderName
                manager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
                manager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) -> LocationManager.PASSIVE_PROVIDER
                else -> null
            }

            // balanced power accuracy or low power
            102, 104 -> when {
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
                manager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) -> LocationManager.PASSIVE_PROVIDER
                else -> null
            }

            // passive
            105 -> when {
                manager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) -> LocationManager.PASSIVE_PROVIDER
                else -> null
            }

            else -> null
        }
    }

    /**
     * The location client in use.
     */
    public fun getClient(): FusedLocationClient = client

    /**
     * Keeps the fix with the newest time: with a stored time of 1000 and a list of times 900 and
     * 1200, the 1200 fix replaces it; an empty list or an equal time leaves it unchanged.
     */
    public fun updateLastLocation(locations: List<Location>) {
        val newest = locations.maxByOrNull { it.time } ?: return
        val last = lastLocation
        if (last == null || newest.time > last.time) {
            lastLocation = newest
        }
    }

    /**
     * For example, at now 10000 a fix taken at 4000 is 6000 old, so a limit of 5000 rejects it;
     * mocks are always rejected.
     */
    private fun toPreferredLocation(location: Location?, maxAgeMillis: Long): Location? = location?.takeIf {
        !LocationMapper.isMock(it) && System.currentTimeMillis() - it.time < maxAgeMillis
    }

    public suspend fun getRecentLocation(maxAgeMillis: Long): Location? {
        val cached = toPreferredLocation(lastLocation, maxAgeMillis)
        if (cached != null) return cached

        // Only the newest last-known fix is tested; if it fails, older ones are not tried.
        val lastKnown = toPreferredLocation(
            getAllLastKnownLocations().maxByOrNull { it.time },
            maxAgeMillis
        )
        if (lastKnown != null) {
            updateLastLocation(listOfNotNull(lastKnown))
            return lastKnown
        }

        // maxAgeMillis is passed to awaitWithTimeout as well as used for the age filter.
        return toPreferredLocation(getLastLocation(maxAgeMillis), maxAgeMillis).also {
            updateLastLocation(listOfNotNull(it))
        }
    }

    /**
     * Uses the GMS getCurrentLocation API on Android 12+, otherwise a single update request.
     */
    public suspend fun getCurrentLocation(
        priority: Int,
        maxAgeMillis: Long?
    ): Location? {
        if (isFusedClient) return null
        // From Android 12 the client's one-shot call runs with a fresh cancellation token; a
        // missing permission raises SecurityException, which gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return try {
                val cancellationTokenSource = CancellationTokenSource()
                client.getCurrentLocation(
                    priority,
                    cancellationTokenSource.token
                ).awaitCancellable(cancellationTokenSource)
            } catch (_: SecurityException) {
                null
            }
        }

        // Older versions ask for exactly one update with zero interval, distance and duration.
        val request = LocationRequest2(
            interval = 0L,
            minDistance = 0f,
            priority = priority,
            fastestInterval = 0L,
            durationMillis = 0L,
            numUpdates = 1,
            maxAgeMillis = maxAgeMillis
        )

        val result = if (isFusedClient) emptyFlow() else flow {
            emitAll(client.requestLocationUpdates(request))
        }
        // Only the first emitted batch is read; its newest fix is returned, and a null batch gives
        // null.
        return result.first()?.maxByOrNull { it.time }
    }

    public suspend fun getLastLocation(maxAgeMillis: Long): Location? {
        val location = client.lastLocation.awaitWithTimeout(
            maxAgeMillis,
            NullOnTimeout
        )

        // The raw result is recorded before the caller filters out mocks and stale fixes.
        updateLastLocation(listOfNotNull(location))
        return location
    }

    /**
     * The set removes a duplicate fused name. Each lookup has its own runCatching, so one failing
     * provider does not drop the others. Every result, stale or mock included, is offered to
     * updateLastLocation.
     */
    public fun getAllLastKnownLocations(): List<Location> = runCatching {
        val providerNames = provider.locationManager?.allProviders.orEmpty().toSet() +
            fusedProviderName
        providerNames.mapNotNull { name ->
            runCatching { provider.locationManager?.getLastKnownLocation(name) }.getOrNull()
        }
    }.getOrNull().orEmpty().also { updateLastLocation(it) }
}
