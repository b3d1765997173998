/*
 * Supplies shared dependencies. The context and executor are passed in once and returned
 * unchanged, while scanners and the scheduler provider are built new on every call.
 */
package io.vallelin.bluetoothscanning.dagger.module

import android.content.Context
import io.vallelin.bluetoothscanning.ble.BleScanner
import io.vallelin.bluetoothscanning.classic.BtClassicScanner
import io.vallelin.bluetoothscanning.scheduler.BaseSchedulerProvider
import io.vallelin.bluetoothscanning.scheduler.SchedulerProvider
import java.util.concurrent.ThreadPoolExecutor

class AppModule(

    private val context: Context,
    private val threadPoolExecutor: ThreadPoolExecutor

) {

  fun provideContext(): Context {
    return context
  }

  /**
   * A new BleScanner per call, so callers wanting one instance must keep it. Both scanners share
   * the same executor.
   */
  fun provideBleScanner(): BleScanner {
    return BleScanner(context, threadPoolExecutor)
  }

  fun provideBtClassicScanner(): BtClassicScanner {
    return BtClassicScanner(context, threadPoolExecutor)
  }

  fun provideThreadPoolExecutor(): ThreadPoolExecutor {
    return threadPoolExecutor
  }

  fun provideBaseScheduleProvider(): BaseSchedulerProvider {
    return SchedulerProvider()
  }

}
