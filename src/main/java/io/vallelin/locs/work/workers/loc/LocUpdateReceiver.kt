package io.vallelin.locs.work.workers.loc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import io.vallelin.location.base.XPendingIntentLocationProvider
import io.vallelin.locs.utils.DbHelper
import io.vallelin.persistence.db.entity.LocXEntity
import io.vallelin.utils.android.goAsync
import io.vallelin.utils.android.location.accuracyOrNull
import io.vallelin.utils.android.location.altitudeOrNull
import io.vallelin.utils.android.location.bearingOrNull
import io.vallelin.utils.android.location.speedOrNull
import io.vallelin.utils.android.location.verticalAccuracyMetersOrNull
import io.vallelin.utils.logging.xLog

/**
 * Receives the indefinite location updates requested with FLPHelper's PendingIntent (action locationUpdateKey)
 * and stores each delivered location as a locx row.
 */
open class LocUpdateReceiver : BroadcastReceiver() {

    open val action = "locationUpdateKey"

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null || intent.action != action) return
        // Fused updates carry a LocationResult; LocationManager updates (no Play services) one Location.
        val locations = XPendingIntentLocationProvider.extractLocationResult(intent).allLocations().ifEmpty {
            listOfNotNull(intent.getParcelableExtra<Location>(LocationManager.KEY_LOCATION_CHANGED))
        }
        if (locations.isEmpty()) return
        goAsync {
            runCatching { store(context, locations) }.onFailure { xLog.e(it) }
        }
    }

    fun store(context: Context, locations: List<Location>) {
        DbHelper.getInstance(context).locXDao().insertAll(locations.map { toLocXEntity(it) })
        xLog.i("stored ${locations.size} location(s) for $action")
    }

    fun toLocXEntity(location: Location) = LocXEntity(
            lat = location.latitude,
            lng = location.longitude,
            alt = location.altitudeOrNull(),
            horz_acc = location.accuracyOrNull(),
            vert_acc = location.verticalAccuracyMetersOrNull(),
            hdng = location.bearingOrNull(),
            speed = location.speedOrNull(),
            loc_at = location.time,
            provider = location.provider,
            source = action)
}
