package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.settings.AppSettings

/**
 * Stored form of AppSettings, holding only the app key.
 */
data class AppSettingsRawV1(val appKey: String) {
    fun toModel(): AppSettings = AppSettings(appKey)

    companion object {
        fun fromModel(appSettings: AppSettings): AppSettingsRawV1 = AppSettingsRawV1(appSettings.appKey)
    }
}
