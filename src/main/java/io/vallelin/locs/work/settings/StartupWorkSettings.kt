/*
 * Groups startup work configuration: logging and caught-report flags, beacon and plced switches,
 * and two LocationRequestSettings, one for indefinite and one for low-power requests; plcedKey
 * alone is mutable.
 */
package io.vallelin.locs.work.settings

data class StartupWorkSettings(

        val defaultToNull: Boolean,
        val xlogQueryLimit: Int,
        val sendCaught: Boolean,
        val sendCaughtMinPriority: Int,
        val beaconsEnabled: Boolean,
        val plcedEnabled: Boolean,
        var plcedKey: String? = null,
        val initSdksEventMillis: Long,
        val indefiniteLocReqSettings: LocationRequestSettings,
        val lowPowerLocReqSettings: LocationRequestSettings,
        val enableNativeLocMgr: Boolean)
