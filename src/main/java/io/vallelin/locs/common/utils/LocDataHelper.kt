/*
 * Gathers device readings for location data: battery percentage, the IPv6 address, network type
 * and Wi-Fi BSSID and SSID. Each reading catches its own failures and falls back to a fixed value
 * (-1, "cell" or an "<unknown …>" placeholder) instead of throwing, so only the IPv6 reading can
 * come back null.
 */
package io.vallelin.locs.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.BatteryManager

import io.vallelin.utils.logging.getXLog

object LocDataHelper: LocDataHelperContract {

    override fun getBatteryLevel(context: Context): Int {

        val percentage: Float

        try {
            val iFilter    = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // A null receiver returns the last sticky battery broadcast without registering
            // anything, so there is nothing to unregister.
            val batteryIntent = context.applicationContext.registerReceiver(null, iFilter)

            return when (batteryIntent == null) {
                true -> -1
                else -> {
                    val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // Level over scale times 100, e.g. level 45 and scale 50 give 90.0, which
                    // rounds to 90.
                    percentage = level.toFloat() / scale.toFloat() * 100.0f

                    getXLog().d("percentage = $percentage")
                    Math.round(percentage)
                }
            }
        }
        catch (throwable: Throwable) {
            getXLog().e(throwable)
        }

        return -1
    }

    /**
     * Ipv6Utils scans the interfaces once and caches the result, so later calls return that first
     * address.
     */
    override fun getIpv6(): String? = Ipv6Utils.ipv6Address()

    override fun getNetwork(context: Context): String {

        var network = "cell"

        // tryCatchThrowable logs any failure at INFO and swallows it, leaving the default "cell".
        tryCatchThrowable(action = {

            if (ConnMngrHelper.isConnectedThroughWifi(context)) {
                network = "wifi"
            }
        })

        return network
    }

    override fun getWifiBSSID(context: Context): String {

        var wifiBSSId: String? = null

        tryCatchThrowable(action = {

            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.run {
                wifiBSSId = connectionInfo.bssid
            }
        })

        // Null manager, null bssid or a caught failure all end here.
        return wifiBSSId ?: "<unknown bssid>"
    }

    override fun getWifiSSID(context: Context): String {

        var wifiSSId: String? = null

        tryCatchThrowable(action = {

            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.run {
                wifiSSId = connectionInfo.ssid
            }
        })

        return wifiSSId ?: "<unknown ssid>"
    }
}
