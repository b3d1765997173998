/*
 * Either signals that no settings update is needed, or carries new SDK settings to save.
 */
package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.models.settings.SDKSettings

sealed class SDKSettingsResponseAction {
    object NoNeedToUpdate : SDKSettingsResponseAction()
    data class NewSDKSettingsToSave(
            val sdkSettings: SDKSettings
    ) : SDKSettingsResponseAction()
}
