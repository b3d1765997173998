package com.elnezo.cuebiqsdk.usecase.init

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.models.settings.AppSettings
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify
import com.elnezo.cuebiqsdk.usecase.flush.FlushUseCase
import com.elnezo.cuebiqsdk.usecase.init.coverage.CoverageOperator
import com.elnezo.cuebiqsdk.usecase.init.gaid.RetrieveAndUpdateGAID
import com.elnezo.cuebiqsdk.usecase.init.sdksettings.SettingsSDKOperator
import com.elnezo.cuebiqsdk.usecase.init.syncwithserver.UpdateServerInit

/**
 * Start of the SDK: takes the app key from the manifest, the advertising id from the device,
 * pulls settings and coverage when due, tells the server what changed, then attaches or detaches
 * the location receiver and resumes a pending flush.
 */
internal class InitializationUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val retrieveAndUpdateGAID: RetrieveAndUpdateGAID,
    private val settingsSDKOperator: SettingsSDKOperator,
    private val coverageOperator: CoverageOperator,
    private val updateServerInit: UpdateServerInit,
    private val attachDetachReceiverOperator: AttachDetachReceiverOperator,
    private val flushUseCase: FlushUseCase
) {

    fun executeInitialization() {
        currentContextual.betaTestModeLogger().logInfo("Start InitializationUseCase")

        val appKey = currentContextual.appKey()
        if (appKey.isNullOrEmpty()) {
            current.publisherLogger().error("Missing meta-data com.elnezo.sdk.AppKey in the manifest, the SDK stays off", null)
            return
        }
        sdkStatusAccessor.modify { it.copy(settings = it.settings.copy(appSettings = AppSettings(appKey))) }

        retrieveAndUpdateGAID.retrieveAndUpdate()
            .onFailure { current.internalLogger().info("GAID not updated: ${it.message}") }
        settingsSDKOperator.checkIfUpdateSettings()
            .onFailure { current.internalLogger().info("settings not pulled: ${it.message}") }
        coverageOperator.updateCoverageIfPossible(appKey)
            .onFailure { current.internalLogger().info("coverage not updated: ${it.message}") }
        updateServerInit.updateIfNeeded()
        attachDetachReceiverOperator.startOrStopCollection()
        flushUseCase.start()
    }

    companion object {
        val standard: InitializationUseCase by lazy {
            InitializationUseCase(
                SDKStatusAccessor.standard,
                RetrieveAndUpdateGAID.standard,
                SettingsSDKOperator.standard,
                CoverageOperator.standard,
                UpdateServerInit.standard,
                AttachDetachReceiverOperator.standard,
                FlushUseCase.standard
            )
        }
    }
}
