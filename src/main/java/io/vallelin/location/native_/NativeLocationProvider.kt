/*
 * Adapts the platform LocationManager to the XLocationProvider contract, and every call returns an
 * already completed Task. The last-known query reads each provider's cached fix synchronously and
 * picks one. Live updates pass through one shared listener, which forwards fixes and availability
 * changes to xLocationCallback in coroutines launched on coroutineScope. When no LocationManager
 * is available, each call does nothing and still succeeds.
 */
package io.vallelin.location.native_

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.os.Looper

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import io.vallelin.location.XLocationProviderException
import io.vallelin.location.base.XLocationAvailabilityImpl
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationProvider
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResultImp
import io.vallelin.utils.android.location.LocationUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NativeLocationProvider(
    private val context: Context,
    override val xLocationCallback: XLocationCallback,
    private val locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager,
    override val coroutineScope: CoroutineScope = GlobalScope
) : XLocationProvider<Void> {
    // Picks the most accurate of the providers' last known locations; on equal accuracy the oldest one wins.
    override fun getLastKnownLocation(): Task<Location?>  {
        return Tasks.forResult (
            locationManager?.let {
                val locations =  mutableListOf<Location>()
                val providers = it.allProviders
                for(provider in providers) {
                    val location = locationManager.getLastKnownLocation(provider)
                    if(location != null) locations.add(location)
                }
                return@let locations
            }?.sortedBy { l -> l.time }.let {
                if(it?.size ?: 0 > 0) {
                    var accuracy = LocationUtils.accuracyOrNull(it!![0]) ?: defaultAccuracy()
                    var best = it[0]
                    if(it.size > 1) {
                        for(i in 1 until it.size) {
                            val ac = LocationUtils.accuracyOrNull(it[i]) ?: defaultAccuracy()
                            if(accuracy > ac) {
                                best = it[i]
                                accuracy = ac
                            }
                        }
                    }
                    return@let best
                }
                return@let null
            }
        )
    }

    // Locations without an accuracy rank behind every location that has one.
    private fun defaultAccuracy(): Float = Float.MAX_VALUE

    /**
     * For example, priority 102 asks for coarse accuracy, while 104 and 105 set only low power and
     * leave accuracy at its default. Any other value throws, and requestLocationUpdates turns that
     * into a failed Task.
     */
    private fun getCriteriaFromRequest(request: XLocationRequest) : Criteria {
        val criteria = Criteria()
        when (request.priority) {
            PRIORITY_HIGH_ACCURACY -> criteria.accuracy = Criteria.ACCURACY_FINE
            PRIORITY_BALANCED_POWER_ACCURACY -> criteria.accuracy = Criteria.ACCURACY_COARSE
            PRIORITY_NO_POWER, PRIORITY_LOW_POWER -> criteria.powerRequirement = Criteria.POWER_LOW
            else -> throw IllegalArgumentException("invalid accuracy " + request.priority)
        }
        return criteria
    }

    /**
     * The listener is kept as one instance because removeUpdates detaches the listener it is
     * given, so a fresh object would leave the registered one active.
     */
    val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // The callback runs on coroutineScope's dispatcher rather than on the looper given at
            // registration; with GlobalScope that is Dispatchers.Default.
            coroutineScope.launch {
                xLocationCallback.onLocationResult(location?.let {
                    XLocationResultImp(listOf(it))
                } ?: XLocationResultImp())
            }
        }
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            coroutineScope.launch {
                // Only AVAILABLE reports true; both out-of-service and temporarily-unavailable
                // report false.
                xLocationCallback.onLocationAvailability(when(status) {
                    LocationProvider.AVAILABLE -> XLocationAvailabilityImpl(true)
                    else -> XLocationAvailabilityImpl(false)
                })
            }
        }
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    override fun removeLocationUpdates(): Task<Void> {
        locationManager?.removeUpdates(locationListener)
        return Tasks.forResult(null)
    }

    /**
     * The Criteria is built inside the try, so an unsupported priority lands in the catch just
     * like a registration failure such as a missing-permission SecurityException. With a null
     * manager nothing is registered, yet the Task still succeeds.
     */
    override fun requestLocationUpdates(xLocationRequest: XLocationRequest, looper: Looper): Task<Void> {
        return try {
            locationManager?.requestLocationUpdates(
                xLocationRequest.interval,
                xLocationRequest.smallestDisplacement,
                getCriteriaFromRequest(xLocationRequest),
                locationListener,
                looper
            )
            Tasks.forResult(null)
        } catch (e: Throwable) {
            Tasks.forException(XLocationProviderException("There was an error", e))
        }
    }

    /**
     * These four codes are the only priorities that getCriteriaFromRequest accepts.
     */
    private companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
        const val PRIORITY_LOW_POWER = 104
        const val PRIORITY_NO_POWER = 105
    }
}
