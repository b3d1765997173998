/*
 * Holds the context and executor. Each subscription gets a fresh BleScanDataCallable through
 * Observable.defer, so the scan starts per subscriber.
 */
package io.vallelin.bluetoothscanning.ble

import android.content.Context
import io.reactivex.Observable
import java.util.concurrent.ThreadPoolExecutor

open class BleScanner(

    val context: Context,
    val threadPoolExecutor: ThreadPoolExecutor

) {


  open fun observeBleScanData(): Observable<BleScanData> {
    return Observable.defer(BleScanDataCallable(bleScanner = this))
  }


}
