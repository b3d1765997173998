/*
 * Default register and unregister calls pair a receiver with its filter against a given Context.
 */
package io.vallelin.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

interface BroadcastReceiverHolderContract {
  val receiver: BroadcastReceiver
  val receiverIntentFilter: IntentFilter
  fun registerReceiver(context: Context) {
    context.registerReceiver(receiver, receiverIntentFilter)
  }
  /**
   * Android throws IllegalArgumentException if this receiver is not currently registered.
   */
  fun unregisterReceiver(context: Context) {
    context.unregisterReceiver(receiver)
  }
}
