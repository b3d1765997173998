/*
 * Thin Gson helpers: they serialize any object to a JSON string, capture generic types through
 * anonymous TypeToken subclasses, and supply the Gson instance used to parse stored JSON.
 */
@file:JvmName("GsonUtils")

package io.vallelin.locs.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type


@Suppress("NOTHING_TO_INLINE")
internal inline fun Any.toJsonString(
    prettyPrint: Boolean = false,
    gsonBuilder: GsonBuilder = GsonBuilder()
): String {
    return if (prettyPrint) {
        // setPrettyPrinting changes the builder that was passed in, so a shared builder keeps
        // pretty printing on later uses.
        gsonBuilder.setPrettyPrinting().create().toJson(this)
    } else gsonBuilder.create().toJson(this)
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun <reified T> getType(): Type {
    // reified T lets the anonymous subclass keep the full generic type, e.g. List<String>, which
    // erasure would otherwise lose.
    return object : TypeToken<T>() {}.type
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun <reified T> getTypeToken(): TypeToken<T> {
    return object : TypeToken<T>() {}
}

internal fun provideGson(
    gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
): Gson = gson
