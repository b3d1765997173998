/*
 * Function object reporting whether the context holds ACCESS_WIFI_STATE, checked through
 * AppUtil.hasPermission.
 */
package app.database

import android.Manifest
import android.content.Context
import app.database.schema.AppUtil

internal class WifiStatePermissionCheck(private val context: Context) : () -> Boolean {
    override fun invoke(): Boolean = AppUtil.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
}
