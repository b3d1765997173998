/*
 * Adapts the Play services fused location client to XLocationProvider. requestLocationUpdates
 * converts the XLocationRequest and registers the shared locationCallback on the caller's looper.
 * removeLocationUpdates unregisters that same object, so the two calls pair through it. The
 * callback wraps each availability or result into XLocationAvailabilityImpl or XLocationResultImp.
 * It hands that to xLocationCallback inside a coroutine launched on coroutineScope, so delivery
 * runs apart from the looper thread.
 */
package io.vallelin.location.gms.flp

import io.vallelin.location.gms.flp.FusedLocationProviderKt.toFusedLocationRequest

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import io.vallelin.location.base.XLocationAvailabilityImpl
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationProvider
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResultImp
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * By default the client comes from LocationServices for the given context, and coroutines run in
 * GlobalScope, which no lifecycle cancels.
 */
internal class FusedLocationProvider(
  private val context                                 : Context,
  override val xLocationCallback                      : XLocationCallback,
  private val delegate                                : FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context),
  override val coroutineScope                         : CoroutineScope = GlobalScope
  ) : XLocationProvider<Void> {
  
  override fun getLastKnownLocation()                             : Task<Location> = delegate.lastLocation
  /**
   * Stops only updates that were registered through this instance's locationCallback.
   */
  override fun removeLocationUpdates()                            : Task<Void> = delegate.removeLocationUpdates(locationCallback)

  override fun requestLocationUpdates(xLocationRequest: XLocationRequest, looper: Looper): Task<Void> {
    // Both the original and converted requests are logged, so the field mapping can be compared.
    val fusedLocationRequest = toFusedLocationRequest(xLocationRequest)

    xLog.d("xLocationRequest        = $xLocationRequest")
    xLog.d("fusedLocationRequest    = $fusedLocationRequest")

    return delegate.requestLocationUpdates(fusedLocationRequest, locationCallback, looper)
  }
  
  // Forwards fused provider callbacks to the XLocationCallback on the coroutine scope
  val locationCallback =  object : LocationCallback() {
    
    override fun onLocationAvailability(availability: LocationAvailability) {
      xLog.d("$availability")
      // Wrapping and delivery happen in a launched coroutine, so this callback returns without
      // waiting for the listener.
      coroutineScope.launch {
        val isLocationAvailable = availability?.isLocationAvailable ?: false

        val xLocationAvailabilityImpl = XLocationAvailabilityImpl(isLocationAvailable)
        xLocationCallback.onLocationAvailability(xLocationAvailabilityImpl)
      }
    }

    override fun onLocationResult(result: LocationResult) {
      coroutineScope.launch {
        // The locations are copied into a new list, and the client's own lastLocation is passed
        // rather than relying on the constructor default.
        val xLocationResultImp = result?.let { XLocationResultImp(it.locations.toList(), it.lastLocation) } ?: XLocationResultImp()
        xLocationCallback.onLocationResult(xLocationResultImp)
      }
    }
  }
}
