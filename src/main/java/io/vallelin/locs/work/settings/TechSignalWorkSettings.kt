/*
 * Groups scan, location-update, upload and beacon settings into one immutable value whose defaults
 * fill in anything the caller omits.
 */
package io.vallelin.locs.work.settings

import java.util.concurrent.TimeUnit

/**
 * Parameters without defaults must be passed at construction; the scan duration defaults to 12
 * seconds, which TimeUnit turns into 12000 milliseconds.
 */
data class TechSignalWorkSettings(

    val maxSignalsToLoad: Long = 500L,
    val scanDurationMillis: Long = TimeUnit.SECONDS.toMillis(12),
    val locUpdatesInterval: Long,
    val maxLocUpdates: Int = 4,
    val collectTechSignals: Boolean = true,
    val maxWifiScansPerHour: Int,
    val maxBleScansPerHour: Int,
    val maxBtClassicScansPerHour: Int,

    val wrEnabled: Boolean,
    val wrSendOverWifiOnly: Boolean,
    val maxWrSendEventMillis: Long,

    val addScanRecord: Boolean,
    val includeState: Boolean = false,
    val priority: Int,

    // Beacon Collection Settings
    val beaconsEnabled: Boolean,
    val forceBcnCollection: Boolean,

    val defaultToNull: Boolean,
    val enableNativeLocMgr: Boolean
)
