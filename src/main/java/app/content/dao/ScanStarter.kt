/*
 * Starts a BLE scan for a session and registers a stopper for it with the session scope. start
 * creates a fresh mutex that the result callback uses, chooses scan settings, starts the scan and
 * reports any exception from that start to the scope. It then passes the scanner and callback to
 * collectScope whether or not the start succeeded.
 */
package app.content.dao

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanSettings
import app.connectivity.ConnectivityScope
import app.flow2.collectScope
import app.scan.BluetoothCompat
import app.scan.listener.ScanListener
import kotlinx.coroutines.sync.Mutex

/**
 * A call that starts the BLE scan and reports a failed start to the scope.
 */
internal class ScanStarter(
    private val scanContext: ScanController,
    private val helper: ScanListener,
    private val durationMillis: Long,
) {
    suspend fun start(
        scope: ConnectivityScope
    ) {
        val lock = Mutex()
        val callback = ScanResultCallback(
            scope,
            scanContext,
            lock,
            helper,
            durationMillis
        )

        // Null when no adapter is available, and then startScan below is skipped without reporting
        // any error.
        val scanner = BluetoothCompat.let {
            val adapter = it.sdkCheck.value as BluetoothAdapter?

            adapter?.bluetoothLeScanner
        }
        // Low-power mode when settings.e is set, otherwise the builder's default mode.
        val settings = (if (scanContext.settings.e)
            ScanSettings.Builder().setScanMode(
                ScanSettings.SCAN_MODE_LOW_POWER
            )
        else ScanSettings.Builder()).build()
        runCatching {
            // Null filters mean every advertisement seen is reported to the callback.
            scanner?.startScan(
                null,
                settings,
                callback
            )
        }.exceptionOrNull()?.let { error ->
            scope.o(error)
        }

        val stopper = LeScanStopper(
            scanner,
            callback
        )
        collectScope(
            scope,
            stopper
        )
    }

}
