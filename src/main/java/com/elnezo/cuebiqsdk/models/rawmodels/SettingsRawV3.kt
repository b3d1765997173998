package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.settings.CollectionReceiverParams
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.Conversion
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.SDKSettingsRawV1

data class CollectionReceiverParamsRawV1(val minTimeMillis: Long, val minDistanceMeters: Float) {
    fun toModel() = CollectionReceiverParams(minTimeMillis, minDistanceMeters)

    companion object {
        fun fromModel(p: CollectionReceiverParams) = CollectionReceiverParamsRawV1(p.minTimeMillis, p.minDistanceMeters)
    }
}

/** V2 stores app and SDK settings without the receiver parameters (read as the defaults). */
data class SettingsRawV2(val appSettings: AppSettingsRawV1, val sdkSettings: SDKSettingsRawV1) {
    companion object {
        val conversion = Conversion<SettingsRawV2, Settings>(
            forward = { Settings(it.appSettings.toModel(), it.sdkSettings.toModel()) },
            backward = { SettingsRawV2(AppSettingsRawV1.fromModel(it.appSettings), SDKSettingsRawV1.fromModel(it.sdkSettings)) }
        )
    }
}

/** V3 adds the parameters the location receiver is attached with. */
data class SettingsRawV3(
    val appSettings: AppSettingsRawV1,
    val sdkSettings: SDKSettingsRawV1,
    val collectionReceiverParams: CollectionReceiverParamsRawV1
) {
    companion object {
        val conversion = Conversion<SettingsRawV3, Settings>(
            forward = {
                Settings(
                    it.appSettings.toModel(),
                    it.sdkSettings.toModel().copy(collectionReceiverParams = it.collectionReceiverParams.toModel())
                )
            },
            backward = {
                SettingsRawV3(
                    AppSettingsRawV1.fromModel(it.appSettings),
                    SDKSettingsRawV1.fromModel(it.sdkSettings),
                    CollectionReceiverParamsRawV1.fromModel(it.sdkSettings.collectionReceiverParams)
                )
            }
        )
    }
}
