package com.elritec.wheresmyandroid.features

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.database.schema.AppPrefs
import app.database.schema.AppUtil
import com.elritec.wheresmyandroid.R

/**
 * The permission check notifications ("enable_permission_check_notification_system"): once a day
 * an alarm brings this receiver, which posts a notification while a location permission the app
 * needs is not granted, and removes it once it is.
 */
class PermissionMonitor : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        check(context)
    }

    companion object {
        const val NOTIFICATION_ID = 4101

        fun enable(activity: Activity) {
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The first check runs one day from now, not at once. ELAPSED_REALTIME does not wake
            // the device, and the inexact alarm may be batched, so a check can come late.
            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME, android.os.SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent(activity)
            )
        }

        fun disable(activity: Activity) {
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The cancel only matches an alarm set with an equal PendingIntent, so pendingIntent
            // must build it the same way as enable.
            alarmManager.cancel(pendingIntent(activity))
            AppPrefs.cancelNotification(activity, NOTIFICATION_ID)
        }

        fun missingPermissions(context: Context): Boolean {
            // From API 29 background location is a separate permission, and both are needed there.
            val needed = if (Build.VERSION.SDK_INT >= 29)
                listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            else listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            return needed.any { !AppUtil.hasPermission(context, it) }
        }

        fun check(context: Context) {
            if (missingPermissions(context)) {
                // Tapping the notification opens this app's page in system settings, where the
                // permissions are granted.
                val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
                AppPrefs.postNotification(
                    context, NOTIFICATION_ID, context.getString(R.string.permission_monitor_title),
                    context.getString(R.string.permission_monitor_text), false, settings
                )
            } else {
                AppPrefs.cancelNotification(context, NOTIFICATION_ID)
            }
        }

        /**
         * Request code 0 and FLAG_UPDATE_CURRENT keep a single PendingIntent for both enable and
         * disable. API 31 and up needs an explicit mutability flag.
         */
        private fun pendingIntent(context: Context): PendingIntent =
            PendingIntent.getBroadcast(
                context, 0, Intent(context, PermissionMonitor::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
    }
}
