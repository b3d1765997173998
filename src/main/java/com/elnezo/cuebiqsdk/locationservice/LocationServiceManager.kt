package com.elnezo.cuebiqsdk.locationservice

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.settings.CollectionReceiverParams
import com.elnezo.cuebiqsdk.receiver.CoverageReceiver

/**
 * Asks the device's location service to deliver fixes to CoverageReceiver, and stops it.
 */
interface LocationServiceManager {
    fun startLocationUpdates(params: CollectionReceiverParams): QTry<Unit, ElnezoError>
    fun stopLocationUpdates()
}

/**
 * Uses the passive provider, so the SDK receives the fixes that the host app and others already
 * ask for and never powers up a provider itself. The PendingIntent (request code 100 to
 * CoverageReceiver) is the one Contextual.isLocationReceiverAttached looks for.
 */
class LocationServiceManagerImpl(context: Context) : LocationServiceManager {

    private val context = context.applicationContext
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * From Android 12 a PendingIntent must declare its mutability. It is mutable so the location
     * service can add each fix to the intent.
     */
    private fun pendingIntent(flags: Int): PendingIntent? = PendingIntent.getBroadcast(
        context, REQUEST_CODE, Intent(context, CoverageReceiver::class.java),
        flags or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
    )

    /**
     * The permission is not checked here. A SecurityException thrown by the request ends up as a
     * Generic failure through catching.
     */
    @SuppressLint("MissingPermission")
    override fun startLocationUpdates(params: CollectionReceiverParams): QTry<Unit, ElnezoError> {
        // When the system gives no LocationManager, this fails instead of throwing.
        val manager = locationManager ?: return QTry.failure(ElnezoError.missingMandatoryParam("location manager"))
        return QTry.catching {
            val intent = pendingIntent(PendingIntent.FLAG_UPDATE_CURRENT)!!
            // Removing earlier updates first means the new params replace any request on the same
            // intent rather than adding to it.
            manager.removeUpdates(intent)
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, params.minTimeMillis, params.minDistanceMeters, intent)
        }
    }

    override fun stopLocationUpdates() {
        // FLAG_NO_CREATE returns null when no matching intent exists, so stopping without a start
        // does nothing.
        val intent = pendingIntent(PendingIntent.FLAG_NO_CREATE) ?: return
        locationManager?.removeUpdates(intent)
        // Cancelling drops the PendingIntent itself, so a later FLAG_NO_CREATE lookup finds
        // nothing.
        intent.cancel()
    }

    companion object {
        /**
         * Start, stop and any lookup must all use this code with CoverageReceiver to refer to the
         * same PendingIntent.
         */
        const val REQUEST_CODE = 100
    }
}
