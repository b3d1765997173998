package app.database.schema;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Build facts and small device helpers. */
public abstract class AppUtil {
    /** This build is the sideload one: the SMS commands are in it. */
    private static final boolean SIDELOAD_BUILD = true;
    /**
     * Fixed at compile time, not read from the installed package.
     */
    private static final int VERSION_CODE = 1;
    private static final String VERSION_NAME = "1.0";

    public static boolean isSideloadBuild() {
        return SIDELOAD_BUILD;
    }

    /**
     * Always the opposite of isSideloadBuild.
     */
    public static boolean isPlayBuild() {
        return !SIDELOAD_BUILD;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int toInt(String text, int defaultValue) {
        try {
            // Trimmed first. Null, empty, non-numeric or out-of-int-range text all give
            // defaultValue.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Battery charge in percent, or -1 when the battery state is unknown. */
    public static int getBatteryLevel(Context context) {
        // A null receiver only reads the last sticky ACTION_BATTERY_CHANGED, so nothing stays
        // registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return -1;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division rounds down: level 45 of scale 50 gives 90.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** Where the low-battery GPS flare goes (set on the GPS screen), or null. */
    public static String getLowBatteryAddress(Context context) {
        String address = AppPrefs.getPrefs(context).getString("low_batt_alert_address", null);
        // An empty string counts as unset.
        return address == null || address.isEmpty() ? null : address;
    }

    public static String getPhoneNumber(Context context) {
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) return null;
        try {
            // May be null or empty when the SIM does not carry the number, and may throw
            // SecurityException even with READ_PHONE_STATE; all of these give null.
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null || number.isEmpty() ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The ongoing notification of a monitor running in the foreground; tapping it opens the app's notification settings. */
    public static Notification createNotificationSettingsNotification(Context context) {
        Intent settings = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Ongoing and not an alert, so it uses the low-importance channel and is not dismissed by
        // a tap.
        return AppPrefs.buildNotification(context, null, "Protecting your phone", true, false, settings);
    }

    /** Records the user's answer to the location-sharing policy in the app log. */
    public static void sendPolicyAcceptance(Activity activity, String source, boolean declined) {
        // Level 2; " from <source>" is added only when source is given.
        Logger2.log(activity, 2, "AppUtil", "Location sharing policy " + (declined ? "declined" : "accepted")
                + (source != null ? " from " + source : ""));
    }
}
