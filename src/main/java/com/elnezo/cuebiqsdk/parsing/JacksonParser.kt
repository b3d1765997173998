/*
 * Adapts a Jackson ObjectMapper to JsonParser and wraps every thrown exception in a QTry failure;
 * the companion's jsonParser is the configured shared instance.
 */
package com.elnezo.cuebiqsdk.parsing

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.UTC
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.util.StdDateFormat
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

class JacksonParser(private val objectMapper: ObjectMapper) : JsonParser {
    /**
     * Empty input fails with a Generic error without calling Jackson. Non-empty text is read into
     * classType, and exceptions go through ElnezoError.parsing.
     */
    override fun <S : Any> fromJsonToObject(json: String, classType: Class<S>): QTry<S, ElnezoError> =
        if (json.isNotEmpty())
            QTry.catching({ ElnezoError.parsing(it) }) { objectMapper.readValue(json, classType) }
        else
            QTry.failure(ElnezoError.Generic(Exception("parsing error: empty json string")))

    override fun <S : Any> fromObjectToJson(obj: S, classType: Class<S>): QTry<String, ElnezoError> =
        QTry.catching({ ElnezoError.parsing(it) }) {
            // classType is not passed here, so Jackson writes obj using its runtime class.
            objectMapper.writeValueAsString(obj)
        }

    companion object {
        /**
         * Missing creator properties fail the read, while unknown properties are ignored. Dates
         * are written as ISO-8601 text in UTC with a colon in the offset, such as +00:00, rather
         * than as epoch numbers.
         */
        val jsonParser =
            JacksonParser(
                jacksonObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES, true)
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                    .setDateFormat(StdDateFormat().withTimeZone(UTC).withColonInTimeZone(true))
            )
    }
}
