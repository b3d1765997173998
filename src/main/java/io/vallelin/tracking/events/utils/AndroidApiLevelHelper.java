/*
 * Stateless singleton that answers Android version questions by comparing Build.VERSION.SDK_INT
 * with fixed API levels.
 */
package io.vallelin.tracking.events.utils;

import android.os.Build;

public final class AndroidApiLevelHelper {
    public static final AndroidApiLevelHelper INSTANCE;

    /**
     * True from API 29 upward; for example SDK_INT 28 gives false.
     */
    public final boolean isAndroid10AndAbove() {
        boolean result;
        if (Build.VERSION.SDK_INT >= 29) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * True from API 26 upward.
     */
    public final boolean isAndroid8AndAbove() {
        boolean result;
        if (Build.VERSION.SDK_INT >= 26) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Defined as the negation of isAndroid10AndAbove, so the two can never disagree at the API 29
     * boundary.
     */
    public final boolean isAndroidBelow10() {
        boolean result;
        if (!this.isAndroid10AndAbove()) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private AndroidApiLevelHelper() {
    }

    static {
        AndroidApiLevelHelper instance = new AndroidApiLevelHelper();
        INSTANCE = instance;
    }
}
