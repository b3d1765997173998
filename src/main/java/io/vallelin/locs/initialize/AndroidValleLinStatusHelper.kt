/*
 * Builds AndroidValleLinResultImpl status reports for shutdown, data sending, and missing location
 * permission. Each report is written to the Android log under one shared tag: failures as warnings
 * and successes as info. Each report is also sent to AndroidValleLinImpl. The object holds no
 * state, so calls can come in any order and from any caller.
 */
package io.vallelin.locs.initialize

import android.content.Context
import android.util.Log
import io.vallelin.utils.android.permissions.PermissionsUtils

/**
 * Each helper builds a status result, logs it, then sends it through
 * AndroidValleLinImpl.sendAndroidValleLinStatus.
 */
internal object AndroidValleLinStatusHelper {

    private const val TAG = "AndroidValleLin"

    /**
     * The suffix is appended directly after "shutdown", so it must bring its own leading space or
     * punctuation. The default gives "Failed to shutdown.", while " because X" gives "Failed to
     * shutdown because X".
     */
    fun failedToShutdown(because: String = ".") {
        val result = AndroidValleLinResultImpl(
            AndroidValleLinStatus.SHUTDOWN_FAILURE,
            "Failed to shutdown$because"
        )
        Log.w(TAG, result.info)
        AndroidValleLinImpl.sendAndroidValleLinStatus(result)
    }

    /**
     * Because count has a default but e does not, a caller that skips count must pass e by name.
     */
    fun failedToSendDataPoints(
        count: Int = 0,
        e: Throwable?
    ) {
        val result = AndroidValleLinResultImpl(
            AndroidValleLinStatus.DATA_SENT_FAILURE,
            "Failed to send $count data points. Will try again later.",
            e
        )
        // A null throwable is still interpolated, so the log line ends in ". null".
        Log.w(TAG, "${result.info}. $e")
        AndroidValleLinImpl.sendAndroidValleLinStatus(result)
    }

    fun notifyLocationPermissionMissingIfNeeded(context: Context) {
        // Nothing is logged or sent when the permission is present, so calling this more than once
        // only repeats the report while permission is missing.
        if (!PermissionsUtils.hasLocationPermission(context)) {
            val result = AndroidValleLinResultImpl(
                AndroidValleLinStatus.LOCATION_PERMISSION_MISSING,
                "The app does not have location permission, will not initialize. " +
                        "Please initialize again after location permission is granted."
            )
            Log.w(TAG, result.info)
            AndroidValleLinImpl.sendAndroidValleLinStatus(result)
        }
    }

    fun successfullySentDataPoints(count: Int = 0) {
        val result = AndroidValleLinResultImpl(
            AndroidValleLinStatus.DATA_SENT_SUCCESSFUL,
            "Successfully sent $count data points."
        )
        Log.i(TAG, result.info.toString())
        AndroidValleLinImpl.sendAndroidValleLinStatus(result)
    }

    fun sucessfullyShutdown() {
        val result = AndroidValleLinResultImpl(
            AndroidValleLinStatus.SHUTDOWN_SUCCESSFUL,
            "Successfully shutdown."
        )
        Log.i(TAG, result.info)
        AndroidValleLinImpl.sendAndroidValleLinStatus(result)
    }
}
