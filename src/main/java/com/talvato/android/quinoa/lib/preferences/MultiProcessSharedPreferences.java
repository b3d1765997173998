package com.talvato.android.quinoa.lib.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.Map;
import java.util.Set;

/**
 * Multi process implementation of the SharedPreferences interface
 * used to communicate between several processes.
 */
public class MultiProcessSharedPreferences implements SharedPreferences {
    // cached context
    private Context context;

    // name of the shared preferences
    private String name;

    /**
     * Constructor
     *
     * @param context the context
     * @param name    the name of the shared preferences
     */
    public MultiProcessSharedPreferences(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Helper method for getting a boolean from a cursor
     *
     * @param cursor   the cursor
     * @param fallback the fallback value
     * @return the value from the cursor
     */
    private boolean getBooleanValue(Cursor cursor, boolean fallback) {
        // A null cursor or an empty cursor returns the fallback. The cursor is closed in both of
        // those cases, but an exception from the read leaves it open.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fallback = cursor.getInt(0) > 0;
            }

            cursor.close();
        }

        return fallback;
    }

    /**
     * Helper method for getting a float from a cursor
     *
     * @param cursor   the cursor
     * @param fallback the fallback value
     * @return the value from the cursor
     */
    private float getFloatValue(Cursor cursor, float fallback) {
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fallback = cursor.getFloat(0);
            }

            cursor.close();
        }

        return fallback;
    }

    /**
     * Helper method for getting an int from a cursor
     *
     * @param cursor   the cursor
     * @param fallback the fallback value
     * @return the value from the cursor
     */
    private int getIntValue(Cursor cursor, int fallback) {
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fallback = cursor.getInt(0);
            }

            cursor.close();
        }

        return fallback;
    }

    /**
     * Helper method for getting a long from a cursor
     *
     * @param cursor   the cursor
     * @param fallback the fallback value
     * @return the value from the cursor
     */
    private long getLongValue(Cursor cursor, long fallback) {
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fallback = cursor.getLong(0);
            }

            cursor.close();
        }

        return fallback;
    }

    /**
     * Helper method for getting a string from a cursor
     *
     * @param cursor   the cursor
     * @param fallback the fallback value
     * @return the value from the cursor
     */
    private String getStringValue(Cursor cursor, String fallback) {
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fallback = cursor.getString(0);
            }

            cursor.close();
        }

        return fallback;
    }

    private Cursor queryUri(Uri uri) {
        try {
            // An unknown authority makes the resolver throw IllegalArgumentException. It is turned
            // into IllegalStateException with a hint about the manifest.
            return this.context.getContentResolver().query(uri, null, null, null, null);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Unknown authority "
                    + MultiProcessPreferencesProvider.authority
                    + "\nHave you properly added "
                    + MultiProcessPreferencesProvider.class.getName()
                    + " in your AndroidManifest.xml?");
        }
    }

    @Override
    public boolean contains(String key) {
        // This uses the "optional" type, which the provider answers with 1 for a present key and
        // no row for an absent one, so the result is false.
        return getBooleanValue(queryUri(MultiProcessPreferencesProvider.getContentUri(this.context, this.name, key,
                "optional")), false);
    }

    @Override
    public Editor edit() {
        // Each call returns a new editor. Changes are written only when apply() or commit() is
        // called on that editor.
        return new com.talvato.android.quinoa.lib.preferences.Editor(this.context, this.name);
    }

    @Override
    public Map<String, ?> getAll() {
        // The provider offers no whole-store query, so getAll, string sets and change listeners
        // are unsupported.
        throw new UnsupportedOperationException("Invalid operation");
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return getBooleanValue(queryUri(MultiProcessPreferencesProvider.getContentUri(this.context, this.name, key,
                "boolean")), defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return getFloatValue(queryUri(MultiProcessPreferencesProvider.getContentUri(this.context, this.name, key,
                "float")), defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getIntValue(queryUri(MultiProcessPreferencesProvider.getContentUri(this.context, this.name, key,
                "integer")), defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getLongValue(queryUri(MultiProcessPreferencesProvider.getContentUri(this.context, this.name, key,
                "long")), defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        throw new UnsupportedOperationException("Invalid operation");
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getStringValue(queryUri(MultiProcessPreferencesProvider.getContentUri(this.context, this.name, key,
                "string")), defaultValue);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Invalid operation");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Invalid operation");
    }
}
