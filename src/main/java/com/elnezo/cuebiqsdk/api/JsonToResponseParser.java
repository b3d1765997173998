/*
 * Parses a settings JSON string into an SDKSettingsResponse and returns the result inside a QTry.
 * The settings client uses it as the flatMap step that runs after the body of a 200 response has
 * been extracted.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.response.SDKSettingsResponse;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.parsing.JsonParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class JsonToResponseParser extends Lambda implements Function1<String, QTry<SDKSettingsResponse, ElnezoError>> {
    public static final JsonToResponseParser INSTANCE = new JsonToResponseParser();

    JsonToResponseParser() {
        super(1);
    }

    @NotNull
    public final QTry<SDKSettingsResponse, ElnezoError> invoke(@NotNull String json) {
        Intrinsics.checkParameterIsNotNull(json, "it");
        // The API JSON parser is looked up from the current environment on every invocation; the
        // singleton does not hold it.
        return ((JsonParser) EnvironmentKt.getCurrent().getJsonParserForApi().invoke()).fromJsonToObject(json, SDKSettingsResponse.class);
    }
}
