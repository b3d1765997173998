/*
 * Connects Play services activity recognition to a coroutine channel. Starting registers a
 * broadcast receiver for the configured action, then hands over to the inherited startTask. The
 * request task asks the client to send updates to a broadcast pending intent that carries the same
 * action, so the updates reach this receiver, which is built with this object as its channel.
 * Stopping unregisters the receiver before the inherited finishTask, and the removal task cancels
 * updates for the same pending intent. By default, results flow into a buffered channel.
 */
package io.vallelin.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.tasks.Task

import io.vallelin.utils.core.time.Duration

import kotlinx.coroutines.channels.Channel

import kotlin.coroutines.CoroutineContext

@SuppressLint("RestrictedApi")
abstract class BaseActivityRecognitionChannel(

  parentContext: CoroutineContext,
  taskTimeout: Duration,
  detectionInterval: Duration,
  activityRecognitionClient: ActivityRecognitionClient,
  val receiverConfig: BroadcastReceiverConfig,
  channel: Channel<ActivityRecognitionResult> = Channel(Channel.BUFFERED)

) : BaseTaskChannel<Void, ActivityRecognitionResult>(taskTimeout = taskTimeout),
  ActivityRecognitionChannelContract,
  BroadcastReceiverHolderContract {

  override val activityRecognitionClient: ActivityRecognitionClient =  activityRecognitionClient
  override val channel: Channel<ActivityRecognitionResult> =  channel

  override val detectionInterval: Duration = detectionInterval
  override val parentContext: CoroutineContext =  parentContext

  val actionString: String
    get() = receiverConfig.action

  /**
   * Created once on first use, so request and removal pass the same instance. Its action matches
   * receiverIntentFilter, and its requestCode and flags come from receiverConfig.
   */
  override val pendingIntent: PendingIntent  by lazy {
    PendingIntent.getBroadcast(
      activityRecognitionClient.applicationContext,
      receiverConfig.requestCode,
      Intent(actionString),
      receiverConfig.flags
    )
  }

  override val receiver: BroadcastReceiver by lazy { ActivityRecognitionBroadcastReceiver(channel = this) }

  override val receiverIntentFilter: IntentFilter = IntentFilter(actionString)

  override suspend fun provideRemovalTask(): Task<Void> {
    return activityRecognitionClient
      .removeActivityUpdates(pendingIntent)
  }

  /**
   * The interval is converted to milliseconds: a duration of 30 with a seconds unit gives 30000.
   */
  override suspend fun provideRequestTask(): Task<Void> {
    return activityRecognitionClient.requestActivityUpdates(
      detectionInterval.timeUnit.toMillis(detectionInterval.duration),
      pendingIntent
    )
  }

  override suspend fun startActivityRecognitionUpdates(

    block: suspend () -> Unit,
    onError: suspend (throwable: Throwable) -> Unit

  ) {
    activityRecognitionClient.applicationContext.also { context ->
      registerReceiver(context)
    }.run {

      startTask(block, onError)
    }
  }

  override suspend fun stopActivityRecognitionUpdates(

    block: suspend () -> Unit,
    onError: suspend (throwable: Throwable) -> Unit

  ) {
    activityRecognitionClient.applicationContext.also { context ->
      unregisterReceiver(context)
    }.run {

      finishTask(block, onError)
    }
  }

}
