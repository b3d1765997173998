/*
 * Reads application meta-data from the package manifest through the PackageManager, either as a
 * string value or as a presence check. Both readers treat a missing package manager, application
 * info or meta-data bundle as absent, and turn failures into an empty or false result rather than
 * throwing.
 */
package io.vallelin.locs.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.utils.logging.XLogKt;

import java.util.Set;

public final class ManifestUtilsKt {

    /**
     * @param context - a context.
     * @param key - the meta-data key.
     * @return the meta-data string value for the key, or empty instead if it is missing or null.
     */
    public static final String provideMetaDataValue(Context context,
                                                    String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            // getApplicationInfo throws NameNotFoundException if the package is unknown; it is
            // caught below and logged as a warning.
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                final ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    final Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        // The empty default covers a missing key; the null check below guards the
                        // platform-typed result.
                        final String value = metaData.getString(key, "");

                        return value != null ? value : "";
                    }
                }
            }
        } catch (Throwable throwable) {
            XLogKt.getXLog().w(throwable);
        }
        // Reached when any lookup step yields null or fails, so callers cannot tell an absent key
        // from an empty value.
        return "";

    }

    /**
     * @param context - a context.
     * @param key - the meta-data key.
     * @return whether meta-data key exists.
     */
    public static final boolean metaDataKeyExists(Context context,
                                                  String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                final ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    final Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        final Set<String> keySet = metaData.keySet();
                        // A key counts as present even if its value is null or not a string.
                        return keySet != null && keySet.contains(key);
                    }
                }
            }
            return false;
        } catch (Throwable throwable) {
            // Failures are not logged here, unlike in provideMetaDataValue.
            return false;
        }
    }

    /**
     * @param context - a context.
     * @param key - the meta-data key.
     * @return whether meta-data key does not exist.
     */
    public static final boolean metaDataKeyDoesNotExist(Context context,
                                                        String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        // Because failures give false above, a lookup error makes this return true.
        return !metaDataKeyExists(context, key);
    }
}
