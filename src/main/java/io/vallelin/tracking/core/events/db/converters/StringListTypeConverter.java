package io.vallelin.tracking.core.events.db.converters;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Responsible for converting a [String] to a [List] of [String].
 * And vice-versa using the static separator $|$|$|$|$|$ and the
 * same extension functions as well.
 */
public final class StringListTypeConverter {

    /**
     * A static object @link[Companion]
     * that is similar to a Java static class member.
     */
    public final static Companion Companion = new Companion();


    /**
     * A static before-instantiation object (thus, a class member) that is similar to a Java static class member.
     * Allows for:
     *
     * [stringToTypeList] and [typeListToString].
     */
    public final static class Companion implements TypeConverterContract<String> {

        private Companion() {
            // No constructor arguments necessary since this class is similar to a Java static class.
        }

        @Override
        public String getSeparator() {
            return StringListTypeConverter.separator;
        }

        @Override
        public List<String> stringToTypeList(String string) {
            return TypeConverterContract.DefaultImpls.stringToTypeList(this, string);
        }

        @Override
        public String typeListToString(List<? extends String> stringList) {
            Intrinsics.checkNotNullParameter(stringList, "typeElements");
            return TypeConverterContract.DefaultImpls.typeListToString(this, stringList);
        }

        /**
         * Each piece is kept as is; there is no per-element conversion for strings.
         */
        @Override
        public String stringToTypeOrNull(String string) {
            Intrinsics.checkNotNullParameter(string, "string");
            return string;
        }

    }

    /**
     * A long, unusual separator makes ordinary text such as commas safe inside elements; an
     * element that itself contains this sequence would come back split into several.
     */
    private static String separator = "$|$|$|$|$|$";


    /**
     * If the [List] is empty, simply returns the empty String.
     *
     * If the [List] is not empty, returns the String representation of the [List].
     */
    public static String typeListToString(List<String> stringList) {
        return Companion.typeListToString(stringList);
    }


    /**
     * If the [String] is null, returns an empty [List].
     *
     * Otherwise, returns the [List] representation of the [String],
     * parsed by the separator $|$|$|$|$|$.
     */
    public static List<String> stringToTypeList(String string) {
        return Companion.stringToTypeList(string);
    }

}
