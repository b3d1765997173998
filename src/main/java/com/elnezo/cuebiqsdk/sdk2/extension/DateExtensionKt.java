/*
 * Converts Date milliseconds to whole seconds, truncating (1999 ms gives 1), and multiplies
 * seconds back into milliseconds.
 */
package com.elnezo.cuebiqsdk.sdk2.extension;

import java.util.Date;

public final class DateExtensionKt {

    public static final long toSeconds(Date $this$toSeconds) {
        return $this$toSeconds.getTime() / (long)1000;
    }

    public static final long toMillis(long $this$toMillis) {
        return $this$toMillis * (long)1000;
    }
}
