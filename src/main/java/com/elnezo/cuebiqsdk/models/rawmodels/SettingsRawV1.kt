/*
 * Converts between the stored raw settings record and the Settings model, handing the app and SDK
 * halves to their own raw types.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.Conversion

data class SettingsRawV1 (
    val appSettingsRawV1: AppSettingsRawV1,
    val sdkSettingsRawV1: SDKSettingsRawV1
) {
    fun toModel(): Settings = Settings(
        appSettings = appSettingsRawV1.toModel(),
        sdkSettings = sdkSettingsRawV1.toModel()
    )

    companion object {
        // Pairs both directions as one Conversion value from the storage package.
        val conversion = Conversion(SettingsRawV1::toModel, ::fromModel)

        fun fromModel(settings: Settings): SettingsRawV1 =
            SettingsRawV1(
                appSettingsRawV1 = AppSettingsRawV1.fromModel(settings.appSettings),
                sdkSettingsRawV1 = SDKSettingsRawV1.fromModel(settings.sdkSettings)
            )
    }
}
