/*
 * Bundles timing values named in milliseconds, on/off flags, a priority, database-cleanup limits
 * and four nested settings objects into one value with read-only properties, passed around and
 * compared as a whole.
 */
package io.vallelin.locs.work.settings

/**
 * Because this is a data class, all 34 constructor properties feed its equals, hashCode, toString,
 * copy and component1 to component34, and the nested settings are compared with their own equals.
 * No property has a default, so each construction must supply all 34, and copy(name = value)
 * changes one. Many Long parameters sit side by side, so a positional call with two of them
 * swapped still compiles.
 */
data class WorkSettings(val sendDataEventMillis: Long,
                        val configRefreshEventMillis: Long,
                        val initSdksEventMillis: Long,
                        val shouldCollectSignals: Boolean,
                        val wrSendEventMillis: Long,
                        val collectTechEventMillis: Long,
                        val schedLocReqEventMillis: Long,
                        val collectCapturesEventMillis: Long,
                        val fetchUmmEventMillis: Long,
                        val sendCaptEventMillis: Long,
                        val sendXLogsEventMillis: Long,
                        val beaconsEnabled: Boolean,
                        val wrEnabled: Boolean,
                        val millisBetweenSchedulingPeriodicWork: Long,
                        val replacePeriodicWorkIntervalMillis: Long,
                        val replacePeriodicWorkTimeoutMillis: Long,
                        val replacePeriodicWorkDelayMillis: Long,
                        val millisBetweenOneTimeWorkerInit: Long,
                        val isLocal: Boolean,
                        val priority: Int,
                        val initializeOnPwrConn: Boolean,
                        val nonWakeupAlarmIntervalMillis: Long,
                        val fetchSendWorkSettings: FetchSendWorkSettings,
                        val locWorkSettings: LocWorkSettings,
                        val techSignalWorkSettings: TechSignalWorkSettings,
                        val startupWorkSettings: StartupWorkSettings,
                        val updateAndSendAggregationsMillis: Long,
                        val enableNativeLocMgr: Boolean,
                        val cleanDatabasesIntervalMillis: Long,
                        val cleanDatabasesTimeoutMillis: Long,
                        val apiDaoMaxDaysBack: Int,
                        val maxAgeDbRowInMillis: Long, // max age of the data
                        val dbCleaningChunkSize: Int,
                        val oneTimeWorkRequestsEnabled: Boolean
)
