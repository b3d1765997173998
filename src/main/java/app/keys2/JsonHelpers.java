/*
 * Each getter looks its key up once, folds absent keys and JsonNull into one null case, then
 * converts with Gson's getAs methods. asJsonObject is the one helper that takes an element
 * directly.
 */
package app.keys2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Null-safe accessors for Gson JSON objects; missing keys and JSON nulls yield null.
 */
public abstract class JsonHelpers {

    public static String getString(JsonObject obj, String key) {
        JsonElement e = obj.has(key) ? obj.get(key) : null;
        if (e instanceof JsonNull) {
            e = null;
        }
        return e != null ? e.getAsString() : null;
    }

    public static JsonObject asJsonObject(JsonElement e) {
        // Unlike the getters, this needs a non-null e; a primitive, an array or JsonNull returns
        // null.
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static Integer getInt(JsonObject obj, String key) {
        JsonElement e = obj.has(key) ? obj.get(key) : null;
        if (e instanceof JsonNull) {
            e = null;
        }
        // getAsInt parses string primitives and truncates decimals, so "12" gives 12 and 3.7 gives
        // 3; non-numeric text throws NumberFormatException.
        return e != null ? e.getAsInt() : null;
    }

    public static Long getLong(JsonObject obj, String key) {
        JsonElement e = obj.has(key) ? obj.get(key) : null;
        if (e instanceof JsonNull) {
            e = null;
        }
        return e != null ? e.getAsLong() : null;
    }

    public static JsonArray getJsonArray(JsonObject obj, String key) {
        JsonElement e = obj.has(key) ? obj.get(key) : null;
        if (e instanceof JsonNull) {
            e = null;
        }
        if (e == null) {
            return null;
        }
        // A present value that is not an array returns null; it does not throw.
        return e.isJsonArray() ? e.getAsJsonArray() : null;
    }
}
