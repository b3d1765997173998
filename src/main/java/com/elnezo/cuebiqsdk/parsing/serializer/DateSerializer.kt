/*
 * Converts java.util.Date and its java.sql subclasses to and from JSON strings for the Gson raw
 * parser. The strings use one fixed UTC pattern with milliseconds and a literal Z.
 */
package com.elnezo.cuebiqsdk.parsing.serializer

import com.elnezo.cuebiqsdk.kotlinfeat.extension.UTC
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.sql.Time
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateSerializer : JsonDeserializer<Date>, JsonSerializer<Date> {

    @Suppress("SpellCheckingInspection")
    private fun getFormatter() =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            // The quoted Z in the pattern is literal text, not a parsed offset, so setting the
            // zone here is what makes the digits mean UTC.
            timeZone = UTC
        }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Date {
        val primitive = (json as? JsonPrimitive)
            ?: throw JsonParseException("Failed to get JsonPrimitive from JsonElement")
        // Text that does not match the pattern makes parse throw ParseException, not
        // JsonParseException.
        val date = (getFormatter().parse(primitive.asString))
            ?: throw JsonParseException("Failed to parse Date object")
        // Gson passes the requested type, so the parsed millisecond value is rewrapped in exactly
        // that subclass; any other type throws.
        return when (typeOfT) {
            Date::class.java -> date
            java.sql.Date::class.java -> java.sql.Date(date.time)
            Timestamp::class.java -> Timestamp(date.time)
            Time::class.java -> Time(date.time)
            else -> throw IllegalArgumentException("The type of Date is not correct: $typeOfT")
        }
    }

    override fun serialize(
        src: Date?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        src?.let { getFormatter().format(it) }?.let(::JsonPrimitive) ?: JsonNull.INSTANCE
}
