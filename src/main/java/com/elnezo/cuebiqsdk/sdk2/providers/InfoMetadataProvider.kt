/*
 * Exposes roaming state, battery percentage, data connection type, app background state and debug
 * mode as read-only properties, each recomputed on every access from one of three status managers
 * or from ApiConfiguration. The standard factory builds those managers once from a Context: a
 * TelephonyManager, a sticky battery-change intent and a new RunningAppProcessInfo.
 */
package com.elnezo.cuebiqsdk.sdk2.providers

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager

import com.elnezo.cuebiqsdk.api.ApiConfiguration
import com.elnezo.cuebiqsdk.api.Environment
import com.elnezo.cuebiqsdk.sdk2.MathUtils
import com.elnezo.cuebiqsdk.sdk2.dirty.AppStatusManager
import com.elnezo.cuebiqsdk.sdk2.dirty.DataConnectionManager
import com.elnezo.cuebiqsdk.sdk2.dirty.DeviceStatusManager

/**
 * Provider for device, connection and app status metadata
 */
class InfoMetadataProvider(
        private val dataConnectionManager: DataConnectionManager,
        private val deviceStatusManager: DeviceStatusManager,
        private val appStatusManager: AppStatusManager
) {

    companion object {
        @JvmStatic
        fun standard(context: Context): InfoMetadataProvider {

            val dataConnectionManager =
                    DataConnectionManager(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

            // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
            // broadcast, so battery readings come from this one snapshot and do not update
            // afterwards.
            val batteryStatusIntent =
                    context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val deviceStatusManager = DeviceStatusManager(batteryStatusIntent)
            // The process info is built directly with its constructor rather than fetched from the
            // ActivityManager service.
            val appStatusProcessInfo = ActivityManager.RunningAppProcessInfo()
            val appStatusManager = AppStatusManager(appStatusProcessInfo)

            return InfoMetadataProvider(
                    dataConnectionManager = dataConnectionManager,
                    deviceStatusManager = deviceStatusManager,
                    appStatusManager = appStatusManager
            )
        }
    }

    @get:JvmName("getIsRoaming")
    val isRoaming get() = dataConnectionManager.isRoaming

    // Falls back to the default value when level or scale is missing
    val infoMetadataBatteryLevel: Float?
        get() = deviceStatusManager.batteryLevel?.takeIf { (batteryLevel, batteryScale) ->
            batteryLevel != DeviceStatusManager.defaultValue && batteryScale != DeviceStatusManager.defaultValue
        }?.let { (batteryLevel, batteryScale) ->
            MathUtils.calculatePercentage(batteryLevel, batteryScale)
        } ?: DeviceStatusManager.defaultValue.toFloat()

    /**
     * A PHONE_TYPE_NONE code becomes null; any other code is returned as its decimal string, so
     * PHONE_TYPE_GSM gives "1".
     */
    val infoMetadataDataConnectionType: String?
        get() = dataConnectionManager.getDataConnectionType()?.takeIf { targetPhoneType ->
            targetPhoneType != TelephonyManager.PHONE_TYPE_NONE
        }?.toString()

    @get:JvmName("getIsAppInBackground")
    val isAppInBackground get() = appStatusManager.isAppInBackground()

    /**
     * Any working environment other than PRODUCTION counts as debug mode.
     */
    @get:JvmName("getIsDebugMode")
    val isDebugMode get() = ApiConfiguration.workingEnvironment != Environment.PRODUCTION

}
