package com.elnezo.cuebiqsdk.models

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Consent
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings

/**
 * Everything the SDK keeps, read and written at once through SDKStatusAccessor.
 */
data class SDKStatus(
    val consent: Consent,
    val settings: Settings,
    val infoList: InfoList,
    val flushState: FlushState,
    val receiverStatus: CollectionReceiverStatus
)

/** Whether the location receiver has to be (re)attached once collection is allowed. */
data class CollectionReceiverStatus(val shouldAttachIfAllowed: Boolean) {
    companion object {
        /**
         * By default the receiver is attached on the first check that allows collection.
         */
        val default = CollectionReceiverStatus(shouldAttachIfAllowed = true)
    }
}

/**
 * Collection needs the publisher's switch on, the regulation's allowance (covered country and
 * consent) and an advertising id the user has not limited.
 */
fun SDKStatus.canCollect(): Boolean {
    // The id is read into a local so the smart cast to Available also covers the status check.
    val gaid = consent.gaid
    return consent.collectionStatus == CollectionStatus.Enabled &&
            consent.isAllowedByRegulation &&
            gaid is GAID.Available && gaid.status == GAID.Status.Enabled
}

/**
 * Only class names of the regulation status and the id are printed, so no consent text, date or id
 * value reaches the string.
 */
fun SDKStatus.showConsentStatus(): String =
    "cannot collect: collection=${consent.collectionStatus}, coverage=${consent.coverage}, " +
            "regulation=${consent.regulationConsent.status.javaClass.simpleName}, gaid=${consent.gaid.javaClass.simpleName}"
