/*
 * Supplies the receiver-based task observer with an ACTION intent filter, a conversion from intent
 * to GeofencingEvent, and result handling. The add and remove tasks are delegated to a
 * GeofenceHelper built with a PendingIntent for that same action.
 */
package io.vallelin.locs.geofence

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter

import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.state.base.BaseReceiverTaskObserver
import io.vallelin.locs.utils.ThreadUtils

/**
 * Geofence observer for requesting and observing geofences
 */
class GeofenceObserver(
        geofencingRequest: GeofencingRequest,
        flags: Int = PendingIntent.FLAG_CANCEL_CURRENT,
        geofencingClient: GeofencingClient =
                LocationServices.getGeofencingClient(ContextProvider.applicationContext),
        test: Boolean = false
) : BaseReceiverTaskObserver<Void, GeofencingEvent>(test = test) {

    /**
     * Intent(ACTION) names no component, so the broadcast is matched by action against
     * provideIntentFilter instead of going to GeofenceReceiver, which the default intent targets.
     */
    private val helper = GeofenceHelper(geofencingRequest,
            GeofenceHelper.makePendingIntent(Intent(ACTION), flags), geofencingClient)

    /**
     * fromIntent gives null for an intent without geofencing data, and the !! then throws.
     */
    override fun convert(intent: Intent): GeofencingEvent = GeofencingEvent.fromIntent(intent)!!

    /**
     * Test mode runs the database update inline on the caller's thread; otherwise it is handed to
     * ThreadUtils.execute.
     */
    override fun handleResult(result: GeofencingEvent) = when (isTest()) {
            true -> GeofenceHelper.handleResult(result)
            else -> ThreadUtils.execute { GeofenceHelper.handleResult(result) }
    }

    override fun provideIntentFilter(): IntentFilter = IntentFilter(ACTION)

    override fun provideRemovalTask(): Task<Void> = helper.provideRemovalTask()

    override fun provideRequestTask(): Task<Void> = helper.provideRequestTask()

    companion object {

        /**
         * Action for receiver
         */
        const val ACTION = "geofenceObserverKey"

    }

}
