package io.vallelin.networkmodule.network.modules

import io.vallelin.networkmodule.network.networking.ipv4.Ipv4Api

/** The IPv4 check at the settings' ipv4Url, without the encoded-data headers. */
class Ipv4Module(val sharedModule: SharedModule) {

    val api: Ipv4Api by lazy {
        val settings = sharedModule.ipv4BaseModuleSettingsImpl
        // Retrofit takes a base url that ends in a slash.
        sharedModule.createApi(Ipv4Api::class.java, settings.copy(retrofitBaseUrl = settings.retrofitBaseUrl.trimEnd('/') + "/"))
    }
}
