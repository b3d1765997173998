/*
 * Reports, on each call, whether AppUtil.hasPermission finds ACCESS_FINE_LOCATION granted for the
 * context supplied at construction.
 */
package app.location4

import android.content.Context
import app.database.schema.AppUtil

class LocationPermissionCheck(
    private val context: Context
) : () -> Boolean {

    override fun invoke(): Boolean {
        return AppUtil.hasPermission(
            context,
            "android.permission.ACCESS_FINE_LOCATION"
        )
    }
}
