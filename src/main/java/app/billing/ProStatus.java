package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import app.database.schema.AppPrefs;

/**
 * The one pro rule. Pro is the "versionPro" flag, or the older int "version" at 1 (pro) or above
 * (3 is dev mode); Elite is "versionElite". Written by a completed purchase and the unlock paths
 * the app already has.
 */
public abstract class ProStatus {

    /**
     * Either flag grants pro, so a user holding only the old int "version" at 1 or more keeps pro
     * with no migration.
     */
    public static boolean isPro(Context context) {
        SharedPreferences prefs = AppPrefs.getPrefs(context);
        return prefs.getBoolean("versionPro", false) || prefs.getInt("version", 0) >= 1;
    }

    public static boolean isElite(Context context) {
        return AppPrefs.getPrefs(context).getBoolean("versionElite", false);
    }

    public static boolean hasPaidAccess(Context context) {
        return isPro(context) || isElite(context);
    }

    public static void grantProStatus(Context context) {
        // commit writes synchronously, so isPro already reads true when this returns.
        AppPrefs.getPrefs(context).edit().putBoolean("versionPro", true).putInt("nag_count", 0).commit();
    }

    /**
     * Both the boolean and the old int must be cleared; "version" left at 1 or above would keep
     * isPro true.
     */
    public static void revokeProStatus(Context context) {
        AppPrefs.getPrefs(context).edit().putBoolean("versionPro", false).putInt("version", 0).commit();
    }
}
