/*
 * Turns location updates into a stream of elements. The request task asks the location provider
 * for updates on the main looper. The callback then sends every location in each result as its own
 * element. Starting and stopping call the base listener's startTask and finishTask. Timeout
 * handling comes from BaseTaskElementListener, with a default of 20 seconds.
 */
package io.vallelin.location

import android.location.Location
import android.os.Looper

import com.google.android.gms.tasks.Task

import io.vallelin.location.base.XLocationAvailability
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResult
import io.vallelin.location.gms.task.BaseTaskElementListener
import io.vallelin.utils.core.coroutines.base.Element
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.logging.xLog

import java.util.concurrent.TimeUnit

abstract class BaseLocationUpdater(
    private val locationRequest: XLocationRequest,
    timeout: Duration = Duration(20, TimeUnit.SECONDS)
) :

    BaseTaskElementListener<Void, Location>(timeout = timeout), LocationUpdaterContract {

    /**
     * Availability changes are only logged, so location results are the only source of sent
     * elements.
     */
    private val xLocationCallback: XLocationCallback = object : XLocationCallback {
        override suspend fun onLocationAvailability(locationAvailability: XLocationAvailability) {
            xLog.d("locationAvailability = $locationAvailability")
        }

        override suspend fun onLocationResult(locationResult: XLocationResult) {
            val locations: List<Location> = locationResult.allLocations()

            xLog.i("will send locations $locations")

            // Locations are sent one at a time in list order, so a result holding three locations
            // produces three elements.
            for (location: Location in locations) {
                xLog.i("will sendElement $location")
                sendElementSafely(Element(location))
            }
        }
    }

    /**
     * This is final, so subclasses cannot substitute a callback that skips sending.
     */
    final override fun getXLocationCallback(): XLocationCallback = xLocationCallback

    override fun getLocationRequest(): XLocationRequest = locationRequest

    override suspend fun provideRemovalTask(): Task<Void> =
        xLocationProvider.removeLocationUpdates()

    override suspend fun provideRequestTask(): Task<Void> {
        val looper = Looper.getMainLooper()
        return xLocationProvider.requestLocationUpdates(locationRequest, looper)
    }

    override suspend fun startLocationUpdates() {
        startTask()
    }

    override suspend fun stopLocationUpdates() {
        finishTask()
    }

}
