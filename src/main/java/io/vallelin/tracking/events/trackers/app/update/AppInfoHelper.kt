/*
 * Builds an app-info event that records the OS, the device, the app's min and target SDK, whether
 * AndroidX is present, and which permissions are granted or denied. buildAppInfoEventEntity first
 * refreshes the cached ApplicationInfo and then reads the SDK values from it. It then checks
 * permissionsToCheck, a fixed list plus any extras from the settings, against two separate
 * predicates. A permission whose check throws is left out of the result instead of failing the
 * build.
 */
package io.vallelin.tracking.events.trackers.app.update

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.events.EventService
import io.vallelin.tracking.events.contracts.EventServiceSettingsContract
import io.vallelin.tracking.events.utils.AndroidApiLevelHelper
import io.vallelin.utils.android.permissions.PermissionsUtils

internal class AppInfoHelper(
    val context: Context,
    val eventServiceSettings: EventServiceSettingsContract? =
        EventService.getOrNull()?.getEventServiceSettings()
) {

    /**
     * Configured additionalPermissions are appended after the fixed list and duplicates are kept,
     * so a permission listed in both places is checked and reported twice.
     */
    @SuppressLint("InlinedApi")
    val permissionsToCheck: List<String> = (listOf(
        provideActivityRecognitionPermission(),
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.FOREGROUND_SERVICE,
        Manifest.permission.WAKE_LOCK,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.CHANGE_NETWORK_STATE
    ) + (eventServiceSettings?.additionalPermissions ?: emptyList()))
        .toList()

    /**
     * Volatile so that a value refreshed on one thread is visible to readers on another.
     */
    @Volatile var applicationInfo: ApplicationInfo? = null

    fun buildAppInfoEventEntity(source: String, uniqueId: String): AppInfoEventEntity {

        // This must run before the SDK reads below so that they use the current package info. If
        // the package lookup throws, the exception leaves this method.
        refreshApplicationInfo(context)

        val eventName = EventName.APP_INFO_ON_UPDATE.name

        val sdkInt = Build.VERSION.SDK_INT

        val release = Build.VERSION.RELEASE

        // ApplicationInfo has minSdkVersion only from API 24 (N), so older devices report -1, as
        // does a null info.
        val minSdkVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applicationInfo?.minSdkVersion ?: -1
        } else -1

        val targetSdkVersion = applicationInfo?.targetSdkVersion ?: -1

        val model = Build.MODEL

        val manufacturer = Build.MANUFACTURER

        val hasAndroidX = hasAndroidX()

        // The two lists come from separate passes, so a permission whose check throws appears in
        // neither list.
        val permissionsGranted = providePermissionsGranted(context)
        val permissionsDenied = providePermissionsDenied(context)

        val appInfoEventEntity = AppInfoEventEntity(
            osVersionInt = sdkInt, osVersionString = release,
            minSdkVersion = minSdkVersion, targetSdkVersion = targetSdkVersion,
            permissionsGranted = permissionsGranted, permissionsDenied = permissionsDenied,
            eventName = eventName, source = source,
            uniqueId = uniqueId,
            model = model, manufacturer = manufacturer,
            androidX = hasAndroidX)


        return appInfoEventEntity
    }

    fun hasAndroidX(): Boolean {
        // AndroidX is detected at runtime by probing for the Room database class.
        return isClassPresent("androidx.room.RoomDatabase")
    }

    fun isClassPresent(path: String): Boolean {
        return try {
            Class.forName(path)
            true
        } catch (cnfe: ClassNotFoundException) {
            false
        }
    }

    fun providePermissionsDenied(context: Context): List<String> =
            providePermissionsMatchingSafely { PermissionsUtils
                .permissionNotGranted(context, it) }

    fun providePermissionsGranted(context: Context): List<String> =
            providePermissionsMatchingSafely { PermissionsUtils
                .permissionGranted(context, it) }

    fun providePermissionsMatchingSafely(permissions: List<String> = permissionsToCheck,
        predicate: (permission: String) -> Boolean): List<String> {

        // runCatching wraps only the predicate, so an exception drops just that one entry. For
        // example, with [A, B] where B's check throws, the result is [A] if A matches and []
        // otherwise.
        return permissions.mapNotNull { permission ->
            kotlin.runCatching { if (predicate(permission)) permission else null }.getOrNull()
        }
    }

    fun refreshApplicationInfo(context: Context, flags: Int = 0) {

        // Each call replaces the cached info, and the default flags of 0 request no extra data.
        applicationInfo = context.packageManager.getApplicationInfo(context.packageName, flags)
    }

    @SuppressLint("InlinedApi")
    fun provideActivityRecognitionPermission(
        isAndroid10AndAbove: Boolean = AndroidApiLevelHelper.INSTANCE.isAndroid10AndAbove()): String {

        // Below Android 10, a different permission name string is returned in place of the
        // platform constant.
        return if (isAndroid10AndAbove) Manifest.permission.ACTIVITY_RECOGNITION else
            "android.gms.permission.ACTIVITY_RECOGNITION"
    }
}
