/*
 * Stores integer lists as JSON array text and reads them back with a shared, replaceable Gson
 * instance. Null and empty values are normalized in both directions. A null or empty list is
 * written as "[]", and a null or empty string is read as an empty list, so stringToList never
 * returns null.
 */
package io.vallelin.persistence.db.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IntTypeConverters {

    public static final Companion Companion = new Companion(null);

    private static Gson gson = new Gson();

    public static final String listToString(List<Integer> list) {
        return Companion.listToString(list);
    }

    public static final List<Integer> stringToList(String data) {
        return Companion.stringToList(data);
    }

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Gson getGson$persistence_android_release() {
            return IntTypeConverters.gson;
        }

        public final void setGson$persistence_android_release(Gson gson) {
            Intrinsics.checkParameterIsNotNull(gson, "<set-?>");
            IntTypeConverters.gson = gson;
        }

        public final String listToString(List<Integer> list) {

            String stringList = "";
            if (list != null && !list.isEmpty()) {
                // Example: the list 1, 2, 3 becomes "[1,2,3]".
                stringList = getGson$persistence_android_release().toJson(list);
                Intrinsics.checkExpressionValueIsNotNull(stringList, "gson.toJson(someObjects)");
            } else {
                // Kotlin's empty list prints as "[]", the same text Gson writes for an empty
                // array, so stringToList parses it back to an empty list.
                stringList = CollectionsKt.emptyList().toString();
            }
            return stringList;
        }

        public final List<Integer> stringToList(String data) {
            if (data != null) {

                // Gson would return null for an empty string and fail the check below, so this
                // case returns an empty list first.
                if (data.length() == 0) {
                    return CollectionsKt.emptyList();
                }

                // The TypeToken subclass carries the generic list type to Gson at runtime.
                Type listType = (new TypeToken<List<? extends Integer>>() {}).getType();
                Object listOfSomeObjects = getGson$persistence_android_release().fromJson(data, listType);
                Intrinsics.checkExpressionValueIsNotNull(listOfSomeObjects, "gson.fromJson(data, listType)");
                return (List)listOfSomeObjects;
            }

            // Null input gives Kotlin's read-only empty list rather than null.
            return CollectionsKt.emptyList();
        }

    }
}
