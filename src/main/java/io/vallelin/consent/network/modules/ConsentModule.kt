package io.vallelin.consent.network.modules

import io.vallelin.consent.network.api.RetrofitConsentApi
import io.vallelin.networkmodule.network.modules.createApi

/**
 * Builds the consent Retrofit API from [sharedModule]: the x-data-enc and x-api-key headers,
 * gzip of request bodies, the configured timeouts and the base url.
 */
class ConsentModule(val sharedModule: SharedModule) {

    /**
     * Built on first use and then reused, so the shared settings, headers and Gson must be ready
     * by the first access.
     */
    val api: RetrofitConsentApi by lazy {
        createApi(RetrofitConsentApi::class.java, sharedModule.baseModuleSettingsImpl,
                sharedModule.encodedMapHeader, sharedModule.gson)
    }
}
