/*
 * Groups a request code, an action and PendingIntent flags, which default to FLAG_CANCEL_CURRENT.
 */
package io.vallelin.location

import android.app.PendingIntent

data class BroadcastReceiverConfig(
  val requestCode: Int,
  val flags: Int = PendingIntent.FLAG_CANCEL_CURRENT,
  val action: String)
