/*
 * Sealed set of actions to take after a flush response: clear a sent buffer, save a coverage or
 * set backoff, with factories that return them typed as the base class.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.Coverage

sealed class FlushResponseAction {
    companion object {
        fun clearSentBuffer(buffer: InfoList): FlushResponseAction = ClearSentBuffer(buffer)

        fun saveCoverage(coverage: Coverage): FlushResponseAction = SaveCoverage(coverage)
    }

    data class ClearSentBuffer(val infoList: InfoList) : FlushResponseAction()

    data class SaveCoverage(val coverage: Coverage) : FlushResponseAction()

    /**
     * Carries no data, so one shared object serves every use.
     */
    object SetBackoff : FlushResponseAction()
}
