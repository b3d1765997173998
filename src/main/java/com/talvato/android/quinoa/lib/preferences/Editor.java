package com.talvato.android.quinoa.lib.preferences;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Editor component of MultiProcessSharedPreferences.
 * A content provider is used to provide communication between several processes.
 */
public class Editor implements SharedPreferences.Editor {
    // cached context
    private Context context;

    // name of the shared preferences
    private String name;

    // content values that are to be applied when the editor commit() or apply() method are called
    private ContentValues values = new ContentValues();

    // flag that signals if the clear() method has been called
    private boolean wasClearCalled;

    /**
     * Constructor
     *
     * @param context the context
     * @param name    the name of the shared preferences
     */
    Editor(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Helper method for notifying about the content provider not in the manifest
     */
    private void notifyContentProviderNotInManifest() {
        throw new IllegalStateException(
                "Unknown authority "
                        + MultiProcessPreferencesProvider.authority
                        + "\nHave you properly added "
                        + MultiProcessPreferencesProvider.class.getName()
                        + " in your AndroidManifest.xml?");
    }

    @Override
    public void apply() {
        // Once clear() has been called on this editor, apply() and commit() send nothing unless puts
        // or removes have been queued on the same editor.
        if (!wasClearCalled || values.size() > 0) {
            try {
                context.getContentResolver().insert(MultiProcessPreferencesProvider.getContentUri(context, name, "key", "type"), values);
            } catch (IllegalArgumentException e) {
                // The resolver throws IllegalArgumentException for an unknown authority. It is
                // rethrown as IllegalStateException so the missing manifest entry is reported.
                notifyContentProviderNotInManifest();
            }
        }
    }

    @Override
    public Editor clear() {
        try {
            // clear() deletes through the provider at once, not when apply() is called. The "key"
            // and "type" segments are placeholders needed to match the three-segment URI pattern.
            context.getContentResolver().delete(MultiProcessPreferencesProvider.getContentUri(context, name, "key", "type"), null, null);
            wasClearCalled = true;
        } catch (IllegalArgumentException e) {
            notifyContentProviderNotInManifest();
        }

        return this;
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        values.put(key, value);
        return this;
    }

    @Override
    public Editor putFloat(String key, float value) {
        values.put(key, value);
        return this;
    }

    @Override
    public Editor putInt(String key, int value) {
        values.put(key, value);
        return this;
    }

    @Override
    public Editor putLong(String key, long value) {
        values.put(key, value);
        return this;
    }

    @Override
    public Editor putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    @Override
    public Editor remove(String key) {
        // A null value marks a removal. The provider's insert() turns null entries into
        // editor.remove(key).
        values.putNull(key);
        return this;
    }

    @Override
    public boolean commit() {
        // commit() always returns true, even when the write fails or is skipped.
        apply();
        return true;
    }

    // getter for the content values
    ContentValues getContentValues() {
        return values;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String s, Set<String> set) {
        // String sets are rejected because the provider's insert() has no case for them.
        throw new UnsupportedOperationException("Invalid operation");
    }
}
