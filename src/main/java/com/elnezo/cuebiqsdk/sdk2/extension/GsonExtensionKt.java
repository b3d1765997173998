/*
 * Declares private generic helpers for reading and writing typed JSON through Gson and for
 * registering a SealedSerializer on a GsonBuilder; none of these bodies returns a value, since
 * each ends in a throw.
 */
package com.elnezo.cuebiqsdk.sdk2.extension;

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable;
import com.elnezo.cuebiqsdk.sdk2.models.serializer.SealedSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import f.a0.d.j;

public final class GsonExtensionKt {

    // Reified-type helpers: only usable when inlined by the Kotlin compiler.
    private static final <T> T fromTypedJson(Gson gson, String json) {
        j.a(4, "T");
        throw null;
    }

    private static final <T extends JsonSerializable> GsonBuilder registerTypeAdapter(GsonBuilder builder,
            SealedSerializer<T> serializer) {
        j.a(4, "T");
        throw null;
    }

    private static final <T> String toTypedJson(Gson gson, T value) {
        j.a(4, "T");
        throw null;
    }
}
