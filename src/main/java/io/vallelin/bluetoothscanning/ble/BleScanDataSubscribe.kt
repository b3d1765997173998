/*
 * Runs on subscription: picks BleScanner18 or BleScanner21 via is18Through20/is21AndAbove and
 * routes their results through BleScanCallbackEmitter. If Bluetooth is off, or neither check
 * passes, the stream errors instead. The dispose action is registered after every branch,
 * including the error ones.
 */
package io.vallelin.bluetoothscanning.ble

import io.vallelin.bluetoothscanning.utils.BluetoothUtils.isNotEnabled
import io.vallelin.bluetoothscanning.utils.is18Through20
import io.vallelin.bluetoothscanning.utils.is21AndAbove
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposables

class BleScanDataSubscribe(private val outer: BleScanDataCallable) : ObservableOnSubscribe<BleScanData> {


  override fun subscribe(emitter: ObservableEmitter<BleScanData>) {

    val callback = BleScanCallbackEmitter(emitter)

    // scanner18 is built on every path, so the dispose action always gets a non-null instance.
    // scanner21 stays null unless the second branch runs.
    val scanner18 = BleScanner18(callback, outer.bleScanner.threadPoolExecutor)
    var scanner21: BleScanner21? = null


    // TODO :: OBSERVE IF/WHEN BLUETOOTH STATE IS CHANGED TO ON/OFF OR VICE VERSA

    if (is18Through20()) {
      if (isNotEnabled()) {
        emitter.tryOnError(BleNotEnabled())
      } else {
        scanner18.startScanForBleScanData()
      }
    } else if (is21AndAbove()) {

      scanner21 = BleScanner21(outer.bleScanner.context, callback, outer.bleScanner.threadPoolExecutor)
      if (isNotEnabled()) {
        emitter.tryOnError(BleNotEnabled())
      } else {
        scanner21.startScanForBleScanData()
      }

    } else {
      emitter.tryOnError(BleNotSupported())
    }


    // Unsubscribing hands both scanners and the emitter to BleScanDisposeAction.
    emitter.setDisposable(Disposables.fromAction(
        BleScanDisposeAction(scanner18, scanner21, emitter)))

  }


}
