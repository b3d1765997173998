/*
 * Internal core behind the ElnezoSDK facade; each method hands its work to one use case, and
 * collection also triggers a flush. Its use cases are injected through the constructor. The
 * companion builds one standard instance lazily but hands it out only after Global reports
 * initialization, otherwise callers get null and an error is logged.
 */
package com.elnezo.cuebiqsdk

import com.elnezo.cuebiqsdk.models.collection.Category
import com.elnezo.cuebiqsdk.usecase.collection.CollectionUseCase
import com.elnezo.cuebiqsdk.usecase.enablingcollection.EnablingCollectionUseCase
import com.elnezo.cuebiqsdk.usecase.flush.FlushUseCase
import com.elnezo.cuebiqsdk.usecase.init.InitializationUseCase
import com.elnezo.cuebiqsdk.usecase.regulation.RegulationConsentEvent
import com.elnezo.cuebiqsdk.usecase.regulation.RegulationConsentUpdateUseCase

internal class SDKCore(
    private val initializationUseCase: InitializationUseCase,
    private val collectionUseCase: CollectionUseCase,
    private val flushUseCase: FlushUseCase,
    private val regulationConsentUseCase: RegulationConsentUpdateUseCase,
    private val enablingCollectionUseCase: EnablingCollectionUseCase
) {

    fun enableDataCollection(enabled: Boolean) {
        enablingCollectionUseCase.saveCollectionStatus(enabled)
    }

    /**
     * Categories are collected in list order, and a failed collect is only logged, so later
     * categories still run. The flush starts once afterwards, even when every collect failed or
     * the list is empty.
     */
    fun executeCollectionAndFlush(categories: List<Category>) {

        current.internalLogger().info("location received: $categories")
        currentContextual.betaTestModeLogger().logInfo("location received: $categories")

        for(category in categories){
            collectionUseCase.collect(category)
                .onFailure { currentContextual.betaTestModeLogger().logRelevantError("Collection failed", it) }
        }

        flushUseCase.start()
    }

    fun initialization() {
        initializationUseCase.executeInitialization()
    }

    fun userUpdateConsent(
        granted: Boolean,
        consentFlow: ElnezoSDK.RegulationConsentFlow,
        consentText: String
    ){

        regulationConsentUseCase.updateRegulationConsent(
            RegulationConsentEvent(
                granted,
                consentFlow,
                consentText
            )
        )

    }

    companion object {
        /**
         * Null while Global is not initialized, with an error logged on each such read. ElnezoSDK
         * callers use ?.let, so their calls then do nothing.
         */
        val standardIfInitialized
            get() = when {
                !Global.isInitialized() -> {
                    current.internalLogger().error("Tried to get standard SDKCore, but uninitialized", null)
                    null
                }
                else -> standard
            }

        /**
         * Created on the first read that passes the check above, then reused. Kotlin's default
         * lazy is synchronized, so concurrent first reads still build only one instance.
         */
        private val standard: SDKCore by lazy {
            SDKCore(
                InitializationUseCase.standard,
                CollectionUseCase.standard,
                FlushUseCase.standard,
                RegulationConsentUpdateUseCase.standard,
                EnablingCollectionUseCase.standard
            )
        }

    }


}
