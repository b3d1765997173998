package io.vallelin.utils.android.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionsUtils {

    /**
     * Either fine or coarse location counts: true when at least one of the two is granted.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }

    /**
     * Checks this app's own grant of any permission name.
     */
    fun permissionGranted(context: Context, permission: String): Boolean = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    fun permissionNotGranted(context: Context, permission: String): Boolean = !permissionGranted(context, permission)
}
