/*
 * Static location and notification permission checks keyed on Build.VERSION.SDK_INT; the abstract
 * class holds no state, and each check reads permissions or preferences afresh on every call.
 */
package app.permissions

import android.content.Context
import android.os.Build
import app.database.schema.AppPrefs
import app.database.schema.AppUtil
import app.database.schema.FlagDefaults

abstract class PermissionChecker {
    companion object PermissionCheckHelper {

        fun isBackgroundLocationSupported(): Boolean = false

        /**
         * From SDK 29 up, both fine and background location must be granted, so either one missing
         * returns true; SDK 23 to 28 needs fine location only; below 23 nothing counts as missing.
         */
        fun isLocationPermissionMissing(context: Context): Boolean {
            if (Build.VERSION.SDK_INT > 29) {
                return !AppUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
                        !AppUtil.hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION")
            } else if (Build.VERSION.SDK_INT >= 29) {
                return !AppUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
                        !AppUtil.hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION")
            } else if (Build.VERSION.SDK_INT >= 23) {
                return !AppUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
            } else {
                return false
            }
        }

        /**
         * Short-circuits below SDK 30, so preferences are read only from 30 up, with
         * FlagDefaults.notificationCheckDefault used when the key is unset.
         */
        fun isNotificationCheckEnabled(context: Context): Boolean {
            return Build.VERSION.SDK_INT >= 30 &&
                    AppPrefs.getPreferences(context).getBoolean(
                        "enable_permission_check_notification_system",
                        FlagDefaults.notificationCheckDefault
                    )
        }
    }
}
