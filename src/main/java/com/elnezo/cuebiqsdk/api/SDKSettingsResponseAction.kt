/*
 * Outcome of a settings response: either nothing to update, or new settings to save.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.models.settings.SDKSettings

sealed class SDKSettingsResponseAction {
    object NoNeedToUpdate : SDKSettingsResponseAction()
    data class NewSDKSettingsToSave(val sdkSettings: SDKSettings) : SDKSettingsResponseAction()
}
