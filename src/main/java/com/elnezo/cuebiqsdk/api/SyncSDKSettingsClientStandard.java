/*
 * Fetches SDK settings for an app key and device with a synchronous GET and turns the outcome into
 * an action. executeCall chains four flatMap steps on QTry: build the request, execute it, convert
 * the raw response, and interpret its status. Only a 200 response is parsed, with the ETag and
 * max-age from its headers, into settings to save; any other status becomes NoNeedToUpdate.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.response.SDKSettingsResponse;
import com.elnezo.cuebiqsdk.api.rawserver.response.SDKSettingsResponseKt;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.models.settings.SDKSettings;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.net.URL;
import java.util.Set;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

final class SyncSDKSettingsClientStandard implements SyncSDKSettingsClient {

    @NotNull
    private final QTry<Request, ElnezoError> buildRequest(String appKey, String gaid, String eTag) {
        try {
            // The headers are the environment defaults plus the app-key auth header, copied into a
            // mutable set so that If-None-Match can be added.
            Set set = CollectionsKt.toMutableSet(SetsKt.plus((Set) EnvironmentKt.getCurrent().getDefaultHeaders().invoke(), new HttpHeader.ElnezoAuth(appKey)));
            // Under HTTP conditional requests, a matching ETag lets the server answer 304; that
            // non-200 status then maps to NoNeedToUpdate.
            if (eTag != null) {
                set.add(new HttpHeader.IfNoneMatch(eTag));
            }
            // The path is resolved against the API base URL the way a relative link is. For
            // example, gaid g1 and app key k1 give devices/g1/platform/ANDROID/appKey/k1/settings,
            // and the last path segment of the base is replaced unless the base ends in a slash.
            return new RequestConfiguration(new HttpAction.Get(null, 1, null), set, new URL((URL) EnvironmentKt.getCurrent().getApiBaseUrl().invoke(), "devices/" + gaid + "/platform/ANDROID/appKey/" + appKey + "/settings")).buildRequest();
        } catch (Throwable thrown) {
            // Errors while building reach the caller of executeCall as exceptions; they do not
            // become a QTry failure.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Any status other than 200, 304 included, succeeds with NoNeedToUpdate rather than failing.
     */
    private final QTry<SDKSettingsResponseAction, ElnezoError> buildSDKSettingToSaveAction(RestClientResponse restClientResponse) {
        if (restClientResponse.getCode() != 200) {
            return QTry.Companion.success$SDK_release(SDKSettingsResponseAction.NoNeedToUpdate.INSTANCE);
        }
        String body = restClientResponse.getBody();
        // A 200 response without a body becomes a client failure.
        QTry<String, ElnezoError> maybeSettingsJson = body != null
                ? QTry.Companion.success$SDK_release(body)
                : QTry.Companion.failure(ElnezoError.Companion.client("missing body response"));
        // The body is parsed, combined with the response headers into SDKSettings, then wrapped as
        // NewSDKSettingsToSave.
        return ((QTry) maybeSettingsJson.flatMap(JsonToResponseParser.INSTANCE).map(new SettingsFromResponse(restClientResponse))).map(NewSettingsActionFactory.INSTANCE);
    }

    private final Long getMaxAge(String cacheControl) {
        // Only the position of the third comma-separated directive is used; its name is not
        // checked. For example, "public, no-cache, max-age=600" gives " max-age=600", then "600",
        // then 600. Fewer than three directives, or no "=", gives null.
        String directive = (String) CollectionsKt.getOrNull(StringsKt.split(cacheControl, new String[]{","}, false, 0), 2);
        String value = directive != null
                ? CollectionsKt.getOrNull(StringsKt.split(directive, new String[]{"="}, false, 0), 1)
                : null;
        return value != null ? NullableExtensionKt.nullableCatching(new MaxAgeParser(value)) : null;
    }

    /**
     * appKey and gaid must be non-null. eTag may be null, and then no If-None-Match header is
     * sent.
     */
    public QTry<SDKSettingsResponseAction, ElnezoError> executeCall(@NotNull String appKey, @NotNull String gaid, String eTag) {
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        Intrinsics.checkParameterIsNotNull(gaid, "gaid");
        return buildRequest(appKey, gaid, eTag).flatMap(SyncCallExecutor.INSTANCE).flatMap(RestResponseToQTry.INSTANCE).flatMap(new ResponseHandler());
    }

    // Rethrows checked exceptions (such as MalformedURLException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op at runtime, so the original exception object is thrown
        // unchanged.
        throw (T) thrown;
    }

    // Builds the settings model, taking the ETag and max-age from the response headers.
    final class SettingsFromResponse extends Lambda implements Function1<SDKSettingsResponse, SDKSettings> {
        /**
         * The response whose headers supply the ETag and Cache-Control values.
         */
        final RestClientResponse response;

        SettingsFromResponse(RestClientResponse response) {
            super(1);
            this.response = response;
        }

        @NotNull
        public final SDKSettings invoke(@NotNull SDKSettingsResponse it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Header names are looked up in lowercase, so these values are found only if the
            // headers map uses lowercase keys.
            String eTag = (String) response.getHeaders().get("etag");
            String cacheControl = (String) response.getHeaders().get("cache-control");
            // Max-age is parsed only when Cache-Control is present; the ETag and max-age may each
            // be null.
            return SDKSettingsResponseKt.fromRawToModel(it, eTag,
                    cacheControl != null ? SyncSDKSettingsClientStandard.this.getMaxAge(cacheControl) : null);
        }
    }

    /**
     * Last step of executeCall: it forwards the response from RestResponseToQTry to
     * buildSDKSettingToSaveAction.
     */
    public final class ResponseHandler extends Lambda implements Function1<RestClientResponse, QTry<SDKSettingsResponseAction, ElnezoError>> {
        ResponseHandler() {
            super(1);
        }

        @NotNull
        public final QTry<SDKSettingsResponseAction, ElnezoError> invoke(@NotNull RestClientResponse restClientResponse) {
            Intrinsics.checkParameterIsNotNull(restClientResponse, "response");
            return SyncSDKSettingsClientStandard.this.buildSDKSettingToSaveAction(restClientResponse);
        }
    }
}
