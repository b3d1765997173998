package io.vallelin.bluetoothscanning.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import io.vallelin.bluetoothscanning.utils.callAndExec
import java.util.concurrent.ThreadPoolExecutor

/** LE scan with the API 21+ scanner; results, single or batched, go to [callback] with their raw scan records. */
@SuppressLint("MissingPermission")
class BleScanner21(context: Context, private val callback: BleScanCallback, private val threadPoolExecutor: ThreadPoolExecutor) {

    /**
     * Looked up once, at construction. It is null when there was no Bluetooth service, adapter or
     * LE scanner at that moment.
     */
    private val scanner: BluetoothLeScanner? =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.bluetoothLeScanner

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) = deliver(listOf(result))
        override fun onBatchScanResults(results: MutableList<ScanResult>) = deliver(results)
        override fun onScanFailed(errorCode: Int) = callback.onError()
    }

    /**
     * A single result is wrapped in a one-element list, so the callback always gets a list. The
     * last BleScanData field is always null here.
     */
    private fun deliver(results: List<ScanResult>) = threadPoolExecutor.callAndExec {
        callback.onBleScanDataCollected(results.map { BleScanData(it.device, it.rssi, it.scanRecord?.bytes, null) })
    }

    fun startScanForBleScanData() {
        // Without a scanner this reports bleNotSupported and starts nothing.
        val scanner = scanner ?: return callback.bleNotSupported()
        scanner.startScan(scanCallback)
    }

    fun stopScan() {
        // Stop failures are swallowed, and a null scanner makes this a no-op.
        runCatching { scanner?.stopScan(scanCallback) }
    }
}
