/*
 * Picks one location backend when constructed and forwards each last-location, request and removal
 * call to it unchanged. The Play services fused provider is chosen when available, the platform
 * provider when native location is allowed, and otherwise an inactive provider whose tasks
 * complete at once with null results. The supplied callback goes to the fused or native backend;
 * the inactive one keeps its own no-op callback.
 */
package io.vallelin.location

import android.content.Context
import android.location.Location
import android.os.Looper

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import io.vallelin.location.base.XLocationAvailability
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationProvider
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResult
import io.vallelin.location.gms.flp.FusedLocationProvider
import io.vallelin.location.native_.NativeLocationProvider
import io.vallelin.location.utils.GmsUtilsKt.isGooglePlayServiceEnabled

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/**
 * Kotlin evaluates default arguments in order, so googlePlayServiceEnabled is resolved before the
 * default xLocationProvider uses it. Passing a provider directly bypasses both flags.
 */
class FallbackLocationProvider(

  context: Context,
  nativeLocationEnabled: Boolean,
  override val xLocationCallback: XLocationCallback,
  googlePlayServiceEnabled: Boolean = isGooglePlayServiceEnabled(context),
  val xLocationProvider: XLocationProvider<Void> = provideXLocationProvider(
    context,
    xLocationCallback,
    googlePlayServiceEnabled,
    nativeLocationEnabled
  ),
  override val coroutineScope: CoroutineScope = GlobalScope

) : XLocationProvider<Void> {

  override fun getLastKnownLocation(): Task<out Location?> =
    xLocationProvider.getLastKnownLocation()


  override fun removeLocationUpdates(): Task<Void> =
    xLocationProvider.removeLocationUpdates()


  override fun requestLocationUpdates(
    xLocationRequest: XLocationRequest,
    looper: Looper
  ): Task<Void> = xLocationProvider.requestLocationUpdates(xLocationRequest, looper)


  companion object {

    // Play services wins when both flags are set: true/true gives fused, false/true gives native,
    // and false/false gives inactive.
    fun provideXLocationProvider(

      context: Context,
      xLocationCallback: XLocationCallback,
      googlePlayServiceEnabled: Boolean,
      nativeLocationEnabled: Boolean

    ): XLocationProvider<Void> = if (googlePlayServiceEnabled) {
      FusedLocationProvider(context, xLocationCallback)
    } else if (nativeLocationEnabled) {
      NativeLocationProvider(context, xLocationCallback)
    } else InactiveLocProvider()
  }

  class InactiveLocProvider(

    // Callback that ignores every event.
    override val xLocationCallback: XLocationCallback = object : XLocationCallback {

      override suspend fun onLocationAvailability(
        xLocationAvailability: XLocationAvailability
      ) {
      }

      override suspend fun onLocationResult(xLocationResult: XLocationResult) {
      }

    },
    override val coroutineScope: CoroutineScope = GlobalScope

  ) : XLocationProvider<Void> {

    // Tasks.forResult gives an already successful task, so callers see no location without
    // waiting.
    override fun getLastKnownLocation(): Task<out Location?>
      = Tasks.forResult(null)

    override fun removeLocationUpdates(): Task<Void> = Tasks.forResult(null)

    override fun requestLocationUpdates(
      xLocationRequest: XLocationRequest,
      looper: Looper
    ): Task<Void> = Tasks.forResult(null)

  }

}
