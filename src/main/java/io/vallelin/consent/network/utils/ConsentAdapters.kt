package io.vallelin.consent.network.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.data.RecommendedUiMetadata
import io.vallelin.consent.network.models.specs.PublisherUiMetadataContract
import io.vallelin.consent.network.models.specs.RecommendedUiMetadataContract
import java.lang.reflect.Type

/**
 * Adapters for the types the consent results hold that Gson cannot build by itself:
 * the metadata interfaces map to their data classes, a Throwable keeps only its message.
 */
fun provideConsentInterfacesAdapterMap(): Map<Type, Any> = mapOf(
        PublisherUiMetadataContract::class.java to JsonDeserializer { json, _, context ->
            Gson().fromJson(json, PublisherUiMetadata::class.java)
        },
        RecommendedUiMetadataContract::class.java to JsonDeserializer { json, _, context ->
            Gson().fromJson(json, RecommendedUiMetadata::class.java)
        },
        Throwable::class.java to ThrowableAdapter
)

/** A Throwable is written as its message and read back as a Throwable with that message. */
object ThrowableAdapter : JsonSerializer<Throwable>, JsonDeserializer<Throwable> {
    // Falls back to the class name when there is no message, so the output is never null.
    override fun serialize(src: Throwable, typeOfSrc: Type?, context: com.google.gson.JsonSerializationContext?) =
            JsonPrimitive(src.message ?: src.javaClass.name)

    // Only the text survives a round trip; the type, cause and stack trace are lost.
    override fun deserialize(json: com.google.gson.JsonElement, typeOfT: Type?, context: com.google.gson.JsonDeserializationContext?) =
            Throwable(json.asString)
}

fun GsonBuilder.registerTypeAdapterMap(adapters: Map<Type, Any>): GsonBuilder = apply {
    adapters.forEach { (type, adapter) -> registerTypeHierarchyAdapterOrAdapter(type, adapter) }
}

private fun GsonBuilder.registerTypeHierarchyAdapterOrAdapter(type: Type, adapter: Any) {
    // Class keys get a hierarchy adapter, so subclasses match too (an IOException uses the
    // Throwable adapter). Other Types, such as parameterized ones, match only exactly.
    if (type is Class<*>) registerTypeHierarchyAdapter(type, adapter) else registerTypeAdapter(type, adapter)
}
