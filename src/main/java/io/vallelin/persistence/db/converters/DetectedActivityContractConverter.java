/*
 * Converts detected activities to and from JSON text with Gson so they can be kept in single
 * string columns. The outer static methods only forward to the Companion singleton, which reads
 * the one Gson instance held in a static field. Replacing that instance through the setter changes
 * every later conversion for all callers. Parsing always builds DetectedActivityImpl objects, so
 * callers get that class behind the contract type.
 */
package io.vallelin.persistence.db.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.vallelin.persistence.core.models.contracts.DetectedActivityContract;
import io.vallelin.persistence.core.models.impl.DetectedActivityImpl;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DetectedActivityContractConverter {

    /**
     * Single Companion instance that every static method forwards to.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Not final, so the Companion setter can swap it; all four conversions read whatever instance
     * is current.
     */
    private static Gson gson = new Gson();

    public static final String activityToJson(DetectedActivityContract detectedActivity) {
        return Companion.activityToJson(detectedActivity);
    }

    public static final DetectedActivityContract jsonToActivity(String json) {
        return Companion.jsonToActivity(json);
    }

    public static final String activityListToJson(List<? extends DetectedActivityContract> detectedActivity) {
        return Companion.activityListToJson(detectedActivity);
    }

    public static final List<DetectedActivityContract> jsonToActivityList(String json) {
        return Companion.jsonToActivityList(json);
    }

    public static final class Companion {

        private Companion() {}

        /**
         * The marker argument is ignored; this delegates to the private constructor and is the one
         * the static field above calls.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Gson getGson$persistence_android_release() {
            return DetectedActivityContractConverter.gson;
        }

        /**
         * Rejects null, then replaces the Gson used by every conversion method in this class.
         */
        public final void setGson$persistence_android_release(Gson gson) {
            Intrinsics.checkParameterIsNotNull(gson, "<set-?>");
            DetectedActivityContractConverter.gson = gson;
        }

        public final String activityListToJson(List<? extends DetectedActivityContract> detectedActivity) {
            Intrinsics.checkParameterIsNotNull(detectedActivity, "detectedActivity");
            // The anonymous TypeToken subclass keeps the generic list type available at runtime so
            // Gson receives it as the declared type.
            Type type = (new TypeToken<List<? extends DetectedActivityImpl>>() {}).getType();
            String json = getGson$persistence_android_release().toJson(detectedActivity, type);
            Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(detectedActivity, type)");
            return json;
        }
        /**
         * No type is passed, so Gson serializes the value by its runtime class.
         */
        public final String activityToJson(DetectedActivityContract detectedActivity) {
            Intrinsics.checkParameterIsNotNull(detectedActivity, "detectedActivity");
            return getGson$persistence_android_release().toJson(detectedActivity);
        }


        public final DetectedActivityContract jsonToActivity(String json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            // Parses into DetectedActivityImpl, which is then returned as the contract type.
            Type type = (new TypeToken<DetectedActivityImpl>() {}).getType();
            Object result = getGson$persistence_android_release().fromJson(json, type);
            // Gson returns null for an empty json string, and this check turns that into an
            // exception instead of a null result.
            Intrinsics.checkExpressionValueIsNotNull(result, "gson.fromJson(json, listType)");
            return (DetectedActivityContract)result;
        }

        public final List<DetectedActivityContract> jsonToActivityList(String json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            Type type = (new TypeToken<List<? extends DetectedActivityImpl>>() {}).getType();
            Object result = getGson$persistence_android_release().fromJson(json, type);
            Intrinsics.checkExpressionValueIsNotNull(result, "gson.fromJson(json, listType)");
            // Unchecked cast of the list Gson built; for example "[]" yields an empty list.
            return (List)result;
        }

    }
}
