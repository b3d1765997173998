package com.talvato.android.quinoa.lib.surveys;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.notifications.external.NotificationPrefs;

/**
 * This class stores the notification prefs in the multi-process shared preferences.
 */
public class NotificationPrefsManager {

    /**
     * The class name is the store name, so renaming the class orphans the saved prefs.
     */
    static final String PREFS_STORE = NotificationPrefsManager.class.getSimpleName();

    static final String PREFS_KEY = "notification_prefs";

    /**
     * Multi-process prefs let the prefs saved here be read from other processes.
     */
    private SharedPreferences preferences;

    public NotificationPrefsManager(QuinoaContext quinoaContext) {
        preferences = quinoaContext.getMultiProcessSharedPreferences(PREFS_STORE);
    }

    /**
     * Store the notification prefs on the device
     *
     * @param notificationPrefs the notification prefs to save
     */
    public void saveNotificationPrefs(NotificationPrefs notificationPrefs) {
        String json = GlobalGson.INSTANCE.toJson(notificationPrefs);
        // apply writes to disk asynchronously, while the in-memory value is updated right away.
        preferences.edit()
                .putString(PREFS_KEY, json)
                .apply();
    }

    /**
     * Retrieve the notification prefs on the device
     *
     * @return the stored notification prefs, or NotificationPrefs.INVALID_NOTIFICATION_PREFS if not found
     */
    NotificationPrefs getNotificationPrefs() {
        String json = preferences.getString(PREFS_KEY, null);

        if (json == null) {
            return NotificationPrefs.INVALID_NOTIFICATION_PREFS;
        }

        // Stored JSON that cannot be parsed makes Gson throw, rather than this falling back to the
        // invalid prefs.
        return GlobalGson.INSTANCE.fromJson(json, NotificationPrefs.class);
    }
}
