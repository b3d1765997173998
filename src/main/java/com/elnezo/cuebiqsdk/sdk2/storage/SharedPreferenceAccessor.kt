/*
 * Keeps a model in SharedPreferences as Base64-wrapped JSON. Reading fetches the stored string and
 * fails when it is absent, then decodes the Base64, parses the JSON into RawModel and converts it
 * forward to Model. Writing runs the reverse steps. Each step returns QTry, so the first failure
 * skips the remaining steps.
 */
package com.elnezo.cuebiqsdk.sdk2.storage

import android.content.SharedPreferences
import android.util.Base64
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.filterNotNull
import com.elnezo.cuebiqsdk.sdk2.JsonParser

private fun decodeBase64(s: String): QTry<String, ElnezoError> {
    // Any exception thrown while decoding, such as one for malformed Base64 input, becomes a
    // base64Decode error instead of propagating.
    return QTry.catching({ exception: Exception -> ElnezoError.base64Decode(exception) }) {
        String(Base64.decode(s, Base64.NO_WRAP), Charsets.UTF_8)
    }
}

private fun encodeBase64(s: String): QTry<String, ElnezoError> {
    return QTry.catching({ exception: Exception -> ElnezoError.base64Encode(exception) }) {
        // NO_WRAP keeps the encoded text on one line, which matches the NO_WRAP flag decodeBase64
        // uses when reading.
        String(Base64.encode(s.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8)
    }
}

/**
 * Builds a [ResourceAccessor] for JSON-encoded resources that needs to be
 * persisted on SharedPreferences.
 */
fun <RawModel, Model> sharedPreferenceAccessor(
    sharedPreferences: SharedPreferences,
    resourceKey: SharedPreferenceKey,
    conversion: Conversion<RawModel, Model>,
    jsonParser: JsonParser,
    modelClassType: Class<RawModel>
): ResourceAccessor<Model> {
    // The preference is only written inside onSuccess, so a failed serialization or encoding
    // leaves the stored value unchanged.
    return ResourceAccessor<Model>(
        read = {
            QTry.catching { sharedPreferences.getString(resourceKey(), null) }
                .filterNotNull(ElnezoError.generic(Exception("json from preference not found")))
                .flatMap(::decodeBase64)
                .flatMap { jsonParser.fromJsonToObject(it, modelClassType) }
                .map(conversion.forward)
        },
        write = {
            jsonParser.fromObjectToJson(conversion.backward(it), modelClassType)
                .flatMap(::encodeBase64)
                .onSuccess { sharedPreferences.edit().putString(resourceKey(), it).apply() }
                .map { Unit }
        }
    )
}
