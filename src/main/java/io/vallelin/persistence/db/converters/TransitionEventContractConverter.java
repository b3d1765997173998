/*
 * Turns activity transition events into JSON text and back with Gson so they can be held in string
 * columns. Static methods on the outer class hand every call to the Companion, which reads the one
 * Gson object stored in a static field. The setter replaces that object for all later conversions.
 * Parsing always yields ActivityTransitionEventImpl objects, exposed through the contract type.
 */
package io.vallelin.persistence.db.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.vallelin.persistence.core.models.contracts.ActivityTransitionEventContract;
import io.vallelin.persistence.core.models.impl.ActivityTransitionEventImpl;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransitionEventContractConverter {

    /**
     * Single Companion instance behind all of the static entry points.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Left non-final so the Companion setter can replace it; every method reads the current value.
     */
    private static Gson gson = new Gson();

    public static final String eventToJson(ActivityTransitionEventContract detectedActivity) {
        return Companion.eventToJson(detectedActivity);
    }

    public static final ActivityTransitionEventContract jsonToEvent(String json) {
        return Companion.jsonToEvent(json);
    }

    public static final String eventListToJson(List<? extends ActivityTransitionEventContract> detectedActivity) {
        return Companion.eventListToJson(detectedActivity);
    }

    public static final List<ActivityTransitionEventContract> jsonToEventList(String json) {
        return Companion.jsonToEventList(json);
    }

    public static final class Companion {

        private Companion() {}

        /**
         * The marker argument is ignored; this calls the private constructor and is what the
         * static field above uses.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Gson getGson$persistence_android_release() {
            return TransitionEventContractConverter.gson;
        }

        /**
         * Null is rejected; any other instance becomes the Gson for every later event conversion.
         */
        public final void setGson$persistence_android_release(Gson gson) {
            Intrinsics.checkParameterIsNotNull(gson, "<set-?>");
            TransitionEventContractConverter.gson = gson;
        }

        public final String eventListToJson(List<? extends ActivityTransitionEventContract> detectedActivity) {
            Intrinsics.checkParameterIsNotNull(detectedActivity, "detectedActivity");
            // The anonymous TypeToken subclass keeps the element type of the list visible to Gson
            // at runtime.
            Type type = (new TypeToken<List<? extends ActivityTransitionEventImpl>>() {}).getType();
            String json = getGson$persistence_android_release().toJson(detectedActivity, type);
            Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(detectedActivity, type)");
            return json;
        }
        /**
         * Without a declared type, Gson serializes the event using its runtime class.
         */
        public final String eventToJson(ActivityTransitionEventContract detectedActivity) {
            Intrinsics.checkParameterIsNotNull(detectedActivity, "detectedActivity");
            return getGson$persistence_android_release().toJson(detectedActivity);
        }


        public final ActivityTransitionEventContract jsonToEvent(String json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            // The JSON is always read into ActivityTransitionEventImpl, which the cast returns as
            // the contract type.
            Type type = (new TypeToken<ActivityTransitionEventImpl>() {}).getType();
            Object result = getGson$persistence_android_release().fromJson(json, type);
            // An empty json string makes Gson return null, which this check turns into an
            // exception.
            Intrinsics.checkExpressionValueIsNotNull(result, "gson.fromJson(json, listType)");
            return (ActivityTransitionEventContract)result;
        }

        public final List<ActivityTransitionEventContract> jsonToEventList(String json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            Type type = (new TypeToken<List<? extends ActivityTransitionEventImpl>>() {}).getType();
            Object result = getGson$persistence_android_release().fromJson(json, type);
            Intrinsics.checkExpressionValueIsNotNull(result, "gson.fromJson(json, listType)");
            // Unchecked cast of Gson's list; for example "[]" gives an empty list.
            return (List)result;
        }


    }
}
