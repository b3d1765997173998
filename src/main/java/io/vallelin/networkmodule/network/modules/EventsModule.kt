package io.vallelin.networkmodule.network.modules

import io.vallelin.networkmodule.network.networking.event.EventsApi

/** The metrics endpoint (sdk-metrics) under the SDK's base url, with the encoded-data headers. */
class EventsModule(val sharedModule: SharedModule) {

    val api: EventsApi by lazy {
        sharedModule.createApi(EventsApi::class.java, sharedModule.baseModuleSettingsImpl)
    }
}
