/*
 * Makes a JsonObject by serialising the value to JSON text and parsing that back.
 */
package io.vallelin.bluetoothscanning.utils

import com.google.gson.Gson
import com.google.gson.JsonObject

fun Any?.toJsonObjectOrNull(gson: Gson): JsonObject? = if (this == null) null else toJsonObject(gson)

fun Any.toJsonObject(gson: Gson): JsonObject {
  return gson.fromJson(gson.toJson(this), JsonObject::class.java)
}
