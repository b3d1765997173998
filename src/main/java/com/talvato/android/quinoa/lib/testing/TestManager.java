package com.talvato.android.quinoa.lib.testing;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;

/** Switches kept for a partner's integration tests. */
public class TestManager {

    static final String STORE = "sense360_testing";
    static final String INTERNATIONAL_SHUTOFF_DISABLED = "international_shutoff_disabled";

    private final SharedPreferences preferences;

    public TestManager(QuinoaContext quinoaContext) {
        // Multi-process preferences, so a switch set in one process is read by the SDK in the
        // others.
        preferences = quinoaContext.getMultiProcessSharedPreferences(STORE);
    }

    /** Lets the SDK collect outside the United States. */
    public void disableInternationalShutoff() {
        // Nothing in this class clears the flag once it is set.
        preferences.edit().putBoolean(INTERNATIONAL_SHUTOFF_DISABLED, true).apply();
    }

    public boolean isInternationalShutoffDisabled() {
        return preferences.getBoolean(INTERNATIONAL_SHUTOFF_DISABLED, false);
    }
}
