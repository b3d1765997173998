/*
 * Helpers to run lambdas on a ThreadPoolExecutor, check it still accepts work, and build the pool.
 */
@file:JvmName("ThreadPoolExecutorUtils")

package io.vallelin.bluetoothscanning.utils

import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit


fun ThreadPoolExecutor.callAndExec(action: () -> Unit) {
  execute { Callable { action() }.call() }
}


fun ThreadPoolExecutor.isCurrentlyAlive(): Boolean {
  return !isTerminating && !isShutdown && !isTerminated
}


fun provideThreadPoolExecutor(): ThreadPoolExecutor {
  // Core and max size are both twice the processor count, e.g. 16 threads on 8 cores. The
  // unbounded queue makes extra tasks wait.
  return ThreadPoolExecutor(
      Runtime.getRuntime().availableProcessors() * 2,
      Runtime.getRuntime().availableProcessors() * 2,
      5L, TimeUnit.SECONDS,
      LinkedBlockingQueue()
  )
}
