/*
 * Enumerates storage keys, each constant holding the string that invoke returns.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

public enum SharedPreferenceKey {
    Payload("payload_model");

    private final String value;

    SharedPreferenceKey(String value) {
        this.value = value;
    }

    public final String invoke() {
        return value;
    }
}
