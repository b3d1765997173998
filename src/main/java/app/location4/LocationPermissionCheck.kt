package app.location4

import android.content.Context
import app.util.PermissionChecks

/**
 * Reports whether fine location is granted; checked again on each invocation with the held
 * context.
 */
class LocationPermissionCheck(
    private val context: Context
) : () -> Boolean {

    override fun invoke(): Boolean {
        return PermissionChecks.checkPermission(
            context,
            "android.permission.ACCESS_FINE_LOCATION"
        )
    }
}
