/*
 * Reads and writes IpAddressRawV1 as a JSON object whose single ip property holds the address
 * string.
 */
package com.elnezo.cuebiqsdk.parsing.serializer

import com.elnezo.cuebiqsdk.models.rawmodels.IpAddressRawV1
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class IpAddressRawV1Serializer : JsonSerializer<IpAddressRawV1>, JsonDeserializer<IpAddressRawV1> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): IpAddressRawV1 {
        // Input that is not an object fails the cast with ClassCastException, and a missing ip key
        // gives null, on which asString throws.
        val ip = (json as JsonObject).get("ip").asString
        return IpAddressRawV1(ip)
    }
    override fun serialize(
        src: IpAddressRawV1?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        JsonObject().also {
            // A null source still produces an object, with ip set to JSON null.
            it.addProperty("ip", src?.ip)
        }
}
