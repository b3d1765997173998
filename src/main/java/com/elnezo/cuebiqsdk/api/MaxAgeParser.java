/*
 * Parses the captured max-age string as a Long when invoked; a non-numeric string makes
 * Long.parseLong throw NumberFormatException.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MaxAgeParser extends Lambda implements Function0<Long> {
    final String $value;

    MaxAgeParser(String value) {
        super(0);
        this.$value = value;
    }

    public final Long invoke() {
        return Long.parseLong(this.$value);
    }
}
