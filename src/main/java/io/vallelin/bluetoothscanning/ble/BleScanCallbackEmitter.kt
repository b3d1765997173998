/*
 * Adapts scanner callbacks onto an RxJava emitter, turning each batch item into its own onNext.
 */
package io.vallelin.bluetoothscanning.ble

import io.reactivex.ObservableEmitter

class BleScanCallbackEmitter(private val emitter: ObservableEmitter<BleScanData>) : BleScanCallback {

  override fun onBleScanDataCollected(bleScanCallbackData: List<BleScanData>) {
    bleScanCallbackData.forEach { emitter.onNext(it) }
  }

  override fun onError() {
    // tryOnError drops the error, rather than throwing, once downstream has disposed.
    emitter.tryOnError(Throwable("There was an error..."))
  }

  override fun bleNotSupported() {
    emitter.tryOnError(BleNotSupported())
  }

}
