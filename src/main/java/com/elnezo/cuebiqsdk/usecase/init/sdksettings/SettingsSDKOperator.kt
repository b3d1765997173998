/*
 * Decides whether to fetch fresh SDK settings from the server, and stores what comes back.
 * checkIfUpdateSettings reads the stored SDKStatus and stops early with a typed failure when a
 * pull isn't due, the app key is empty, or the GAID is unavailable. Otherwise it calls the sync
 * client with the stored eTag. Only a NewSDKSettingsToSave response rewrites the status.
 */
package com.elnezo.cuebiqsdk.usecase.init.sdksettings

import com.elnezo.cuebiqsdk.api.concrete.sync.SDKSettingsResponseAction
import com.elnezo.cuebiqsdk.api.concrete.sync.SyncSDKSettingsClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import com.elnezo.cuebiqsdk.models.settings.isTimeToPullSDKSettings
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

internal data class SettingsSDKOperator(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncSDKSettingsClient: SyncSDKSettingsClient
) {
    fun checkIfUpdateSettings(): QTry<Unit, ElnezoError> {
        // A failed status read becomes an accessor error. The checks below then run in order, and
        // the first one that fails decides the error.
        val maybeSdkStatus = sdkStatusAccessor.get().success()
            ?: return QTry.failure(ElnezoError.accessor())

        val sdkSettings = maybeSdkStatus.settings.sdkSettings

        if (!sdkSettings.isTimeToPullSDKSettings()) {
            return QTry.failure(
                ElnezoError.noNeedToPullSettings(sdkSettings.nextSettingsAPICallAt)
            )
        }

        val appKey = maybeSdkStatus.settings.appSettings.appKey
        if (appKey.isEmpty()) {
            return QTry.failure(ElnezoError.missingAppKey())
        }

        val maybeGaid = maybeSdkStatus.consent.gaid
        if (maybeGaid !is GAID.Available) {
            return QTry.failure(ElnezoError.gaidUnavailable())
        }

        // The result of the call, after the save below, is reduced to Unit by map.
        return syncSDKSettingsClient.executeCall(
            appKey = appKey,
            gaid = maybeGaid.gaid,
            etag = sdkSettings.eTag
        ).onSuccess { sdkSettingsResponseAction ->
            if (sdkSettingsResponseAction is SDKSettingsResponseAction.NewSDKSettingsToSave) {
                // The write goes through modify, keeping the other status fields.
                // shouldAttachIfAllowed stays true once set. It becomes true when the new
                // collectionReceiverParams differ from those in the snapshot read at the start.
                // For example, false with unchanged params stays false.
                sdkStatusAccessor.modify { sdkStatus ->
                    sdkStatus.copy(
                        settings = sdkStatus.settings.copy(
                            sdkSettings = sdkSettingsResponseAction.sdkSettings
                        ),
                        receiverStatus = CollectionReceiverStatus(
                            shouldAttachIfAllowed = sdkStatus.receiverStatus.shouldAttachIfAllowed ||
                                    maybeSdkStatus.settings.sdkSettings.collectionReceiverParams !=
                                    sdkSettingsResponseAction.sdkSettings.collectionReceiverParams
                        )
                    )
                }
            }
        }.map { Unit }
    }

    companion object {
        /**
         * Built on first access from the standard accessor and client, then reused.
         */
        val standard: SettingsSDKOperator by lazy {
            SettingsSDKOperator(
                SDKStatusAccessor.standard,
                SyncSDKSettingsClient.standard
            )
        }
    }
}
