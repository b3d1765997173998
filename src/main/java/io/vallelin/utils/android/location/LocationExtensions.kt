package io.vallelin.utils.android.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build

object LocationUtils {
    @JvmStatic
    fun accuracyOrNull(location: Location): Float? = location.accuracyOrNull()
}

/**
 * Location reports 0 for a field it lacks; these return null instead, so 0 is not read as a
 * measurement.
 */
fun Location.accuracyOrNull(): Float? = if (hasAccuracy()) accuracy else null

fun Location.altitudeOrNull(): Double? = if (hasAltitude()) altitude else null

fun Location.bearingOrNull(): Float? = if (hasBearing()) bearing else null

fun Location.speedOrNull(): Float? = if (hasSpeed()) speed else null

/**
 * verticalAccuracyMeters exists only from API 26 (O); older devices always get null.
 */
fun Location.verticalAccuracyMetersOrNull(): Float? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasVerticalAccuracy()) verticalAccuracyMeters else null

/** The newest last-known location of all providers, or null without permission or fix. */
@SuppressLint("MissingPermission")
fun getLastKnownLocationOfAnyProviders(context: Context): Location? = runCatching {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Providers without a fix are skipped and the newest fix by time wins; any exception, such as
    // a missing permission, gives null.
    manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
}.getOrNull()
