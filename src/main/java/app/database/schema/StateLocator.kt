/*
 * Turns the device's last known location into one of a fixed set of U.S. state codes and passes it
 * to a callback. The companion checks location permission, asks the fused location client for the
 * last location, reverse-geocodes it to a JSON address, and maps its state field through
 * UsState.fromCode. Each miss reports null.
 */
package app.database.schema

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Loads the current device location and converts it to a coarse U.S. state
 * code.
 */
abstract class StateLocator {
    companion object {
        /**
         * Resolves the last known location and emits a supported [UsState]
         * through [callback], or null when permission or data are missing
         * or the lookup fails.
         */
        fun fetchLastState(activity: Activity, callback: LocationCallback2) {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)

            // Either the fine or the coarse permission is enough; the method only bails out when
            // both are denied.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Null here means no permission, delivered synchronously before any location
                // request is made.
                callback.onResult(null)
                return
            }

            // The listeners are bound to the activity, so they are removed when it stops and may
            // then never fire.
            fusedLocationClient.lastLocation.addOnSuccessListener(
                activity,
                object : OnSuccessListener<Location?> {
                    override fun onSuccess(location: Location?) {
                        if (location != null) {
                            val latitude = location.latitude
                            val longitude = location.longitude

                            val addressJson = ReverseGeocoder.getAddressJson(activity, latitude, longitude)
                            if (addressJson != null) {
                                // A missing state key matches no enum entry, so it also ends in
                                // null.
                                val stateCode = addressJson.optString("state")
                                val state = UsState.fromCode(stateCode)

                                callback.onResult(state)
                                return
                            }
                        }
                        callback.onResult(null)
                    }
                }
            ).addOnFailureListener(activity) { e -> reportFailure(callback, e) }
        }

        /**
         * Failures collapse into the same null result, and the exception is not passed on.
         */
        private fun reportFailure(callback: LocationCallback2, e: Exception) {
            callback.onResult(null)
        }
    }

    /** Supported U.S. state codes. */
    enum class UsState(val code: String) {
        /**
         * Only these codes map to a state; any other code yields null.
         */
        CALIFORNIA("CA"), VIRGINIA("VA"), COLORADO("CO"),
        UTAH("UT"), CONNECTICUT("CT"), FLORIDA("FL"),
        NEW_JERSEY("NJ"), TEXAS("TX"), MONTANA("MT"),
        IOWA("IA"), DELAWARE("DE"), NEW_HAMPSHIRE("NH"),
        OREGON("OR"), NEBRASKA("NE"), TENNESSEE("TN"),
        MINNESOTA("MN"), INDIANA("IN"), KENTUCKY("KY"),
        RHODE_ISLAND("RI");

        override fun toString(): String {
            return code
        }

        companion object {
            /**
             * Exact, case-sensitive linear match, so "CA" gives CALIFORNIA while "ca" or null
             * gives null.
             */
            fun fromCode(code: String?): UsState? {
                for (state in entries) {
                    if (state.code == code) {
                        return state
                    }
                }
                return null
            }
        }
    }

    interface LocationCallback2 {
        fun onResult(state: UsState?)
    }
}
