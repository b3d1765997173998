/*
 * Collects location request parameters, either given directly or copied from a
 * LocationRequestConfig, and on construction derives a millisecond request period, an
 * XLocationRequest and a fused-provider LocationRequest converted from it. Interval and fastest
 * interval are chosen between the normal and below-Oreo values by calling the
 * isCurrentSdkIntBelowOreo supplier, which can be replaced to fix the API-level branch.
 */
package io.vallelin.locs.work.settings

import io.vallelin.location.gms.flp.FusedLocationProviderKt.toFusedLocationRequest

import com.google.android.gms.location.LocationRequest
import io.vallelin.location.base.XLocationRequest
import io.vallelin.locs.common.config.LocationRequestConfig
import io.vallelin.locs.utils.AndroidApiHelper
import java.util.concurrent.TimeUnit

data class LocationRequestSettings(

        val locReqMinutes: Long,
        val enabled: Boolean,

        val interval: Long,
        val intervalBelowOreo: Long,

        val fastestInterval: Long,
        val fastestIntervalBelowOreo: Long,

        val maxWaitTime: Long?,
        val enableNativeLocMgr: Boolean,
        val priority: Int = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
        val smallestDisplacement: Float,
        val isCurrentSdkIntBelowOreo: () -> Boolean = { AndroidApiHelper.isBelowOreo() },
        val expirationDuration: Long? = null,
        val numUpdates: Int? = null
) {

    // Set in init from locReqMinutes, so 15 minutes gives 900000.
    val locReqMillis: Long

    val xLocationRequest: XLocationRequest

    val locationRequest: LocationRequest


    // Copies each config field by name; numUpdates stays null and the SDK check keeps its default
    // supplier.
    constructor(locationRequestConfig: LocationRequestConfig):
            this(locReqMinutes = locationRequestConfig.locReqMinutes,
                    enabled = locationRequestConfig.enabled,
                    interval = locationRequestConfig.interval,
                    intervalBelowOreo = locationRequestConfig.intervalBelowOreo,
                    fastestInterval = locationRequestConfig.fastestInterval,
                    fastestIntervalBelowOreo = locationRequestConfig.fastestIntervalBelowOreo,
                    maxWaitTime = locationRequestConfig.maxWaitTime,
                    priority = locationRequestConfig.priority,
                    enableNativeLocMgr = locationRequestConfig.enableNativeLocMgr,
                    smallestDisplacement = locationRequestConfig.smallestDisplacement,
                    expirationDuration = locationRequestConfig.expirationDuration)


    init {
        locReqMillis = TimeUnit.MINUTES.toMillis(locReqMinutes)
        // Built before locationRequest because that value is converted from this one; both
        // interval fields are resolved through the API-level helpers below.
        xLocationRequest = XLocationRequest(
                interval = provideIntervalForApiLevel(),
                smallestDisplacement = smallestDisplacement,
                priority = priority,
                numUpdates = numUpdates,
                fastestInterval = provideFastestIntervalForApiLevel(),
                expirationDuration = expirationDuration,
                maxWaitTime = maxWaitTime)

        locationRequest = toFusedLocationRequest(xLocationRequest)
    }


    // Same branch as provideIntervalForApiLevel, applied to the fastest interval.
    fun provideFastestIntervalForApiLevel(): Long {
        return if (isCurrentSdkIntBelowOreo())
            fastestIntervalBelowOreo
        else
            fastestInterval
    }


    // Calls the supplier on every call, so the result follows it: true picks intervalBelowOreo,
    // false picks interval.
    fun provideIntervalForApiLevel(): Long {
        return if (isCurrentSdkIntBelowOreo())
            intervalBelowOreo
        else
            interval
    }
}
