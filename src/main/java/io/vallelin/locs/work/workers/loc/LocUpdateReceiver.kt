package io.vallelin.locs.work.workers.loc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import io.vallelin.location.base.XPendingIntentLocationProvider
import io.vallelin.utils.logging.xLog

/**
 * Receives the indefinite location updates requested with FLPHelper's PendingIntent (action locationUpdateKey).
 */
open class LocUpdateReceiver : BroadcastReceiver() {

    open val action = "locationUpdateKey"

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null || intent.action != action) return
        val locations = XPendingIntentLocationProvider.extractLocationResult(intent).allLocations()
        onLocations(context, locations)
    }

    /** Hands the delivered locations on; their rows (LocXDao) are written by the persistence part. */
    open fun onLocations(context: Context, locations: List<Location>) {
        xLog.i("received ${locations.size} location(s) for $action")
    }
}
