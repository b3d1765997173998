package io.vallelin.bluetoothscanning.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import io.vallelin.bluetoothscanning.utils.callAndExec
import java.util.concurrent.ThreadPoolExecutor

/** LE scan with the API 18-20 adapter call; each device found is handed to [callback] with its raw scan record. */
@Suppress("DEPRECATION")
@SuppressLint("MissingPermission")
class BleScanner18(private val callback: BleScanCallback, private val threadPoolExecutor: ThreadPoolExecutor) {

    private val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    /**
     * Each result is handed to the pool through callAndExec instead of being handled on the
     * adapter's callback thread.
     */
    private val leScanCallback = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
        threadPoolExecutor.callAndExec {
            callback.onBleScanDataCollected(listOf(BleScanData(device, rssi, scanRecord, null)))
        }
    }

    fun startScanForBleScanData() {
        // No default adapter means no Bluetooth. This is reported as unsupported, and no scan
        // starts.
        val adapter = adapter ?: return callback.bleNotSupported()
        // startLeScan returning false is reported as an error, not retried.
        if (!adapter.startLeScan(leScanCallback)) callback.onError()
    }

    fun stopScan() {
        // Stopping is best effort, and any throwable from the adapter is discarded.
        runCatching { adapter?.stopLeScan(leScanCallback) }
    }
}
