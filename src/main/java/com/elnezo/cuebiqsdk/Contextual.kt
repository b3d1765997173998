/*
 * Collects device, app and platform facts as function properties, so callers read each fact on
 * demand by calling its lambda instead of getting a stored snapshot. The companion builds the
 * standard instance from an Android Context. System services, display metrics, preference files
 * and the logger are resolved once when the instance is built and captured by the lambdas, and
 * each lambda queries them again whenever it is called. Many lambdas fall back to null, false,
 * UNKNOWN or an ignored JobResult when a service is absent, a permission is missing or a call
 * throws. setStandard builds that instance and stores it in arCurrentContextual only if that
 * holder is still empty.
 */
package com.elnezo.cuebiqsdk

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.nullableCatching
import com.elnezo.cuebiqsdk.locationservice.LocationServiceManager
import com.elnezo.cuebiqsdk.locationservice.LocationServiceManagerImpl
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus
import com.elnezo.cuebiqsdk.receiver.CoverageReceiver
import com.elnezo.cuebiqsdk.service.FlushService
import com.elnezo.cuebiqsdk.utils.logger.TestLogger
import com.elnezo.cuebiqsdk.utils.logger.TestModeLogger

/**
 * As a data class whose properties are lambdas, equality compares lambda references, and copy()
 * lets one query be replaced while the others are kept.
 */
data class Contextual(
    val isNetworkRoaming: () -> Boolean?,
    val dataConnectionType: () -> String?,
    val deviceBatteryLevel: () -> Float?,
    val locationServiceStatus: () -> LocationServiceStatus,
    val isWifiEnabled: () -> Boolean,
    val gaid: () -> GAID,
    val carrierName: () -> String?,
    val carrierCode: () -> String?,
    val screenSize: () -> String?,
    val checkOSPermissionGranted: () -> Boolean,
    val isAppInBackground: () -> Boolean,
    val locationPermissionStatus: () -> LocationPermissionStatus,
    val isLocationReceiverAttached: () -> Boolean,
    val packageName: () -> QTry<String, ElnezoError>,
    val appVersion: () -> String?,
    val appKey: () -> String?,
    val locationServiceManager: () -> LocationServiceManager,
    val sharedPreference: () -> SharedPreferences,
    val obscuredSharedPreference: () -> SharedPreferences,
    val betaTestModeLogger: () -> TestLogger,
    val scheduleFlushJob: (Long) -> JobResult
) {

    companion object {

        private const val batteryNullValue = -1

        /**
         * The suppression covers the pre-S PendingIntent lookup below, which passes FLAG_NO_CREATE
         * without a mutability flag.
         */
        @SuppressLint("UnspecifiedImmutableFlag")
        private fun createStandard(context: Context): Contextual {
            // This single logger is returned by betaTestModeLogger and also written to by
            // scheduleFlushJob.
            val testLogger = TestModeLogger(context)
            // The safe cast yields null when the service is unavailable, and then
            // isNetworkRoaming, carrierName and carrierCode return null.
            val telephonyManager: TelephonyManager? =
                context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // Resolved lazily on the first battery level request and then reused
            var batteryManager: BatteryManager? = null

            val batteryIntent =
                context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            // This one RunningAppProcessInfo is reused by isAppInBackground, which has
            // getMyMemoryState overwrite it on each call before reading importance.
            val myProcess = ActivityManager.RunningAppProcessInfo()

            val locationManager: LocationManager? =
                context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // Taken from the application context, unlike the other services here, and
            // isWifiEnabled treats a null manager as disabled.
            val wifiManager: WifiManager? =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            // Built once, so every call to locationServiceManager returns this same instance.
            val locationServiceManager = LocationServiceManagerImpl(context)
            // screenSize formats the pixel sizes of this captured object, for example width 1080
            // and height 2340 give "1080x2340", or null when resources are absent.
            val displayMetrics: DisplayMetrics? = context.resources?.displayMetrics

            // Opened once in private mode, and sharedPreference hands back this same object on
            // every call.
            val preferences = context.getSharedPreferences(
                "elnezo_preference",
                Context.MODE_PRIVATE
            )

            // Returned by obscuredSharedPreference and kept apart from the preference file above.
            val obscuredPreferences = context.getSharedPreferences(
                "beaudience_cache",
                Context.MODE_PRIVATE
            )

            return Contextual(
                isNetworkRoaming = {
                    telephonyManager?.isNetworkRoaming
                },
                dataConnectionType = {
                    val connectionType =
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            // Below Q the network type is read with no permission check; the
                            // result is later turned to text, so NETWORK_TYPE_LTE (13) becomes
                            // "13" and NETWORK_TYPE_UNKNOWN becomes null.
                            telephonyManager?.networkType
                        } else {
                            // From Q onward the data network type is read only when
                            // READ_PHONE_STATE is granted, otherwise the connection type is null.
                            if (context.isGranted(
                                    Manifest.permission.READ_PHONE_STATE
                                )
                            ) {
                                telephonyManager?.dataNetworkType
                            } else null
                        }

                    connectionType?.takeIf { it != TelephonyManager.NETWORK_TYPE_UNKNOWN }
                        ?.toString()
                },
                deviceBatteryLevel = {
                    batteryManager =
                        batteryManager ?: context.getSystemService(Context.BATTERY_SERVICE)
                                as? BatteryManager

                    batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                        ?.toFloat()
                },
                locationServiceStatus = {
                    locationManager?.let {
                        // A null here means the provider query failed, which the when below keeps
                        // separate from a provider that is off.
                        val network = it.tryIsProviderEnabled(LocationManager.NETWORK_PROVIDER)
                            .getOrNull()
                        val gps = it.tryIsProviderEnabled(LocationManager.GPS_PROVIDER)
                            .getOrNull()

                        // For example, network false and gps null skip both branches and give OFF,
                        // while a null LocationManager gives UNKNOWN before this is reached.
                        when {
                            network == null && gps == null -> LocationServiceStatus.UNKNOWN
                            // One enabled provider is enough for ON, even if the other query
                            // failed.
                            network == true || gps == true -> LocationServiceStatus.ON
                            else -> LocationServiceStatus.OFF
                        }
                    } ?: LocationServiceStatus.UNKNOWN
                },
                isWifiEnabled = {
                    context.isGranted(Manifest.permission.ACCESS_WIFI_STATE) &&
                            wifiManager?.isWifiEnabled ?: false
                },
                gaid = { getGoogleAID(context.applicationContext) },
                carrierName = {
                    telephonyManager?.networkOperatorName
                },
                carrierCode = {
                    telephonyManager?.networkOperator
                },
                screenSize = {
                    displayMetrics?.run {
                        "${widthPixels}x$heightPixels"
                    }
                },
                checkOSPermissionGranted = {
                    getLocationPermissionStatus(context) != LocationPermissionStatus.DENIED
                },
                isAppInBackground = {
                    ActivityManager
                        .getMyMemoryState(myProcess)
                    myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                },
                locationPermissionStatus = { getLocationPermissionStatus(context) },
                isLocationReceiverAttached = {
                    val pi =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // FLAG_NO_CREATE makes this a lookup that returns null when no
                            // matching broadcast exists, so request code 100 and the
                            // CoverageReceiver intent must match the ones used when it was
                            // registered; from S a mutability flag is also required.
                            PendingIntent.getBroadcast(
                                context, 100,
                                Intent(context, CoverageReceiver::class.java),
                                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_NO_CREATE
                            )
                        } else {
                            PendingIntent.getBroadcast(
                                context, 100,
                                Intent(context, CoverageReceiver::class.java),
                                PendingIntent.FLAG_NO_CREATE
                            )
                        }

                    pi != null
                },
                packageName = {
                    val name: String? = context.packageName
                    if (name != null) {
                        QTry.success(name)
                    } else {
                        // A null package name becomes a failed QTry instead of an exception.
                        QTry.failure(ElnezoError.missingMandatoryParam("packageName"))
                    }
                },
                appVersion = {
                    QTry.catching { context.packageManager.getPackageInfo(context.packageName, 0) }
                        .map { it.versionName }
                        .success()
                },
                appKey = {
                    nullableCatching {
                        // Any exception from this lookup or from getString, or a missing meta-data
                        // bundle, makes appKey null.
                        context.packageManager.getApplicationInfo(
                            context.packageName,
                            PackageManager.GET_META_DATA
                        )
                    }?.metaData?.let { nullableCatching { it.getString("com.elnezo.sdk.AppKey") } }
                },
                locationServiceManager = { locationServiceManager },
                sharedPreference = { preferences },
                obscuredSharedPreference = { obscuredPreferences },
                betaTestModeLogger = { testLogger },
                scheduleFlushJob = { seconds: Long ->
                    testLogger.logInfo("Will schedule flush job")

                    val sdkInt = Build.VERSION.SDK_INT

                    val builder = JobInfo
                        .Builder(
                            FlushService.jobId,
                            ComponentName(context, FlushService::class.java)
                        )
                        .setOverrideDeadline(seconds * 1000)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)

                    when {
                        // No expedited flag: JobInfo.build rejects an expedited job that has a
                        // deadline ("An expedited job cannot have a deadline") on 31 and above.
                        sdkInt >= 28 -> {
                            // setImportantWhileForeground exists only from API 28, so older
                            // versions build the job with just the deadline and network
                            // requirement.
                            builder.setImportantWhileForeground(true)
                        }
                    }

                    QTry.catching { builder.build() }
                        .onSuccess {
                            // Build outcomes are logged before the JobInfo is scheduled, so a
                            // failed build appears in the test-mode log as well.
                            testLogger.logInfo("JobInfo build succeeded")
                        }
                        .onFailure {
                            testLogger.logRelevantError("JobInfo build failed: $it")
                        }
                        .map {
                            // The fixed FlushService.jobId means a new schedule replaces any
                            // pending job with that id; the deadline is seconds times 1000
                            // milliseconds, so 60 gives 60000 ms.
                            val result = (context
                                .getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler)
                                .schedule(it)

                            // schedule reports RESULT_SUCCESS or RESULT_FAILURE as an int and does
                            // not throw, so only the int decides the result.
                            if (result == JobScheduler.RESULT_SUCCESS) {
                                JobResult.scheduled
                            } else {
                                // The message tells a scheduler refusal apart from the build
                                // failure reported below.
                                JobResult.ignored("Job schedule didn't succeed")
                            }
                        }
                        .getOr {
                            // A failed build is turned into an ignored result here, so a failed
                            // build is not passed to the caller as an error.
                            JobResult.ignored("Job info build failed")
                        }
                }
            )
        }

        fun setStandard(context: Context) {
            // createStandard runs on every call, but compareAndSet only stores its result while
            // the holder is null, so the first instance stays and later ones are discarded.
            arCurrentContextual.compareAndSet(null, createStandard(context))
        }
    }
}
