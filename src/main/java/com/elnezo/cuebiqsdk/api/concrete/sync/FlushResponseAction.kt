/*
 * Lists the actions a flush response can lead to: clear the sent buffer, set a backoff, or save a
 * coverage.
 */
package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.Coverage

sealed class FlushResponseAction {
    data class ClearSentBuffer(val infoList: InfoList) : FlushResponseAction()
    object SetBackoff : FlushResponseAction()
    data class SaveCoverage(val coverage: Coverage) : FlushResponseAction()

    companion object {
        /**
         * The factories return the sealed base type; SetBackoff has no factory and is used as the
         * object itself.
         */
        fun clearSentBuffer(
                buffer: InfoList
        ): FlushResponseAction = ClearSentBuffer(buffer)

        fun saveCoverage(
                coverage: Coverage
        ): FlushResponseAction {
            return SaveCoverage(
                    coverage = coverage
            )
        }

    }
}
