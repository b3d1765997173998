/*
 * Fetches the SDK settings for a device and app key with a GET, sending the stored etag as
 * If-None-Match when one exists. The response passes through toQTry. A 200 body is then parsed
 * into settings that carry the response's etag and cache max-age, while any other surviving code
 * means no update.
 */
package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.RestApiCallTimeouts
import com.elnezo.cuebiqsdk.api.generic.toQTry
import com.elnezo.cuebiqsdk.api.rawserver.response.SDKSettingsResponse
import com.elnezo.cuebiqsdk.api.rawserver.response.fromRawToModel
import com.elnezo.cuebiqsdk.api.generic.RestClientResponse
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.nullableCatching
import java.net.URL
import okhttp3.Request

/**
 * @suppress
 * @Description This is the standard implementation of the [SyncSDKSettingsClient]
 */
internal class SyncSDKSettingsClientStandard: SyncSDKSettingsClient {
    private fun buildRequest(
        appKey: String,
        gaid: String,
        etag: String?
    ): QTry<Request, ElnezoError> {
        val mutableHeader = (current.defaultHeaders() + HttpHeader.ElnezoAuth(appKey))
            .toMutableSet()
            .also {
                // Without an etag, no conditional header is added and the request is
                // unconditional.
                etag
                    ?.let { nonNullEtag -> it.add(HttpHeader.IfNoneMatch(nonNullEtag)) }
            }

        return RequestConfiguration(
            action = HttpAction.Get(),
            headers = mutableHeader,
            url = URL(current.apiBaseUrl(), "devices/$gaid/platform/ANDROID/appKey/$appKey/settings")
        ).buildRequest()
    }

    override fun executeCall(
        appKey: String,
        gaid: String,
        etag: String?
    ): QTry<SDKSettingsResponseAction, ElnezoError> = buildRequest(
        appKey = appKey,
        gaid = gaid,
        etag = etag
    ).flatMap { request ->
        current.syncRestClient().executeSyncCall(request = request, timeouts = RestApiCallTimeouts.forSettings)
            .mapError { ElnezoError.client(it.errorMessage) }
    }
        .flatMap { response -> response.toQTry() }
        .flatMap { response -> buildSDKSettingToSaveAction(response) }

    private fun buildSDKSettingToSaveAction(response: RestClientResponse): QTry<SDKSettingsResponseAction, ElnezoError> {
        // Only an exact 200 is read as new settings. Any other status that toQTry let through
        // yields NoNeedToUpdate without reading the body.
        if (response.code != 200) {
            return QTry.success(SDKSettingsResponseAction.NoNeedToUpdate)
        }
        // A 200 with a null body is a failure, not NoNeedToUpdate.
        return (response.body
            ?.let { QTry.success(it) }
            ?: QTry.failure(ElnezoError.client("missing body response")))
            .flatMap { responseBody ->
                current.jsonParser().fromJsonToObject(responseBody, SDKSettingsResponse::class.java)
            }
            .map { sdkSettingsResponse ->
                val etag = response.headers["etag"]
                val validFor = response.headers["cache-control"]?.getMaxAge()

                // Both etag and maxAge may be null here when the headers are absent or unparsable.
                sdkSettingsResponse.fromRawToModel(etag = etag, maxAge = validFor)
            }
            .map { sdkSettings ->
                SDKSettingsResponseAction.NewSDKSettingsToSave(sdkSettings)
            }
    }

    /**
     * Example: "private, no-cache, max-age=600" splits into three parts, and index 2 is "
     * max-age=600", which gives 600 after "=". Fewer than three directives yields null. The third
     * directive is read whatever its name, and a non-numeric value goes through nullableCatching.
     */
    private fun String.getMaxAge(): Long? = this
        .split(",")
        .getOrNull(2)
        ?.split("=")
        ?.getOrNull(1)
        ?.let { value -> nullableCatching { value.toLong() } }
}
