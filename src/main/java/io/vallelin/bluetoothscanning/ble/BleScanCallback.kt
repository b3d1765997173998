/*
 * Receives batches of scan results, scan errors, and unsupported-hardware signals.
 */
package io.vallelin.bluetoothscanning.ble

interface BleScanCallback {

    fun onBleScanDataCollected(bleScanCallbackData: List<BleScanData>)

    fun onError()

    fun bleNotSupported()

}
