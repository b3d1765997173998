/*
 * Registers and removes geofences with the Play services geofencing client, and records geofence
 * transitions in the local database. Both requestUpdates and removeUpdates go through the
 * TaskContract awaitTask with a ten-second timeout, so their success and error callbacks come from
 * that shared logic. The geofence entities are stored only after the add task succeeds. Later, the
 * companion handleResult writes each triggering geofence's transition against its request id. The
 * PendingIntent passed in is used for both adding and removing, so removal drops the geofences
 * that were registered through it.
 */
package io.vallelin.locs.geofence

import android.app.PendingIntent
import android.content.Intent

import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.state.base.TaskContract
import io.vallelin.utils.logging.XLog

import java.util.concurrent.TimeUnit

/**
 * Geofence helper class.
 * @property geofencingClient GeofencingClient
 * @property geofencingRequest GeofencingRequest
 */
class GeofenceHelper(
        private val geofencingRequest: GeofencingRequest,
        private val pendingIntent: PendingIntent,
        private val geofencingClient: GeofencingClient =
                LocationServices.getGeofencingClient(ContextProvider.applicationContext)
) : TaskContract<Void> {

    /**
     * Forwards unchanged to the interface's default implementation.
     */
    override fun awaitTask(
            task: Task<Void>,
            timeoutMillis: Long,
            onSuccess: () -> Unit,
            onError: (Throwable) -> Unit
    ) = super.awaitTask(task, timeoutMillis, onSuccess, onError)

    /**
     * Removes by PendingIntent rather than by request id, so every geofence registered with that
     * intent goes, not only those in this request.
     */
    override fun provideRemovalTask(): Task<Void> = geofencingClient.removeGeofences(pendingIntent)

    /**
     * Returns the add task itself; the geofences are saved once it completes.
     */
    override fun provideRequestTask(): Task<Void> = geofencingClient.addGeofences(
            geofencingRequest.toGmsGeofencingRequest(), pendingIntent
    ).apply {
        // The returned task is the add task, not this continuation, so callers complete before the
        // geofences are saved; the insert runs only if adding succeeded.
        continueWith {
            if (it.isSuccessful) {
                EntityFinder.appDatabase.geofenceDao().insertAll(geofencingRequest.geofences)
            }
        }
    }

    /**
     * Remove all updates
     */
    fun removeUpdates(onSuccess: () -> Unit, onError: (Throwable) -> Unit) = awaitTask(
            task = provideRemovalTask(),
            timeoutMillis = TimeUnit.SECONDS.toMillis(10),
            onSuccess = onSuccess,
            onError = onError
    )

    /**
     * Request and save updates
     */
    fun requestUpdates(onSuccess: () -> Unit, onError: (Throwable) -> Unit) =
            awaitTask(
                    task = provideRequestTask(),
                    timeoutMillis = TimeUnit.SECONDS.toMillis(10),
                    onSuccess = onSuccess,
                    onError = onError
            )

    companion object {

        // Every broadcast PendingIntent built here shares this request code. With
        // FLAG_CANCEL_CURRENT, building a new intent that matches cancels the previous one.
        const val REQUEST_CODE = 1012

        /**
         * @param intent Intent
         * @return PendingIntent
         */
        fun makePendingIntent(
                intent: Intent =
                        Intent(ContextProvider.applicationContext, GeofenceReceiver::class.java),
                flags: Int = PendingIntent.FLAG_CANCEL_CURRENT
        ): PendingIntent =
                PendingIntent.getBroadcast(ContextProvider.applicationContext, REQUEST_CODE, intent, flags)

        // Touches the database on the calling thread. GeofenceReceiver and the observer therefore
        // dispatch it through ThreadUtils.execute, except in the observer's test mode.
        fun handleResult(result: GeofencingEvent) =
                when (result.hasError()) {
                    // Error events are only logged, and no stored geofence is updated.
                    true -> XLog.Forest.e("Geofencing event error: ${result.errorCode}")
                    else -> {

                        val dao = EntityFinder.appDatabase.geofenceDao()
                        // When triggeringGeofences is null, nothing is written. Otherwise each
                        // geofence gets a one-element list with this event's single transition: an
                        // exit on ids A and B issues two separate updates.
                        result.triggeringGeofences?.forEach { geofence ->
                            dao.updateTransitions(geofence.requestId, listOf(result.geofenceTransition))
                        }

                    }
                }

    }
}
