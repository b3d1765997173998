/*
 * Each companion factory pairs string keys with the variant classes of one raw hierarchy.
 * serialize takes the key from the value's own subtype property, and deserialize looks that key up
 * in the factory's map. The two must agree, or JSON that was written cannot be read back. The
 * body's fields are handled by the Gson context, not by this class.
 */
package com.elnezo.cuebiqsdk.parsing.serializer

import com.elnezo.cuebiqsdk.usecase.init.migration.gson.CategoryRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.CoverageRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.FlushStateRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.GAIDRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.LocationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.RegulationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.SyncGAIDRawV1
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Serializes a sealed hierarchy as an object holding the subtype key and the serialized body.
 */
@Suppress("SpellCheckingInspection")
class SealedSerializer<T : JsonSerializable>
/**
 * The constructor is private, so instances come only from the factories below, each with a fixed
 * key map.
 */
private constructor(
    private val subtypeMap: Map<String, KClass<out T>>
) : JsonSerializer<T>, JsonDeserializer<T> {

    companion object {

        private const val bodyProperty = "body"
        private const val subtypeProperty = "subtype"

        /**
         * These keys are the stored wire values, so renaming one makes JSON written with the old
         * key fail to deserialize.
         */
        fun forCategoryRawV1() =
            SealedSerializer(
                mapOf(
                    "location" to CategoryRawV1.Location::class,
                    "event" to CategoryRawV1.Event::class,
                    "both" to CategoryRawV1.Both::class
                )
            )

        fun forCoverageRawV1() =
            SealedSerializer(
                mapOf(
                    "closed" to CoverageRawV1.Closed::class,
                    "open" to CoverageRawV1.Open::class
                )
            )

        fun forFlushStateRawV1() =
            SealedSerializer(
                mapOf(
                    "ended" to FlushStateRawV1.Ended::class,
                    "pending" to FlushStateRawV1.Pending::class,
                    "retrying" to FlushStateRawV1.Retrying::class
                )
            )

        fun forGAIDRawV1() =
            SealedSerializer(
                mapOf(
                    "available" to GAIDRawV1.Available::class,
                    "unavailable" to GAIDRawV1.Unavailable::class
                )
            )

        fun forLocationStatusRawV1() =
            SealedSerializer(
                mapOf(
                    "known" to LocationStatusRawV1.Known::class,
                    "unknown" to LocationStatusRawV1.Unknown::class
                )
            )

        fun forRegulationStatusRawV1() =
            SealedSerializer(
                mapOf(
                    "answered" to RegulationStatusRawV1.Answered::class,
                    "neverAnswered" to RegulationStatusRawV1.NeverAnswered::class
                )
            )

        fun forSyncGAIDRawV1() =
            SealedSerializer(
                mapOf(
                    "neverSent" to SyncGAIDRawV1.NeverSent::class,
                    "previousAndCurrentShouldBeSend" to SyncGAIDRawV1.PreviousAndCurrentShouldBeSend::class,
                    "currentShouldBeSend" to SyncGAIDRawV1.CurrentShouldBeSend::class,
                    "sent" to SyncGAIDRawV1.Sent::class
                )
            )
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): T {
        val jsonObject = json as JsonObject

        // For example, {"subtype":"open","body":{}} gives the key open, which the forCoverageRawV1
        // map resolves to CoverageRawV1.Open.
        val subtypeKey = jsonObject.get(subtypeProperty).asString
            ?: throw JsonParseException("No subtype key found")

        // A key that this factory's map lacks fails here; for example, open given to the GAIDRawV1
        // instance throws, because only available and unavailable are mapped there.
        val deserializationType = subtypeMap[subtypeKey]?.java
            ?: throw JsonParseException("No type found for key: $subtypeKey")

        val ctx = context
            ?: throw JsonParseException("No context found")

        // The body is deserialized as the concrete variant class rather than T. This adapter is
        // registered only for the base type, so Gson reads the variant with its default handling
        // instead of calling back into this method.
        return ctx.deserialize(jsonObject.get(bodyProperty), deserializationType)
    }

    override fun serialize(src: T?, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement =
        JsonObject().also {
            // The key comes from the value itself through JsonSerializable, and a null src gives a
            // null subtype.
            it.addProperty(subtypeProperty, src?.subtype)
            context
                ?: throw JsonParseException("No context found")
            // context.serialize(src) uses src's runtime class, which is the variant, so Gson
            // writes its fields with default handling and does not re-enter this adapter.
            it.add(bodyProperty, context.serialize(src))
        }
}
