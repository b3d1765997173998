/*
 * Wraps a SharedPreferences editor so that each key and value is encrypted with the cipher under
 * one namespace before it reaches the delegate. Typed puts turn their value into text and store it
 * through putString, so the delegate only ever holds encrypted strings or sets of them, never
 * ints, longs, floats or booleans. Removal encrypts the key the same way as a put, and commit and
 * clear go straight through.
 */
package app.policy.dao;

import android.content.SharedPreferences.Editor;

import app.scan.ValueCipher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.NotImplementedError;
import kotlin.collections.CollectionsKt;

public final class EncryptedEditor implements Editor {
    /**
     * Passed as the first argument to every encrypt call, together with each key and value.
     */
    public final String namespace;
    public final Editor delegate;
    public final ValueCipher cipher;

    public EncryptedEditor(Editor delegate, ValueCipher cipher, String namespace) {
        this.delegate = delegate;
        this.cipher = cipher;
        this.namespace = namespace;
    }

    @Override
    public final Editor putString(String key, String value) {
        // The key is always encrypted. A null value stays null rather than being encrypted, and
        // the delegate decides what a null value means.
        return this.delegate.putString(
                this.cipher.encrypt(this.namespace, key),
                value == null ? null : this.cipher.encrypt(this.namespace, value));
    }

    @Override
    public final Editor putStringSet(String key, Set<String> value) {
        String encryptedKey = this.cipher.encrypt(this.namespace, key);
        Set encryptedValues;
        if (value != null) {
            // The size of the set gives the initial capacity. Each item is encrypted on its own,
            // and toSet can shrink the result if two items encrypt to the same text. A null set is
            // passed on as null.
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
            for (String item : value) {
                destination.add(this.cipher.encrypt(this.namespace, item));
            }

            encryptedValues = CollectionsKt.toSet(destination);
        } else {
            encryptedValues = null;
        }

        return this.delegate.putStringSet(encryptedKey, encryptedValues);
    }

    @Override
    public final Editor putInt(String key, int value) {
        // The int is stored as its decimal text before encryption, so 42 becomes "42", and the
        // delegate holds a string entry rather than an int.
        String plainValue = String.valueOf(value);
        return this.delegate.putString(
                this.cipher.encrypt(this.namespace, key),
                this.cipher.encrypt(this.namespace, plainValue));
    }

    @Override
    public final Editor putLong(String key, long value) {
        // As with putInt, the long becomes its decimal text and is stored through putString.
        String plainValue = String.valueOf(value);
        return this.delegate.putString(
                this.cipher.encrypt(this.namespace, key),
                this.cipher.encrypt(this.namespace, plainValue));
    }

    @Override
    public final Editor putFloat(String key, float value) {
        // The float's String.valueOf form, such as "1.5", is what gets encrypted and stored.
        String plainValue = String.valueOf(value);
        return this.delegate.putString(
                this.cipher.encrypt(this.namespace, key),
                this.cipher.encrypt(this.namespace, plainValue));
    }

    @Override
    public final Editor putBoolean(String key, boolean value) {
        // The encrypted text is "true" or "false", stored as a string entry.
        String plainValue = String.valueOf(value);
        return this.delegate.putString(
                this.cipher.encrypt(this.namespace, key),
                this.cipher.encrypt(this.namespace, plainValue));
    }

    @Override
    public final Editor remove(String key) {
        // This finds the stored entry only if encrypting the same namespace and key gives the same
        // text it gave when the entry was put.
        return this.delegate.remove(this.cipher.encrypt(this.namespace, key));
    }

    @Override
    public final Editor clear() {
        // Passes straight through with nothing encrypted, so nothing here limits the clear to this
        // namespace's keys.
        return this.delegate.clear();
    }

    @Override
    public final boolean commit() {
        // Returns the delegate's success flag unchanged.
        return this.delegate.commit();
    }

    // Only synchronous commit() is supported.
    @Override
    public final void apply() {
        throw new NotImplementedError();
    }
}
