/*
 * Converts Date values to and from JSON strings in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' pattern, read
 * and written in the UTC zone from TimeExtensionKt. serialize formats a non-null date into a
 * JsonPrimitive, and deserialize parses a primitive's text and builds the Date subtype requested
 * by typeOfT. Every call gets a fresh SimpleDateFormat from getFormatter, so no formatter state is
 * shared between calls or threads.
 */
package com.elnezo.cuebiqsdk.sdk2.models.serializer;

import com.elnezo.cuebiqsdk.sdk2.extension.TimeExtensionKt;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import f.a0.d.j;

import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Serializes and deserializes dates in the format yyyy-MM-dd'T'HH:mm:ss.SSS'Z' (UTC). **/
public final class DateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * The 'Z' is a quoted literal, so no offset is read from the text. The UTC zone set here is
     * why text ending in T03:04:05.678Z yields 03:04:05.678 UTC.
     */
    private final SimpleDateFormat getFormatter() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        formatter.setTimeZone(TimeExtensionKt.getUTC());
        return formatter;
    }

    @Override
    public final Date deserialize(JsonElement json,
                                  Type typeOfT,
                                  JsonDeserializationContext context) {
        try {
            // A null json and any non-primitive element, JsonNull included, end as a null string
            // and so reach the JsonParseException below.
            JsonPrimitive primitive = json != null
                    ? json instanceof JsonPrimitive ? (JsonPrimitive) json : null
                    : null;
            String asString = primitive != null
                    ? primitive.getAsString()
                    : null;
            SimpleDateFormat formatter = getFormatter();
            Date parsedDate = asString != null
                    ? formatter.parse(asString)
                    : null;
            if (parsedDate == null) {
                throw new JsonParseException("Failed to parsing Date object");
            }

            // Subtypes are tried in the order Date, java.sql.Date, Timestamp, Time, and each is
            // rebuilt from the parsed milliseconds; any other type falls through to the
            // IllegalArgumentException.
            if (j.a(typeOfT, Date.class))
                return parsedDate;

            if (j.a(typeOfT, java.sql.Date.class))
                return new java.sql.Date(parsedDate.getTime());

            if (j.a(typeOfT, Timestamp.class))
                return new Timestamp(parsedDate.getTime());

            if (j.a(typeOfT, Time.class))
                return new Time(parsedDate.getTime());

            throw new IllegalArgumentException("The type of Date is not correct: " + typeOfT);
        } catch (Throwable thrown) {
            // A ParseException from parse also leaves here unwrapped, as a checked exception that
            // the signature does not declare.
            throw rethrow(thrown);
        }
    }

    @Override
    public final JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        String formatted = src != null
                ? getFormatter().format(src)
                : null;
        JsonElement element = formatted != null
                ? new JsonPrimitive(formatted)
                : null;
        if (element == null) {
            element = JsonNull.INSTANCE;
            j.a(element, "JsonNull.INSTANCE");
        }

        return element;
    }

    // Rethrows any throwable, checked ones such as ParseException included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
