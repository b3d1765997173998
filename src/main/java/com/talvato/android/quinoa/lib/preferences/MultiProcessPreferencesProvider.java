package com.talvato.android.quinoa.lib.preferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.talvato.android.quinoa.lib.Tracer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A content provider that is used to provide communication between several processes.
 */
public class MultiProcessPreferencesProvider extends ContentProvider {
    // tracer used for logging
    private static final Tracer TRACER = new Tracer(MultiProcessPreferencesProvider.class.getSimpleName());

    // the suffix of the authority
    private static final String AUTHORITY_SUFFIX = ".provider.quinoapreferences";

    // code for matching queries, insert, and delete
    private static final int MATCH_DATA = 65536;

    // content provider authority
    public static String authority;

    // content provider base uri
    public static Uri baseUri;

    // uri matcher for the content provider
    static UriMatcher matcher;

    // map containing the shared preferences
    private static HashMap<String, SharedPreferences> preferences;

    /**
     * Gets the content URI based on the current context, name of the shared preferences, key, and type
     *
     * @param context the context
     * @param name    the name of the shared preferences
     * @param key     the name of the setting
     * @param type    the type of the setting (or "optional")
     * @return the content uri
     */
    public static Uri getContentUri(Context context, String name, String key, String type) {
        // Lazy setup lets callers build URIs in a process where the provider has not been created;
        // init also resets the matcher and the cache.
        if (baseUri == null) {
            init(context);
        }

        return baseUri.buildUpon().appendPath(name).appendPath(key).appendPath(type).build();
    }

    /**
     * Gets encrypted shared preferences based on the name of the shared preferences.
     *
     * @param name the name of the shared preferences
     * @return the encrypted shared preferences
     */
    private synchronized SharedPreferences getEncryptedSharedPreference(String name)
            throws IOException, GeneralSecurityException {
        // The encrypted store has its own file name, so the plain store of the same name can still
        // be read for migration; the cache is keyed by this suffixed name.
        String encryptedName = name + "_enc";
        //Use the shared preferences from cache or create a new encrypted one
        SharedPreferences sharedPreferences = preferences.get(encryptedName);
        // A cache miss builds the master key and the encrypted store, migrates, and caches. The
        // method is synchronized on the provider, so concurrent calls through it for one name open
        // the store only once.
        if (sharedPreferences == null) {
            TRACER.trace("Creating Shared Preference:" + encryptedName);

            // Keys are encrypted with AES256_SIV, which is deterministic, so a key name always
            // maps to the same stored entry; values are encrypted with AES256_GCM.
            MasterKey mainKey = new MasterKey.Builder(getContext())
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            //Create an encrypted shared preference
            sharedPreferences = EncryptedSharedPreferences.create(
                    getContext(),
                    encryptedName,
                    mainKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );

            // Migration from shared preferences to encrypted preferences
            migrationToEncryptedSharedPreferences(name, sharedPreferences);

            //Put encrypted preferences in cache
            preferences.put(encryptedName, sharedPreferences);
        }

        return sharedPreferences;
    }

    public static void init(Context context) {
        // The authority comes from the package name, so it must match the authority the provider
        // is declared under in that app's manifest.
        authority = context.getPackageName() + AUTHORITY_SUFFIX;
        baseUri = Uri.parse("content://" + authority);
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Each of the three wildcards takes exactly one path segment, so URIs with more or fewer
        // segments do not match and the operations throw IllegalArgumentException.
        matcher.addURI(authority, "*/*/*", MATCH_DATA);
        // A fresh empty cache; stores opened before are reopened on their next use.
        preferences = new HashMap<>();

    }

    private void migrationToEncryptedSharedPreferences(String name, SharedPreferences sharedPreferences) {
        // Mode 0 opens the private plain preferences file of the same name; only entries of the
        // six handled runtime types are copied, and any other type is skipped.
        SharedPreferences oldPrefs = getContext().getSharedPreferences(name, 0);
        Set<? extends Map.Entry<String, ?>> entries = oldPrefs.getAll().entrySet();
        // With no plain entries nothing is written, so any open after a migration is a no-op.
        if (entries.size() > 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (Map.Entry entry : entries) {
                Object value = entry.getValue();
                String key = (String) entry.getKey();
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Set) {
                    editor.putStringSet(key, (Set<String>) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                }
            }
            // New values are applied before the plain file is cleared, and the caller caches the
            // encrypted store only after this returns.
            editor.apply();
            oldPrefs.edit().clear().apply();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Clears every key of the named store, not only the one in the URI, since only the first
        // path segment is read.
        if (matcher.match(uri) == MATCH_DATA) {
            String name = uri.getPathSegments().get(0);
            try {
                // commit() writes synchronously; I/O or crypto errors are traced, and the call
                // still returns 0 as it does on success.
                getEncryptedSharedPreference(name).edit().clear().commit();
            } catch (IOException | GeneralSecurityException e) {
                TRACER.traceError(e);
            }
        } else {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }

        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same item type, whatever its key or type segment.
        return "vnd.android.cursor.item/vnd." + authority + ".item";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) == MATCH_DATA) {
            // Only the name segment is used; the key and type segments just satisfy the matcher.
            String name = uri.getPathSegments().get(0);
            try {
                SharedPreferences.Editor editor = getEncryptedSharedPreference(name).edit();
                for (Map.Entry<String, Object> value : values.valueSet()) {
                    Object object = value.getValue();
                    String key = value.getKey();
                    // A null value, as queued by a remove, removes the key from the store.
                    if (object == null) {
                        editor.remove(key);
                    } else if (object instanceof String) {
                        editor.putString(key, (String) object);
                    } else if (object instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) object);
                    } else if (object instanceof Long) {
                        editor.putLong(key, (Long) object);
                    } else if (object instanceof Integer) {
                        editor.putInt(key, (Integer) object);
                    } else if (object instanceof Float) {
                        editor.putFloat(key, (Float) object);
                    } else {
                        // An unsupported type throws before apply, so none of the batch's values
                        // are stored.
                        throw new IllegalArgumentException("Unsupported type " + uri);
                    }
                }
                // apply() updates the store in memory at once and writes to disk asynchronously,
                // so insert returns before the values are on disk.
                editor.apply();
            } catch (IOException | GeneralSecurityException e) {
                TRACER.traceError(e);
            }
        } else {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }

        return null;
    }

    @Override
    public boolean onCreate() {
        // init may already have run through getContentUri in this process; it runs again only when
        // the matcher is missing.
        if (matcher == null) {
            init(getContext());
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String selection, String[] selectionArgs, String sortOrder) {
        if (matcher.match(uri) == MATCH_DATA) {
            String name = uri.getPathSegments().get(0);
            String key = uri.getPathSegments().get(1);
            String type = uri.getPathSegments().get(2);

            // The single column is named after the key. An absent key leaves the cursor empty, and
            // the readers in MultiProcessSharedPreferences then return their fallback.
            MatrixCursor cursor = new MatrixCursor(new String[]{key});
            try {
                SharedPreferences sharedPreferences = getEncryptedSharedPreference(name);
                if (!sharedPreferences.contains(key)) {
                    return cursor;
                }

                MatrixCursor.RowBuilder builder = cursor.newRow();

                Object value;
                if ("string".equals(type)) {
                    value = sharedPreferences.getString(key, null);
                } else if ("boolean".equals(type)) {
                    // Booleans go out as 1 or 0, since a cursor has no boolean type.
                    value = sharedPreferences.getBoolean(key, false) ? 1 : 0;
                } else if ("long".equals(type)) {
                    value = sharedPreferences.getLong(key, 0);
                } else if ("integer".equals(type)) {
                    value = sharedPreferences.getInt(key, 0);
                } else if ("float".equals(type)) {
                    value = sharedPreferences.getFloat(key, 0);
                } else if ("optional".equals(type)) {
                    // Reaching this point means the key exists, so "optional" always yields 1; an
                    // absent key already got zero rows above, which contains() reads as false.
                    value = sharedPreferences.contains(key) ? 1 : 0;
                } else {
                    throw new IllegalArgumentException("Unsupported type " + uri);
                }

                // If opening the store fails, the error is traced, an OutOfMemoryError is dropped,
                // and in both cases the cursor is returned as built so far.
                builder.add(value);
            } catch (OutOfMemoryError e) {
                // ignore
            } catch (IOException | GeneralSecurityException e) {
                TRACER.traceError(e);
            }
            return cursor;
        }

        // A URI that does not match the pattern is rejected.
        throw new IllegalArgumentException("Unsupported uri " + uri);
    }

    @Override
    public void shutdown() {
        super.shutdown();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // All writes go through insert, so update is unsupported.
        throw new UnsupportedOperationException("Invalid operation");
    }
}
