/*
 * Pending-intent counterpart of the fallback provider. It chooses a fused, native or inactive
 * backend at construction, using the same priority, and forwards request and removal calls along
 * with their pending intent.
 */
package io.vallelin.location

import android.app.PendingIntent
import android.content.Context

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XPendingIntentLocationProvider
import io.vallelin.location.gms.flp.FusedPendingIntentLocationProvider
import io.vallelin.location.native_.NativePendingIntentLocationProvider
import io.vallelin.location.utils.GmsUtilsKt.isGooglePlayServiceEnabled

/**
 * googlePlayServiceEnabled defaults to a runtime check on context, and passing an explicit
 * xLocationProvider skips the selection.
 */
class FallbackPendingIntentLocationProvider(

  context: Context,
  nativeLocationEnabled: Boolean,
  googlePlayServiceEnabled: Boolean = isGooglePlayServiceEnabled(context),
  val xLocationProvider: XPendingIntentLocationProvider<Void> = provideXLocationProvider(
    context,
    googlePlayServiceEnabled,
    nativeLocationEnabled
  )

) : XPendingIntentLocationProvider<Void> {

  override suspend fun removeLocationUpdates(pendingIntent: PendingIntent): Task<Void> = xLocationProvider.removeLocationUpdates(pendingIntent)

  override suspend fun requestLocationUpdates(
    xLocationRequest: XLocationRequest,
    pendingIntent: PendingIntent
  ): Task<Void> = xLocationProvider.requestLocationUpdates(xLocationRequest, pendingIntent)

  companion object {

    // For example, googlePlayServiceEnabled false with nativeLocationEnabled true selects the
    // native provider.
    fun provideXLocationProvider(

      context: Context,
      googlePlayServiceEnabled: Boolean,
      nativeLocationEnabled: Boolean

    ): XPendingIntentLocationProvider<Void> = if (googlePlayServiceEnabled) {
        FusedPendingIntentLocationProvider(context)
    } else if (nativeLocationEnabled) {
      NativePendingIntentLocationProvider(context)
    } else InactiveLocProvider()
  }

  /**
   * Both calls return tasks already completed with a null result, so callers proceed as if they
   * succeeded.
   */
  class InactiveLocProvider : XPendingIntentLocationProvider<Void> {

    override suspend fun removeLocationUpdates(pendingIntent: PendingIntent): Task<Void> = Tasks.forResult(null)

    override suspend fun requestLocationUpdates(
      xLocationRequest: XLocationRequest,
      pendingIntent: PendingIntent
    ): Task<Void> = Tasks.forResult(null)

  }

}
