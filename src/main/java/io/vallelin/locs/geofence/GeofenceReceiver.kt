/*
 * Handles geofence broadcasts aimed at this receiver, passing the work to ThreadUtils.execute
 * before transitions are recorded.
 */
package io.vallelin.locs.geofence

import android.content.Context
import android.content.Intent

import com.google.android.gms.location.GeofencingEvent

import io.vallelin.locs.receiver.BaseBroadcastReceiver
import io.vallelin.locs.utils.ThreadUtils

/**
 * Geofence broadcast recevier.
 */
class GeofenceReceiver : BaseBroadcastReceiver() {

    override fun doOnReceive(context: Context, intent: Intent) =
            ThreadUtils.execute {
                handleIntent(intent)
            }

    fun handleIntent(intent: Intent) {
        // An intent with no geofencing event yields null and is skipped.
        GeofencingEvent.fromIntent(intent)?.let {
            GeofenceHelper.handleResult(it)
        }
    }

}
