/*
 * Turns a whole batch of scan results into Details and delivers them to the session scope in a
 * single call. collect builds each entry in turn while holding the shared mutex and drops any
 * entry whose build threw SecurityException. It skips the delivery entirely when no entry
 * survives.
 */
package app.content.dao

import android.bluetooth.le.ScanResult
import app.connectivity.ConnectivityScope
import app.scan.model.Details
import app.scan.listener.HelperWrapper
import app.scan.listener.ScanListener
import scan.build.ScanEntryFactory
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Builds the [Details] of every [ScanResult] of a scan session
 * and hands the non-empty collection to the consumer of the session.
 */
internal class ResultBatchCollector(
    private val context: ScanController,
    private val scanResults: List<ScanResult>,
    private val scope: ConnectivityScope,
    private val batchLock: Mutex,
    private val collector: ScanListener,
    private val durationMillis: Long
) {

    suspend fun collect() {
        // Read only once, so every entry in the batch shares this start time, while each entry
        // also gets its own current timestamp as the last argument.
        val startTimeMillis = context.clock.currentTimeMillis()
        val disposed: List<Details> = List(scanResults.size) { i ->
            val scanResult = scanResults[i]

            // Each build is serialized with any other coroutine holding the same mutex.
            batchLock.withLock {
                try {
                    ScanEntryFactory.buildAsync(
                        scanResult,
                        startTimeMillis,
                        context.settings.c,
                        durationMillis,
                        includeRssiInAverage = true,
                        "error_disposing_of_helper",
                        waitFor = HelperWrapper(collector.a, null),
                        System.currentTimeMillis()
                    )
                } catch (s: SecurityException) {
                    null
                }
            }
        }.filterNotNull()
        // For example, three results where one build throws SecurityException deliver two Details,
        // while three failures cause no call at all.
        if (disposed.isNotEmpty()) {
            scope.z(disposed)
        }
    }
}
