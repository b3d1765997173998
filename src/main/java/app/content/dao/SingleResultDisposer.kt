/*
 * Builds the Details for one scan result while holding the shared mutex and forwards it to the
 * session scope as a one-element list. Nothing is sent if the build threw SecurityException.
 */
package app.content.dao

import android.bluetooth.le.ScanResult
import app.connectivity.ConnectivityScope
import scan.build.ScanEntryFactory
import app.scan.listener.HelperWrapper
import app.scan.listener.ScanListener
import app.scan.model.Details
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A function that will dispose of a single
 * [ScanResult] for a given scan session
 * and pass its [Details] to the [resultSink] session handler
 */
internal class SingleResultDisposer(
    private val lock: Mutex,
    private val scanResult: ScanResult,
    private val scanContext: ScanController,
    private val helper: ScanListener,
    private val startMillis: Long,
    private val durationMillis: Long,
    private val resultSink: ConnectivityScope,
) {
    suspend fun dispose() {
        // Holding the lock keeps this build from overlapping other builds that share this mutex.
        val disposed = lock.withLock {
           try {
                ScanEntryFactory.buildAsync(
                    scanResult,
                    startMillis,
                    scanContext.settings.c,
                    durationMillis,
                    includeRssiInAverage = true,
                    "error_disposing_of_helper",
                    HelperWrapper(helper.a, null),
                    System.currentTimeMillis()
                )
            } catch (s: SecurityException) {
                // A permission failure yields null, so this result is dropped instead of the
                // exception propagating.
                null
            }
        }

        if(disposed != null) {
            // Wrapped in a list because z takes a collection, the same call ResultBatchCollector
            // makes for a whole batch.
            resultSink.z(listOf(disposed))
        }
    }
}
