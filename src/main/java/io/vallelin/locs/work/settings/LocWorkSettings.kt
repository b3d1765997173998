package io.vallelin.locs.work.settings

/** When location updates are (re)requested and with which request. */
data class LocWorkSettings(
        val schedLocReqEventMillis: Long,
        val locationRequestSettings: LocationRequestSettings
)
