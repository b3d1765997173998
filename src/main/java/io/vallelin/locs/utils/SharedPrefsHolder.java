/*
 * Groups the four preference stores the library clears together: a general custom store, the
 * periodic and one-time enqueue stores, and the work event store. Callers can inject each store or
 * let the mask constructor fetch defaults from SharedPrefsUtil; the single-argument constructor
 * takes all defaults. The clear methods wipe the stores synchronously, so the data is gone before
 * they return.
 */
package io.vallelin.locs.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.vallelin.utils.core.persistence.SharedPreferences;

/**
 * A helper holder class that provides getters to needed shared preferences.
 *
 * @see SharedPreferences
 */
public final class SharedPrefsHolder {

    private final SharedPreferences customSharedPrefs;
    private final SharedPreferences enqueuePeriodicSharedPrefs;
    private final SharedPreferences enqueueOneTimeSharedPrefs;
    private final SharedPreferences workEventSharedPrefs;

    public SharedPrefsHolder(Context context,
                             SharedPreferences customSharedPrefs,
                             SharedPreferences enqueuePeriodicSharedPrefs,
                             SharedPreferences enqueueOneTimeSharedPrefs,
                             SharedPreferences workEventSharedPrefs) {
        // context is checked but not stored; it is only needed by the defaulting constructor.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(customSharedPrefs, "customSharedPrefs");
        Intrinsics.checkNotNullParameter(enqueuePeriodicSharedPrefs, "enqueuePeriodicSharedPrefs");
        Intrinsics.checkNotNullParameter(enqueueOneTimeSharedPrefs, "enqueueOneTimeSharedPrefs");
        Intrinsics.checkNotNullParameter(workEventSharedPrefs, "workEventSharedPrefs");
        this.customSharedPrefs = customSharedPrefs;
        this.enqueuePeriodicSharedPrefs = enqueuePeriodicSharedPrefs;
        this.enqueueOneTimeSharedPrefs = enqueueOneTimeSharedPrefs;
        this.workEventSharedPrefs = workEventSharedPrefs;
    }

    @SuppressLint("ApplySharedPref")
    public final void clearAllSharedPrefs() {
        // commit rather than apply blocks until each store is written, which the lint suppression
        // allows.
        customSharedPrefs.edit().clear().commit();
        // Covers all four stores by reusing the two narrower clear methods.
        clearAllWorkerSharedPrefs();
        clearWorkEventSharedPrefs();
    }

    @SuppressLint("ApplySharedPref")
    public final void clearAllWorkerSharedPrefs() {
        enqueuePeriodicSharedPrefs.edit().clear().commit();
        enqueueOneTimeSharedPrefs.edit().clear().commit();
    }

    @SuppressLint("ApplySharedPref")
    public final void clearWorkEventSharedPrefs() {
        workEventSharedPrefs.edit().clear().commit();
    }

    public final SharedPreferences getCustomSharedPrefs() {
        return customSharedPrefs;
    }

    public final SharedPreferences getEnqueueOneTimeSharedPrefs() {
        return enqueueOneTimeSharedPrefs;
    }

    public final SharedPreferences getEnqueuePeriodicSharedPrefs() {
        return enqueuePeriodicSharedPrefs;
    }

    public final SharedPreferences getWorkEventSharedPrefs() {
        return workEventSharedPrefs;
    }

    /*
     * Default-arguments constructor: each set bit of the mask replaces the matching
     * preferences argument with the default one from SharedPrefsUtil.
     */
    public SharedPrefsHolder(Context context,
                             SharedPreferences customSharedPrefs,
                             SharedPreferences enqueuePeriodicSharedPrefs,
                             SharedPreferences enqueueOneTimeSharedPrefs,
                             SharedPreferences workEventSharedPrefs,
                             int mask,
                             DefaultConstructorMarker marker) {
        // Bit 1 stands for context, which has no default; bits 2, 4, 8 and 0x10 select the custom,
        // periodic, one-time and work event stores in parameter order. For example, mask 6
        // replaces only the custom and periodic stores. Defaults are resolved before the main
        // constructor's null checks, so null is allowed for any store whose bit is set.
        this(context,
                (mask & 2) != 0 ? SharedPrefsUtil.provideSharedPrefs(context) : customSharedPrefs,
                (mask & 4) != 0 ? SharedPrefsUtil.provideEnqueuePeriodicSharedPrefs(context) : enqueuePeriodicSharedPrefs,
                (mask & 8) != 0 ? SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs(context) : enqueueOneTimeSharedPrefs,
                (mask & 0x10) != 0 ? SharedPrefsUtil.provideWorkEventSharedPrefs(context) : workEventSharedPrefs);
    }

    /* The all-defaults form that Kotlin callers use: SharedPrefsHolder(context). */
    public SharedPrefsHolder(Context context) {
        // 0x1E is 2 | 4 | 8 | 0x10, so every store argument is replaced and the nulls passed here
        // never reach the null checks.
        this(context, null, null, null, null, 0x1E, null);
    }
}
