package io.vallelin.bluetoothscanning.ble

import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.Callable

/** Starts one BLE scan per subscription (see [BleScanDataSubscribe]). */
class BleScanDataCallable(val bleScanner: BleScanner) : Callable<ObservableSource<BleScanData>> {
    /**
     * Called once per subscription, so each subscriber gets its own emitter and its own scan.
     */
    override fun call(): ObservableSource<BleScanData> = Observable.create(BleScanDataSubscribe(this))
}
