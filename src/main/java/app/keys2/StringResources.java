/*
 * Returns a string from a per-key cache and loads it with StringKeys.load on a miss.
 */
package app.keys2;

import app.cellular.ResourceKey;
import app.strings.StringKeys;

public abstract class StringResources {
    public static String getCachedString(String key, ResourceKey resourceKey) {
        String cached = (String) resourceKey.cache.get(key);
        if (cached != null) {
            return cached;
        }
        // The second lookup under the lock stops two threads that both missed from each loading
        // the same key.
        synchronized (resourceKey.lock) {
            String cached2 = (String) resourceKey.cache.get(key);
            if (cached2 != null) {
                return cached2;
            }
            String loaded = StringKeys.load(key);
            resourceKey.cache.put(key, loaded);
            return loaded;
        }
    }
}
