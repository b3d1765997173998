/*
 * Converts lists of Long to and from one comma-joined string by plugging this class's separator
 * and parser into the shared TypeConverterContract defaults. The static methods forward to the
 * stateless Companion.
 */
package io.vallelin.tracking.core.events.db.converters;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LongListTypeConverters {

    public final static Companion Companion = new Companion();

    public final static class Companion implements TypeConverterContract<Long> {

        private Companion() {

        }

        @Override
        public String getSeparator() {
            return LongListTypeConverters.separator;
        }

        @Override
        public List<Long> stringToTypeList(String string) {
            // A null or empty string gives an empty list; otherwise the string is split on the
            // separator and each part goes through stringToTypeOrNull.
            return TypeConverterContract.DefaultImpls.stringToTypeList(this, string);
        }

        @Override
        public String typeListToString(List<? extends Long> longList) {
            // For example, [1, 2, 3] becomes "1,2,3" and an empty list becomes "".
            Intrinsics.checkNotNullParameter(longList, "typeElements");
            return TypeConverterContract.DefaultImpls.typeListToString(this, longList);
        }


        @Override
        public Long stringToTypeOrNull(String string) {
            Intrinsics.checkNotNullParameter(string, "string");
            // Parts that are not valid longs become null instead of throwing, so "1,x,3" reads
            // back as [1, null, 3].
            return kotlin.text.StringsKt.toLongOrNull(string);
        }
    }

    /**
     * Used for both joining and splitting; if it changes, older stored strings no longer split, so
     * "1,2" read with ";" is one unparsable part and gives [null].
     */
    private static String separator = ",";


    public static String typeListToString(List<Long> longList) {
        return Companion.typeListToString(longList);
    }

    public static List<Long> stringToTypeList(String string) {
        return Companion.stringToTypeList(string);
    }

    public static Long stringToTypeOrNull(String string) {
        return Companion.stringToTypeOrNull(string);
    }

}
