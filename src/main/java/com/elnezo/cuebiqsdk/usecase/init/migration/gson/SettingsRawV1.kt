/*
 * Combines the raw app and SDK settings records into one stored shape and maps it both ways to the
 * Settings model, handing each half to that record's own toModel or fromModel.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.rawmodels.AppSettingsRawV1
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.Conversion

data class SettingsRawV1(
    val appSettingsRawV1: AppSettingsRawV1,
    val sdkSettingsRawV1: SDKSettingsRawV1,
) {
    fun toModel(): Settings = Settings(
        appSettingsRawV1.toModel(),
        sdkSettingsRawV1.toModel()
    )

    companion object {
        // The Conversion takes the raw-to-model function first and the model-to-raw function
        // second.
        val conversion = Conversion(SettingsRawV1::toModel, ::fromModel)

        fun fromModel(settings: Settings): SettingsRawV1 = SettingsRawV1(
            AppSettingsRawV1.fromModel(settings.appSettings),
            SDKSettingsRawV1.fromModel(settings.sdkSettings)
        )
    }
}
