/*
 * Shared location helpers: they build location requests from config or as one-shot immediate
 * requests, and they create the broadcast PendingIntents that deliver location updates to
 * receivers. They also fetch the last known location by blocking on a provider Task, and save and
 * restore a request's main fields as JSON. tryCatchThrowableDebug wraps such blocking calls, so
 * outside debug mode the concurrency exceptions they throw are logged rather than propagated.
 */
@file:JvmName("FLPHelper")

package io.vallelin.locs.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject

import io.vallelin.location.FallbackLocationProvider
import io.vallelin.location.base.XLocationAvailability
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResult
import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.work.workers.loc.LocUpdateReceiver
import io.vallelin.locs.work.workers.loc.LowPwrLocUpdateReceiver
import io.vallelin.utils.logging.xLog

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException


/**
 * No-op callback that fills the provider's required callback argument when only the last known
 * location is wanted; both handlers drop what they receive.
 */
internal val dummyLocationCallbackForGetLastKnownLocation: XLocationCallback =
    object : XLocationCallback {
        override suspend fun onLocationResult(locationResult: XLocationResult) {}
        override suspend fun onLocationAvailability(locationAvailability: XLocationAvailability) {}
    }


internal fun getPendingIntentForLocUpdates(context: Context,
                                           action: String,
                                           requestCode: Int,
                                           receiverClass: Class<out BroadcastReceiver>): PendingIntent {

    // PendingIntents match on request code, component and action, so repeated calls with the same
    // arguments return the same intent, which lets a caller later remove updates it registered;
    // FLAG_UPDATE_CURRENT keeps that intent but refreshes its extras.
    return PendingIntent.getBroadcast(
        context,
        requestCode,
        Intent(context, receiverClass)
            .apply { this.action = action },
        PendingIntent.FLAG_UPDATE_CURRENT
    )
}

/**
 * The two request codes differ so the indefinite and low-power PendingIntents never resolve to the
 * same one.
 */
internal const val INDEFINITE_LOC_UPDATES_REQUEST_CODE = 120

internal const val LOW_POWER_LOC_UPDATES_REQUEST_CODE = 130


/**
 * Prefers lastLocation; otherwise takes the newest by time from locations. Null result or an empty
 * locations list gives null.
 */
internal fun mostRecentLocation(locationResult: XLocationResult?): Location? {
    // Example: lastLocation is null and locations has fixes with times 1000 and 2000; the
    // descending sort puts 2000 first, so that fix is returned.
    return locationResult?.lastLocation
        ?: locationResult?.locations?.sortedByDescending { it.time }?.firstOrNull()
}

/**
 * Builds a [LocationRequest] from the Android section of [mainConfig], using the
 * below-Oreo intervals when [isCurrentSdkIntBelowOreo] returns true.
 */
internal fun buildLocationRequestFromConfig(mainConfig: MainConfig,
                                            isCurrentSdkIntBelowOreo: () -> Boolean): LocationRequest {

    val droidConfig = mainConfig.android

    return LocationRequest.create().apply {

        // Only the interval pair depends on the SDK check; maxWaitTime, priority and
        // smallestDisplacement come from the same config fields on every version.
        if (isCurrentSdkIntBelowOreo()) {
            this.interval = droidConfig.intervalBelowOreo
            this.fastestInterval = droidConfig.fastestIntervalBelowOreo

        } else {
            this.interval = droidConfig.interval
            this.fastestInterval = droidConfig.fastestInterval
        }

        this.maxWaitTime = droidConfig.maxWaitTime
        this.priority = droidConfig.priority
        this.smallestDisplacement = droidConfig.smallestDisplacement
    }
}


/**
 * Zero intervals, displacement and wait, plus numUpdates = 1, ask for a single fix as soon as one
 * is available, after which updates stop.
 */
internal fun provideImmediateSingleXLocationRequest(priority: Int) =
    XLocationRequest(
        fastestInterval = 0,
        smallestDisplacement = 0.0F,
        maxWaitTime = 0,
        interval = 0,
        priority = priority,
        numUpdates = 1
    )


/**
 * Same one-shot settings as the XLocationRequest version, built as a Play Services
 * LocationRequest.
 */
internal fun provideImmediateSingleLocationRequest(priority: Int): LocationRequest =
    LocationRequest.create().setInterval(0).setFastestInterval(0).setNumUpdates(1)
        .setSmallestDisplacement(0.0f).setMaxWaitTime(0).setPriority(priority)


@Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
internal fun provideLastKnownLocation(context: Context, firstStart: Boolean): Location? {
    // Tasks.await throws TimeoutException after 5 seconds, ExecutionException if the task fails
    // and InterruptedException if interrupted; it also throws IllegalStateException on the main
    // thread, so callers must run this off the main thread.
    val task = FallbackLocationProvider(context, firstStart, dummyLocationCallbackForGetLastKnownLocation).getLastKnownLocation()

    // Blocks the current thread for up to 5 seconds waiting for the task.
    Tasks.await(task, 5, TimeUnit.SECONDS)
    return if (task.isSuccessful) task.result
    else null
}


/**
 * Inline, so action can return from its caller. When debug is true every throwable propagates;
 * otherwise only the four concurrency exceptions are swallowed.
 */
internal inline fun tryCatchThrowableDebug(action: () -> Unit) {
    if (debug) {
        action.invoke()

    } else {

        try {
            action.invoke()

        } catch (throwable: Throwable) {
            // The listed exceptions, such as a TimeoutException from provideLastKnownLocation, are
            // logged as warnings; anything else is rethrown unchanged.
            when (throwable) {
                is ExecutionException,
                is InterruptedException,
                is TimeoutException,
                is CancellationException -> xLog.w(throwable)

                else -> throw throwable
            }
        }
    }
}

internal fun getPendingIntentForIndefiniteLocationUpdates(context: Context) =
    getPendingIntentForLocUpdates(
        context = context,
        action = "locationUpdateKey",
        requestCode = INDEFINITE_LOC_UPDATES_REQUEST_CODE,
        receiverClass = LocUpdateReceiver::class.java
    )

internal fun getPendingIntentForLowPowerLocUpdates(context: Context) =
    getPendingIntentForLocUpdates(
        context = context,
        action = "lowPwrLocUpdateKey",
        requestCode = LOW_POWER_LOC_UPDATES_REQUEST_CODE,
        receiverClass = LowPwrLocUpdateReceiver::class.java
    )


/**
 * Stores only five fields; numUpdates is not written, so a request rebuilt by
 * getLocationRequestFromJsonString gets the default update count.
 */
internal fun getLocationRequestAsJsonObject(locationRequest: LocationRequest): JsonObject {
    return JsonObject().apply {
        addProperty("fastestInterval", locationRequest.fastestInterval)
        addProperty("interval", locationRequest.interval)
        addProperty("maxWaitTime", locationRequest.maxWaitTime)
        addProperty("smallestDisplacement", locationRequest.smallestDisplacement)
        addProperty("priority", locationRequest.priority)
    }
}

internal fun getLocationRequestFromJsonString(jsonString: String): LocationRequest {
    // Each of the five keys must be present: get returns null for a missing key, and the following
    // asLong, asFloat or asInt call then throws.
    val requestObj = provideGson().fromJson(jsonString, JsonObject::class.java)
    return LocationRequest.create()
        .setFastestInterval(requestObj.get("fastestInterval").asLong)
        .setInterval(requestObj.get("interval").asLong)
        .setMaxWaitTime(requestObj.get("maxWaitTime").asLong)
        .setSmallestDisplacement(requestObj.get("smallestDisplacement").asFloat)
        .setPriority(requestObj.get("priority").asInt)
}
