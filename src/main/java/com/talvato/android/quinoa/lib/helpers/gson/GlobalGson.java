package com.talvato.android.quinoa.lib.helpers.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * The one Gson instance the SDK shares for its preferences, config files and server replies.
 * Fields marked {@link Exclude} are neither written nor read.
 */
public enum GlobalGson {
    INSTANCE;

    private final Gson gson = new GsonBuilder()
            .addSerializationExclusionStrategy(new ExcludeStrategy())
            .addDeserializationExclusionStrategy(new ExcludeStrategy())
            .create();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    private static final class ExcludeStrategy implements com.google.gson.ExclusionStrategy {
        @Override
        public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
            return f.getAnnotation(Exclude.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Only fields are skipped, never whole classes.
            return false;
        }
    }
}
