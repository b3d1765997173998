/*
 * Caches one SecurePreferences per preferences name in a static map, so repeated lookups of a name
 * return the same object.
 */
package app.prefs;

import app.policy.dao.SecurePreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;

public abstract class SharedPrefsCache {
    public static final LinkedHashMap instances = new LinkedHashMap();
    public static final Object lock = new Object();

    // One cached SecurePreferences per preferences name, created under lock on first use
    public static SharedPreferences getSharedPreferences(Context context, String s) {
        LinkedHashMap instances = SharedPrefsCache.instances;
        SharedPreferences sharedPreferences = (SharedPreferences)instances.get(s);
        // The unlocked read serves names that are already cached, and the locked re-read keeps two
        // racing callers from creating two wrappers for one name.
        if (sharedPreferences == null) {
            Object obj = lock;
            synchronized(obj) {
                sharedPreferences = (SharedPreferences)instances.get(s);
                if (sharedPreferences == null) {
                    String resolved = PrefsNameResolver.resolve(context, s);
                    // Mode 0 is Context.MODE_PRIVATE; the name from PrefsNameResolver goes to the
                    // wrapper, while the raw name stays the cache key.
                    SecurePreferences securePreferences = new SecurePreferences(context.getSharedPreferences(s, 0), resolved, context);
                    instances.put(s, securePreferences);
                    sharedPreferences = securePreferences;
                }
            }

            return sharedPreferences;
        }
        return sharedPreferences;
    }
}
