/*
 * Builds an optional second API that points at a legacy base URL, alongside the module set up by
 * BaseValleLinModule. The main constructor hands the shared settings to the superclass. It then
 * takes a Retrofit builder and an OkHttp client from the base class, sets the legacy base URL and
 * creates the API from them. The mask constructor fills in defaults from the shared module's
 * NetworkSettings before it delegates. When no legacy API is built, getLegacyApi returns null, so
 * callers must handle that case.
 */
package io.vallelin.networkmodule.modules.base;

import android.content.Context;

import com.google.gson.Gson;

import h.a0.d.g_2;
import h.a0.d.j;

import io.vallelin.networkmodule.NetworkSettings;
import io.vallelin.networkmodule.data.OkHttpTimeouts;
import io.vallelin.networkmodule.modules.SharedModule;

import java.util.Map;

import retrofit2.Retrofit;

public abstract class BaseLegacyValleLinModule<API> extends BaseValleLinModule<API> {

    /**
     * Null unless both conditions in the constructor hold; it is assigned once and never changes
     * after that.
     */
    private final API legacyApi;

    public BaseLegacyValleLinModule(Context context, SharedModule sharedModule,
                                 NetworkSettings networkSettings, boolean isSslPinningEnabled,
                                 Map<String, String> additionalHeaders,
                                 OkHttpTimeouts okHttpTimeouts,
                                 Gson gson) {
        // networkSettings is not passed to the superclass; it is only used below to decide whether
        // to build the legacy API and where it points.
        super(context, sharedModule, additionalHeaders,
                isSslPinningEnabled, okHttpTimeouts, gson);

        j.b(context, "context");
        j.b(sharedModule, "sharedModule");
        j.b(networkSettings, "networkSettings");
        j.b(additionalHeaders, "additionalHeaders");
        j.b(okHttpTimeouts, "okHttpTimeouts");

        // Stays null when the check below fails, so the final field is assigned on every path.
        API api = null;

        // A legacy API is only built when the fallback is enabled and the base URL is not already the legacy one
        if (!networkSettings.baseUrlDomainIsLegacy(context) &&
            networkSettings.getLegacyFallbackEnabled()) {

            Retrofit.Builder retrofitBuilder = getRetrofitBuilder();

            // The builder comes from getRetrofitBuilder, and only its base URL is set here.
            retrofitBuilder.baseUrl(
                networkSettings.provideRetrofitLegacyBaseUrl(context));

            api = createApi(retrofitBuilder, getOkHttpClient());
        }

        legacyApi = api;
    }

    // Bits set in mask mark arguments that are replaced by their defaults
    public BaseLegacyValleLinModule(Context context, SharedModule sharedModule,
                                 NetworkSettings networkSettings, boolean isSslPinningEnabled,
                                 Map<String, String> additionalHeaders,
                                 OkHttpTimeouts okHttpTimeouts,
                                 Gson gson, int mask, g_2 defaultConstructorMarker) {
        // Example: mask 36 (4|32) takes NetworkSettings from sharedModule and also derives the
        // timeouts from those settings, so both passed values are ignored. Mask 72 (8|64) forces
        // pinning on and passes a null Gson to the superclass. Bits 1, 2 and 16 are not checked,
        // so context, sharedModule and additionalHeaders are always used as passed.
        this(context, sharedModule,
                (mask & 4) != 0 ? sharedModule.getNetworkSettings() : networkSettings,
                (mask & 8) != 0 ? true : isSslPinningEnabled,
                additionalHeaders,
                (mask & 32) != 0
                        ? ((mask & 4) != 0 ? sharedModule.getNetworkSettings() : networkSettings).networkModuleTimeouts()
                        : okHttpTimeouts,
                (mask & 64) != 0 ? null : gson);
    }

    /**
     * Returns null when the constructor skipped building the legacy API.
     */
    public final API getLegacyApi() {
        return legacyApi;
    }
}
