/*
 * Function object reporting whether the context holds ACCESS_FINE_LOCATION, checked through
 * AppUtil.hasPermission.
 */
package app.database

import android.Manifest
import android.content.Context
import app.database.schema.AppUtil

internal class FineLocationPermissionCheck(private val context: Context) : () -> Boolean {
    override fun invoke(): Boolean = AppUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
}
