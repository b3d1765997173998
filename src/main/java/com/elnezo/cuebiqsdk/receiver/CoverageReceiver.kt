package com.elnezo.cuebiqsdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.SDKCore
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.models.collection.Category
import com.elnezo.cuebiqsdk.models.collection.Coordinates
import java.util.Date

/**
 * The location receiver: the location service delivers its fixes here (see
 * LocationServiceManagerImpl). Each fix becomes a located point that is collected, then the
 * flush is started.
 */
class CoverageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val locations = intent?.let { locationsOf(it) }.orEmpty()
        if (locations.isEmpty()) return

        val categories = locations.map {
            Category.Location(
                coordinates = Coordinates(it.latitude, it.longitude),
                accuracy = it.accuracy,
                altitude = it.altitude,
                bearing = it.bearing,
                speed = it.speed.toInt(),
                timestamp = Date(it.time)
            )
        }

        // Delivered to a cold process too: the SDK is started first, on the same queue.
        ElnezoSDK.initialize(context)
        val pending: PendingResult? = goAsync()
        current.executeOperation {
            try {
                SDKCore.standardIfInitialized?.executeCollectionAndFlush(categories)
            } finally {
                pending?.finish()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun locationsOf(intent: Intent): List<Location> {
        if (Build.VERSION.SDK_INT >= 31) {
            intent.getParcelableArrayListExtra<Location>(LocationManager.KEY_LOCATIONS)?.let { if (it.isNotEmpty()) return it }
        }
        return listOfNotNull(intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED) as Location?)
    }
}
