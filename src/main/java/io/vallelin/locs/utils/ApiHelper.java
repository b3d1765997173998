package io.vallelin.locs.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

/**
 * Helpers for reading the API key from manifest meta-data.
 */
public final class ApiHelper {

    /**
     * Suffix the legacy fallback requires after the last dot.
     */
    private static final String API_KEY = "ApiKey";
    private static final String IO = "io";

    /**
     * @return an API key from manifest meta-data, if one is found, otherwise an empty string.
     */
    public static final String provideApiKey(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            String apiKey = "";

            String manifestApiKey;
            String legacyMetaDataName;

            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        // A non-string value or missing key gives null here, which is what
                        // triggers the legacy lookup.
                        manifestApiKey = getStringFromBundleWithKey(api_key, metaData);
                        if (manifestApiKey == null) {
                            legacyMetaDataName = fallbackToLegacyMetaDataName(metaData);
                            manifestApiKey = getStringFromBundleWithKey(legacyMetaDataName, metaData);
                        }
                        // The result is never null: no key found, or a key without a string value,
                        // both yield "".
                        if (manifestApiKey == null) {
                            manifestApiKey = "";
                        }
                        apiKey = manifestApiKey != null ? manifestApiKey : "";
                    }
                }
            }
            return apiKey;
        } catch (Throwable throwable) {
            // rethrows checked exceptions such as NameNotFoundException unchanged
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Preferred meta-data key; it is tried first and the legacy name is only looked up when this
     * one is missing.
     */
    private static final String api_key = "io.vallelin.ApiKey";

    /**
     * @return the first 'io.<middle>.ApiKey' meta-data key whose five-letter middle part
     * starts with "em", or null if there is none.
     */
    public static final String fallbackToLegacyMetaDataName(Bundle bundle) {
        // Stays null for a null bundle or when no key passes every filter, which the caller turns
        // into an empty key.
        String result = null;

        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            Intrinsics.checkNotNullExpressionValue(keySet, "bundle.keySet()");
            // Filters run in order, and the length check comes before charAt(1) so that call never
            // sees a middle part shorter than two characters. Example: "io.emabc.ApiKey" gives
            // middle "emabc", length 5, starting "em", so it matches.
            result = (String) SequencesKt.firstOrNull(SequencesKt.filter(SequencesKt.filter(SequencesKt.filter(SequencesKt.filter(SequencesKt.filter(CollectionsKt.asSequence(keySet), new kotlin.jvm.functions.Function1<String, Boolean>() {
                @Override
                public Boolean invoke(String it) {
                    return kotlin.text.StringsKt.startsWith(it, IO + ".", false);
                }
            }), new kotlin.jvm.functions.Function1<String, Boolean>() {
                @Override
                public Boolean invoke(String it) {
                    return kotlin.text.StringsKt.endsWith(it, "." + API_KEY, false);
                }
            }), new kotlin.jvm.functions.Function1<String, Boolean>() {
                @Override
                public Boolean invoke(String it) {
                    return getMiddleKeyString(it).length() == 5;
                }
            }), new kotlin.jvm.functions.Function1<String, Boolean>() {
                @Override
                public Boolean invoke(String it) {
                    Character chars = kotlin.text.StringsKt.firstOrNull(getMiddleKeyString(it));

                    boolean result = chars != null && chars == 'e';
                    return result;
                }
            }), new kotlin.jvm.functions.Function1<String, Boolean>() {
                @Override
                public Boolean invoke(String it) {
                    return getMiddleKeyString(it).charAt(1) == 'm';
                }
            }));
        }
        return result;
    }

    /**
     * @return the part of the key between its first and its last dot.
     */
    public static final String getMiddleKeyString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Drops everything up to and including the first dot, e.g. "io.emabc.ApiKey" becomes
        // "emabc.ApiKey".
        String keyWithoutIO = kotlin.text.StringsKt.substringAfter(key, ".", key);
        // Then drops the last dot and what follows, leaving "emabc".
        String middleKey = kotlin.text.StringsKt.substringBeforeLast(keyWithoutIO, ".", keyWithoutIO);

        return middleKey;
    }

    /*
     * Reads a string from the given meta-data bundle.
     *
     * @param key the meta-data key, may be null.
     * @param metaData the bundle to read from.
     * @return the string, or null if the key is null or missing.
     */
    public static final String getStringFromBundleWithKey(String key, Bundle metaData) {
        Intrinsics.checkNotNullParameter(metaData, "metaData");
        // Default null keeps "missing" distinct from an empty string value.
        return key != null ? metaData.getString(key, null) : null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
