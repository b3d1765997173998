package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.usecase.regulation.RegulationConsentServerUpdate

internal data class UpdateServerInit(
        private val regulationConsentUpdate: RegulationConsentServerUpdate,
        private val locationStatusUpdate: LocationStatusServerUpdate,
        private val gaidServerUpdate: GAIDServerUpdate
) {

    companion object {

        val standard: UpdateServerInit by lazy {
            UpdateServerInit(
                    RegulationConsentServerUpdate.standard,
                    LocationStatusServerUpdate.standard,
                    GAIDServerUpdate.standard
            )
        }

    }

    /**
     * This method update the server regarding the regulationStatus, the gaid and
     * the current locationStatus wrt what is saved in the sdkStatusAccessor
     */
    fun updateIfNeeded() {
        // The three updates start in this order but each runs asynchronously with default no-op
        // callbacks. Results are not awaited or combined, and one failure does not stop the
        // others.
        regulationConsentUpdate.updateServerIfNeeded()

        gaidServerUpdate.updateServerIfNeeded()

        locationStatusUpdate.updateServerIfNeeded()
    }


}
