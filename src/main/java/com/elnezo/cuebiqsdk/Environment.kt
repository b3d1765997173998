/*
 * Process-wide state and device queries: holders for the current contextual objects, a blocking
 * advertising-ID lookup, and helpers that read location permission and provider state. The
 * contextual holders are atomic references behind non-null top-level properties, so a value must
 * be set before the getters are read.
 */
package com.elnezo.cuebiqsdk

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.filterNotNull
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

/**
 * Process-wide services shared by the whole SDK; ElnezoSDK logs through it before any contextual
 * exists.
 */
var current = Global.standard()

/**
 * Empty until a setter stores a value. The atomic reference makes a value stored on one thread
 * visible to readers on other threads.
 */
internal val arCurrentContextual = AtomicReference<Contextual>()
internal val arCurrentInjected = AtomicReference<ContextualInjected>()


var currentContextual: Contextual
    get() = arCurrentContextual.get()
    set(value) {
        arCurrentContextual.set(value)
    }

var currentInjected: ContextualInjected
    get() = arCurrentInjected.get()
    set(value) {
        arCurrentInjected.set(value)
    }


/**
 * One worker thread, so advertising-ID lookups run one at a time and never on the caller's thread.
 */
private val executorServiceForGAID = Executors.newSingleThreadExecutor()

/**
 * Submits the lookup and blocks on get() until it finishes, so the caller waits while the Play
 * services call runs on the worker. A thrown exception becomes gaidUnavailable and a null result
 * becomes foundNullValue; both are logged and end as GAID.unavailable(). A real result is mapped
 * with its limit-ad-tracking flag turned into a status.
 */
internal fun getGoogleAID(context: Context) = executorServiceForGAID.submit(
    Callable<GAID> {
        QTry
            .catching(
                { ElnezoError.gaidUnavailable() },
                {
                    AdvertisingIdClient.getAdvertisingIdInfo(context)
                }
            )
            .filterNotNull(ElnezoError.foundNullValue())
            .onSuccess { current.internalLogger().info("getGoogleAID -> GoogleAID: ${it.id} isTrackingLimited: ${it.isLimitAdTrackingEnabled}") }
            .onFailure { current.internalLogger().error("Cannot retrieve GAID", it) }
            .map { GAID.available(it.id, GAID.Status.getGaidStatus(it.isLimitAdTrackingEnabled)) }
            .getOr { GAID.unavailable() }
    }).get()


/**
 * Below API 23, permissions are granted at install, so the result is ALWAYS. Through API 28, fine
 * location alone means ALWAYS. From API 29 the background permission is checked first, so fine
 * granted with background denied gives WHEN_IN_USE.
 */
fun getLocationPermissionStatus(context: Context) = when {
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M ->
        LocationPermissionStatus.ALWAYS

    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ->
        if (context.isGranted(ACCESS_FINE_LOCATION)) {
            LocationPermissionStatus.ALWAYS
        } else {
            LocationPermissionStatus.DENIED
        }

    else ->
        when {
            context.isGranted(ACCESS_BACKGROUND_LOCATION) ->
                LocationPermissionStatus.ALWAYS

            context.isGranted(ACCESS_FINE_LOCATION) ->
                LocationPermissionStatus.WHEN_IN_USE

            else ->
                LocationPermissionStatus.DENIED
        }
}

@SuppressLint("ObsoleteSdkInt")
internal fun Context.isGranted(permission: String): Boolean {
    return if (Build.VERSION.SDK_INT < 23) {
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    } else {
        checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Turns an exception from isProviderEnabled into a failure value instead of letting it propagate.
 */
internal fun LocationManager.tryIsProviderEnabled(provider: String): QTry<Boolean, ElnezoError> =
    QTry.catching { isProviderEnabled(provider) }
