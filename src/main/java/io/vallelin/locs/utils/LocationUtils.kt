/*
 * Turns Android location data into the forms the app uses. It pulls fixes out of a location
 * intent, picks the most recent known fix, and maps a Location to a LocXEntity database row. In
 * the mapping, optional fields become null or -1.
 */
@file:JvmName("LocationUtils")

package io.vallelin.locs.utils

import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.LocationResult
import io.vallelin.locs.common.config.DroidConfig
import io.vallelin.locs.common.utils.MainConfigFetch
import io.vallelin.persistence.db.entity.LocXEntity
import io.vallelin.utils.android.location.accuracyOrNull
import io.vallelin.utils.android.location.altitudeOrNull
import io.vallelin.utils.android.location.bearingOrNull
import io.vallelin.utils.android.location.getLastKnownLocationOfAnyProviders
import io.vallelin.utils.android.location.speedOrNull
import io.vallelin.utils.android.location.verticalAccuracyMetersOrNull
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

fun extractFromLocationResult(intent: Intent): List<Location> {
    return if (LocationResult.hasResult(intent)) {
        // Both a missing result and a null extracted result give an empty list, so callers never
        // receive null.
        LocationResult.extractResult(intent)?.locations.orEmpty()
    } else {
        listOf()
    }
}

fun getDefaultLocale(): String = Locale.getDefault().toString()

@Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
fun provideMostRecentLocation(
    context: Context,
    droidConfig: DroidConfig = MainConfigFetch.getConfig(context).android
): Location? {

    // The second lookup runs only when provideLastKnownLocation returns null.
    return provideLastKnownLocation(
        context, droidConfig.isEnableNativeLocMgr
    ) ?: getLastKnownLocationOfAnyProviders(
        context
    )
}

/**
 * Converts/Maps [Location] to [LocXEntity] used by library database
 *
 * @param nullIfMissing if true, missing values stay null, otherwise they become -1.
 * @return [LocXEntity]
 */
fun Location.toLocXEntity(nullIfMissing: Boolean): LocXEntity {
    // This is the sentinel for absent optional fields. For example, a Location with no speed gets
    // speed -1F when nullIfMissing is false.
    val nullValue = if (nullIfMissing) { null } else { -1F }

    return LocXEntity().apply {
        loc_at = time
        lat = latitude
        lng = longitude
        provider = this@toLocXEntity.provider
        // Altitude is a Double while the sentinel is a Float, so -1F is converted to -1.0.
        alt = altitudeOrNull() ?: nullValue?.toDouble()
        hdng = bearingOrNull() ?: nullValue
        speed = speedOrNull() ?: nullValue
        horz_acc = accuracyOrNull() ?: nullValue
        vert_acc = verticalAccuracyMetersOrNull() ?: nullValue
    }
}
