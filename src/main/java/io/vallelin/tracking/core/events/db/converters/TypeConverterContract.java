package io.vallelin.tracking.core.events.db.converters;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Enforces a standard set of required variables and functionality
 * to convert between a String and a List<[TYPE]>.
 */
public interface TypeConverterContract<TYPE> {

    /**
     * A separator to be used for reading and writing to and from the converter, such as ","
     */
    String getSeparator();


    /**
     * Converts the list of [TYPE] into a string (such that it can be written to the database),
     * joined by [getSeparator].
     */
    String typeListToString(List<? extends TYPE> typeElements);


    /**
     * Converts this string into a List of [TYPE], split by [getSeparator].
     */
    List<TYPE> stringToTypeList(String string);


    /**
     * Converts a single string element into a [TYPE], or null if it can't be converted.
     */
    TYPE stringToTypeOrNull(String string);


    /**
     * Shared implementations that the Companion converters delegate to, keyed on each contract's
     * own separator.
     */
    final class DefaultImpls {


        /**
         * If the [List] is empty, simply returns the empty String.
         *
         * If the [List] is not empty, returns the String representation of the [List].
         */
        public static <TYPE> String typeListToString(TypeConverterContract<TYPE> typeConverterContract, List<? extends TYPE> typeElements) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typeElements, "typeElements");
            // The contract's separator is read on every call, so reading and writing must use the
            // same contract for lists to round-trip.
            return CollectionsKt.joinToString(typeElements, typeConverterContract.getSeparator(), "", "", -1, "...", null);
        }

        /**
         * If the [String] is null, returns an empty [List].
         *
         * Otherwise, returns the [List] representation of the [String],
         * split by the contract's separator.
         */
        public static <TYPE> List<TYPE> stringToTypeList(TypeConverterContract<TYPE> typeConverterContract, String string) {

            // A null string yields an empty list instead of failing.
            if (string != null && !string.isEmpty()) {
                Iterable<String> parts = StringsKt.split(string, new String[]{typeConverterContract.getSeparator()}, false, 0);
                // Sized from the parts up front so the list doesn't regrow while filling.
                List<TYPE> types = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : parts) {
                    // Each piece goes through stringToTypeOrNull, so the resulting list can hold
                    // null entries for pieces that don't convert.
                    types.add(typeConverterContract.stringToTypeOrNull(part));
                }
                List<TYPE> typeList = CollectionsKt.toList(types);
                if (typeList != null) {
                    return typeList;
                }
            }
            return CollectionsKt.emptyList();
        }
    }
}
