package io.vallelin.locs.utils;

import android.os.Build;

/**
 * Android Api API level helpers.
 */
public final class AndroidApiHelper {

    /**
     * @return whether the device runs API level 28, or its release name contains "Q".
     */
    public static final boolean isApiLevel28() {
        // Build.VERSION.RELEASE can hold a preview name rather than a number, so a release
        // containing "Q" anywhere counts as well as SDK_INT 28.
        final String version = Build.VERSION.RELEASE;
        return kotlin.text.StringsKt.contains((CharSequence) version, (CharSequence) "Q", false)
                || Build.VERSION.SDK_INT == 28;
    }

    /**
     * @return whether provided build version is equal or above Oreo 8.0.
     */
    public static final boolean isOreoAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * @return whether provided build version is below Oreo 8.0.
     */
    public static final boolean isBelowOreo() {
        // Exact complement of isOreoAndAbove, so every device falls in exactly one of the two.
        return !isOreoAndAbove();
    }

    /**
     * @return whether provided build version is equal or above Jelly Bean 4.3.
     */
    public static final boolean isApiLevel18AndAbove() {
        // Same check as isCurrentApiLevel18AndAbove; changing one without the other makes them
        // disagree.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * @return whether provided build version is equal or above Android 5.0 L Lollipop.
     */
    public static final boolean isApiLevel21AndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * @return whether provided build version is equal or above Jelly Bean 4.3.
     */
    public static final boolean isCurrentApiLevel18AndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
