/*
 * Declares what an activity-recognition channel must expose: the Play services client, the
 * detection interval, the parent coroutine context and the pending intent that updates go to. It
 * also declares suspend start and stop calls, each taking a block and an onError callback.
 */
package io.vallelin.location

import android.app.PendingIntent

import com.google.android.gms.location.ActivityRecognitionClient

import io.vallelin.utils.core.time.Duration

import kotlin.coroutines.CoroutineContext

interface ActivityRecognitionChannelContract {

  val activityRecognitionClient: ActivityRecognitionClient

  val detectionInterval: Duration

  val parentContext: CoroutineContext

  val pendingIntent: PendingIntent

  suspend fun startActivityRecognitionUpdates(
    block: suspend () -> Unit,
    onError: suspend (throwable: Throwable) -> Unit
  )

  suspend fun stopActivityRecognitionUpdates(
    block: suspend () -> Unit,
    onError: suspend (throwable: Throwable) -> Unit
  )

}
