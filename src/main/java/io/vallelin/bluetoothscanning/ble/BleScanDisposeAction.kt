package io.vallelin.bluetoothscanning.ble

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

/** Ends the scan when the subscriber goes away. */
class BleScanDisposeAction(
        private val scanner18: BleScanner18,
        private val scanner21: BleScanner21?,
        private val emitter: ObservableEmitter<BleScanData>
) : Action {
    /**
     * Stops both scanners, the API 21 one only if it exists, then completes the stream.
     */
    override fun run() {
        scanner18.stopScan()
        scanner21?.stopScan()
        emitter.onComplete()
    }
}
