package app.database.schema;

import android.content.Context;
import android.content.SharedPreferences;

/** Another name of the app's helpers, used by the log. */
public abstract class AppUtils {
    /**
     * Same file as AppPrefs.getPrefs, so values written through either class are shared.
     */
    public static SharedPreferences getPreferences(Context context) {
        return AppPrefs.getPrefs(context);
    }
}
