/*
 * Answers device-state queries for the SDK, such as battery level, connectivity, location settings
 * and permissions, power saving, standby bucket, active notifications and Play services presence,
 * mostly by reading Android system services through the QuinoaContext given at construction. It
 * also owns the persistent Sense ID in the "SenseUser" preferences store: getSenseId creates it
 * lazily and generateAndSaveSenseId replaces it, and both write through one private helper under
 * the key "senseUserId". Many checks catch exceptions and return false or -1, so callers get a
 * default value instead of a crash. The wrapped QuinoaContext is the only per-instance state.
 */
package com.talvato.android.quinoa.lib;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;

import java.util.UUID;

/**
 * Provides access to device services.
 */
public class DeviceServices {

    private static final Tracer TRACER = new Tracer(DeviceServices.class.getSimpleName());

    /**
     * Turns the level/scale fraction from the battery broadcast into a percentage.
     */
    private static final float ONE_HUNDRED_PERCENT = 100.0f;

    /**
     * Pieces that getLocationPermission joins, giving results such as "Always, Precise", "While,
     * Approximate" or just "Deny".
     */
    private static final String ALWAYS = "Always";
    private static final String WHILE = "While";
    private static final String DENY = "Deny";
    private static final String PRECISE = ", Precise";
    private static final String APPROX = ", Approximate";
    private QuinoaContext quinoaContext;

    /**
     * Constructor.
     */
    public DeviceServices(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    /**
     * Draws a random UUID and stores its string form under "senseUserId", overwriting any earlier
     * value. apply() writes to disk in the background, but the in-memory store updates at once, so
     * a getString right after this sees the new id.
     */
    private String createAndStoreNewUserId(SharedPreferences preferences) {
        UUID senseUuid = UUID.randomUUID();
        String senseId = senseUuid.toString();

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("senseUserId", senseId);
        editor.apply();

        return senseId;
    }

    /**
     * Checks the location permission matching the configured accuracy
     * (coarse when approximate locations are enabled, fine otherwise).
     */
    public static boolean isLocationPermissionGranted(SdkManager sdkManager, PermissionChecker permissionChecker,
            QuinoaContext quinoaContext) {
        // The approximate-locations setting decides which grant counts: with it on, coarse
        // location is enough; with it off, fine location is required.
        if (sdkManager.getApproximateLocationsConfig().getApproximateLocationsSettings().isEnabled()) {
            return permissionChecker.isCoarseLocationGranted(quinoaContext.getContext());
        }
        return permissionChecker.isFineLocationGranted(quinoaContext.getContext());
    }

    /**
     * Returns one of the UsageStatsManager bucket constants on API 28 and above. It returns 0
     * below that or when the service is missing, and 0 is not one of those constants, so callers
     * can read it as unknown.
     */
    public int determineAppStandbyBucket() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) quinoaContext.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStatsManager != null) {
                return usageStatsManager.getAppStandbyBucket();
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Generate new Sense ID and store in shared preferences
     *
     * @return the generated Sense ID
     */
    public String generateAndSaveSenseId() {
        // Always makes a new id, unlike getSenseId, which keeps an existing one.
        SharedPreferences preferences = quinoaContext.getMultiProcessSharedPreferences("SenseUser");
        return createAndStoreNewUserId(preferences);
    }

    public float getBatteryLevel() {
        // Registering a null receiver reads the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything, so nothing needs to be unregistered afterwards.
        Intent batteryStatus = quinoaContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // A missing extra comes back as -1, and -1 is returned so it stays distinct from a real
        // 0–100 reading. Example: level 45, scale 50 gives 0.9 × 100 = 90.0.
        if (level == -1 || scale == -1) {
            return -1;
        }

        return ((float) level / (float) scale) * ONE_HUNDRED_PERCENT;
    }

    /**
     * Reads the installed Play services package's versionCode; -1 means the package was not found.
     */
    public int getGooglePlayServicesVersion() {
        try {
            return quinoaContext.getContext()
                    .getPackageManager()
                    .getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            TRACER.traceError(e);
        }
        return -1;
    }

    /**
     * Get the location access permission settings for the app
     *
     * @param permissionChecker the permission checker from SDK manager
     * @return String containing the location access permission settings
     */
    public String getLocationPermission(PermissionChecker permissionChecker) {
        // A background grant picks "Always" and anything else picks "While". Fine location then
        // wins over coarse for the suffix. With neither granted, the result is plain "Deny" with
        // no suffix. Example: background plus coarse only gives "Always, Approximate".
        String permission = permissionChecker.isBackgroundLocationGranted(quinoaContext.getContext()) ? ALWAYS : WHILE;
        String accuracy = "";
        if (permissionChecker.isFineLocationGranted(quinoaContext.getContext())) {
            accuracy = accuracy + PRECISE;
        } else if (permissionChecker.isCoarseLocationGranted(quinoaContext.getContext())) {
            accuracy = accuracy + APPROX;
        } else {
            permission = DENY;
        }
        return permission + accuracy;
    }

    /**
     * Get the active Status Bar notification corresponding to a specific notification ID
     *
     * @param id the notification ID
     * @return Notification corresponding to the provided ID (null if there is no active
     *         notification corresponding to the ID)
     */
    @Nullable
    @SuppressLint("NewApi")
    public Notification getNotification(int id) {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //get active notifications
            StatusBarNotification[] activeNotifications = getNotificationManager().getActiveNotifications();

            // The loop does not stop at the first hit, so when several active notifications share
            // the id (for example with different tags), the last one in the array is returned.
            for (StatusBarNotification activeNotification : activeNotifications) {
                if (activeNotification.getId() == id) {
                    notification = activeNotification.getNotification();
                }
            }
        } else {
            // Below Oreo nothing is looked up: null is returned, and a warning is traced and
            // logged as an event.
            TRACER.traceWarning("Warning- attempting to get Notification from Status Bar: Device running API level below Oreo");
            GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.VD_TRAVEL_FOREGROUND_NOTIFICATION_ERROR, getClass(),
                    "getNotification", "Not loading notification from status bar on Android API < Oreo");
        }
        return notification;
    }

    /**
     * Get the Sense ID. If there is none then create a new one
     *
     * @return String representing the Sense ID
     */
    public String getSenseId() {
        String existingId;
        SharedPreferences preferences = quinoaContext.getMultiProcessSharedPreferences("SenseUser");
        existingId = preferences.getString("senseUserId", null);
        // Covers both a missing key (null) and an empty stored string; either one creates and
        // saves a fresh id.
        if (TextUtils.isEmpty(existingId)) {
            existingId = createAndStoreNewUserId(preferences);
        }
        return existingId;
    }

    @SuppressLint("NewApi")
    public boolean isAndroidTV() {
        UiModeManager uiModeManager = (UiModeManager) quinoaContext.getContext().getSystemService(Context.UI_MODE_SERVICE);
        // True only when the current UI mode type is television.
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    @SuppressLint("NewApi")
    public boolean isBatteryPowerSaving() {
        PowerManager powerManager = getPowerManager();
        // A missing PowerManager is reported as not saving power.
        if (powerManager != null) {
            return powerManager.isPowerSaveMode();
        }
        return false;
    }

    public boolean isConnectionValid() {
        ConnectivityManager cm = quinoaContext.getConnectivityManager();
        // Needs an active network that reports both available and connected; no active network
        // gives false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    public boolean isGooglePlayServicesAvailable() {

        // Only ConnectionResult.SUCCESS counts. Any other result, such as missing, disabled or
        // needing an update, gives false.
        try {
            return GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(quinoaContext.getContext()) == ConnectionResult.SUCCESS;
        } catch (Exception exception) {

            TRACER.traceWarning("Is Google Play Services available failed", exception);

        } catch (NoSuchMethodError e) {

            TRACER.traceError(new Exception(e));

        }
        return false;
    }

    public boolean isGpsEnabled() {
        try {
            // Reports whether the GPS provider is switched on, not whether a fix is available; any
            // failure reads as false.
            return quinoaContext.getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            TRACER.traceWarning("Is Gps enabled failed", e);
            return false;
        }
    }

    public boolean isLocationServicesEnabled() {

        try {

            // getInt without a default throws SettingNotFoundException when the setting is absent;
            // the catch below turns that into false.
            return Settings.Secure.getInt(quinoaContext.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE) !=
                    Settings.Secure.LOCATION_MODE_OFF;

        } catch (Exception e) {

            TRACER.traceWarning("Is location services enabled failed", e);

        }

        return false;
    }

    public boolean isNetworkLocationProviderEnabled() {
        try {
            // Same pattern as isGpsEnabled, but for the network provider.
            return quinoaContext.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            TRACER.traceWarning("Is network location enabled failed", e);
            return false;
        }
    }

    public boolean isWifiConnected() {
        try {
            ConnectivityManager connManager = quinoaContext.getConnectivityManager();
            if (connManager == null) {
                return false;
            }
            // A null NetworkInfo makes the next line throw, and the general catch below turns that
            // into false.
            NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo.isConnected();
        } catch (SecurityException e) {
            TRACER.trace("ACCESS_NETWORK_STATE permission is missing in AndroidManifest.xml");
            return true;
        } catch (Exception e) {
            TRACER.trace("Error retrieving Wifi status");
            return false;
        }
    }

    public boolean isWifiConnectedToAp() {
        try {
            ConnectivityManager cm = quinoaContext.getConnectivityManager();
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Checks only that the active network is Wi-Fi; it does not check its connected state.
            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            TRACER.traceWarning("Error retrieving Wifi AP status", e);
        }
        return false;
    }

    public boolean isWifiEnabled() {
        try {
            // Reports whether the Wi-Fi radio is on, regardless of any connection; errors give
            // false.
            return quinoaContext.getWifiManager().isWifiEnabled();
        } catch (Exception e) {
            TRACER.traceWarning("Error retrieving Wifi enabled status", e);
        }
        return false;
    }

    /**
     * Get the Notification Manager instance.
     */
    private NotificationManager getNotificationManager() {
        return quinoaContext.getNotificationManager();
    }

    public boolean getActivityRecognitionPermission(PermissionChecker permissionChecker) {
        return permissionChecker.isActivityRecognitionGranted(quinoaContext.getContext());
    }

    @Nullable
    PowerManager getPowerManager() {
        return (PowerManager) quinoaContext.getContext().getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Gets the targetSdkVersion from the ApplicationInfo
     */
    public int getTargetSdkVersion() {
        // This is the target SDK the app declares, not the device's API level.
        ApplicationInfo appInfo = quinoaContext.getContext().getApplicationInfo();
        return appInfo.targetSdkVersion;
    }

    /**
     * Determine if the phone is in airplane mode.
     */
    public boolean isAirplaneMode() {
        // When the global setting is absent the default 0 applies, so the result is false.
        return android.provider.Settings.Global.getInt(quinoaContext.getContext().getContentResolver(),
                android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
