/*
 * Names the preference stores used by the library and returns each one for a context. Every
 * provider but one passes its constant to CustomSharedPreferences.getSharedPreferences;
 * provideSharedPrefs instead asks CustomPreferenceManager for the default store. SharedPrefsHolder
 * takes its defaults from four of these providers, so the constraint worker, work manager cleanup
 * and consent stores lie outside its clear methods.
 */
package io.vallelin.locs.utils;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.locs.common.storage.CustomPreferenceManager;
import io.vallelin.locs.common.storage.CustomSharedPreferences;
import io.vallelin.utils.core.persistence.SharedPreferences;

public final class SharedPrefsUtil {

    /**
     * Each constant is the exact name the matching provider looks its store up by, so changing one
     * makes the provider open a store under a different name and stop reaching values saved under
     * the old one.
     */
    public static final String CONSTRAINT_WORKER_FILENAME_KEY =
            "constraintworker.filenamekey.vallelin";

    public static final String WORK_MANAGER_CLEANUP_FILENAME_KEY =
            "workmanagercleanup.filenamekey.vallelin";

    public static final String ENQUEUE_PERIODIC_FILENAME_KEY =
            "enqueueperiodic.filenamekey.vallelin";

    public static final String ENQUEUE_ONETIME_FILENAME_KEY =
            "enqueueonetime.filenamekey.vallelin";

    public static final String WORK_EVENT_FILENAME_KEY =
            "workevent.filenamekey.vallelin";

    /**
     * Consent data sits in its own store, so SharedPrefsHolder.clearAllSharedPrefs leaves it
     * untouched.
     */
    public static final String CONSENT_FILE_NAME_KEY =
            "consent.filenamekey.vallelin";

    /*
     * Provides SharedPreferences matching the filename provided by [WORK_EVENT_FILENAME_KEY]
     *
     * @return SharedPreferences
     */
    public static final SharedPreferences provideWorkEventSharedPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Used as the work event default by SharedPrefsHolder and cleared by
        // clearWorkEventSharedPrefs.
        String name = WORK_EVENT_FILENAME_KEY;
        return CustomSharedPreferences.Companion
                .getSharedPreferences(context, name);
    }

    /*
     * Provides SharedPreferences matching [SharedPrefsUtil.CONSENT_FILE_NAME_KEY]
     */
    public static final SharedPreferences provideConsentPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return CustomSharedPreferences.Companion.getSharedPreferences(context,
                CONSENT_FILE_NAME_KEY);
    }

    /*
     * Provides the default SharedPreferences from CustomPreferenceManager.
     *
     * @return SharedPreferences
     */
    public static final SharedPreferences provideSharedPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Unlike the other providers, this one uses no name constant; it is the custom-store
        // default in SharedPrefsHolder.
        return CustomPreferenceManager.INSTANCE.getDefaultSharedPreferences(context);
    }

    /*
     * Provides SharedPreferences matching [SharedPrefsUtil.CONSTRAINT_WORKER_FILENAME_KEY]
     */
    public static final SharedPreferences provideConstraintWorkerSharedPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Not used by SharedPrefsHolder, so this store is never cleared by it.
        return CustomSharedPreferences.Companion
                .getSharedPreferences(context, CONSTRAINT_WORKER_FILENAME_KEY);
    }

    /**
     * Provides SharedPreferences matching [SharedPrefsUtil.WORK_MANAGER_CLEANUP_FILENAME_KEY]
     */
    public static final SharedPreferences provideWorkManagerCleanupSharedPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Likewise outside the stores SharedPrefsHolder clears.
        String name = WORK_MANAGER_CLEANUP_FILENAME_KEY;
        return CustomSharedPreferences.Companion
                .getSharedPreferences(context, name);
    }


    /*
     * Provides SharedPreferences matching [ENQUEUE_PERIODIC_FILENAME_KEY]
     */
    public static final SharedPreferences provideEnqueuePeriodicSharedPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The periodic and one-time stores are the pair cleared by clearAllWorkerSharedPrefs.
        String name = ENQUEUE_PERIODIC_FILENAME_KEY;
        return CustomSharedPreferences.Companion
                .getSharedPreferences(context, name);
    }

    /*
     * Provides SharedPreferences matching [ENQUEUE_ONETIME_FILENAME_KEY]
     */
    public static final SharedPreferences provideEnqueueOneTimeSharedPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String name = ENQUEUE_ONETIME_FILENAME_KEY;
        return CustomSharedPreferences.Companion
                .getSharedPreferences(context, name);
    }
}
