/*
 * Holds the values read from the old preferences for one migration run; each nullable field is
 * null when nothing usable was found.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel.OldCoverage

internal data class MigrationModel(
    val payloadToBeFlushed: String?,
    val payloadToMigrate: InfoList?,
    val collectionEnabled: Boolean?,
    val gdprConsent: OldGdprConsentStatus,
    val coverageStatus: OldCoverage
) {
    enum class OldGdprConsentStatus {
        NeverAnswered,
        Granted,
        Denied
    }

    /**
     * Declared in the body, so it is not part of equals, hashCode, copy or toString.
     */
    val migrationVersion = 1
}
