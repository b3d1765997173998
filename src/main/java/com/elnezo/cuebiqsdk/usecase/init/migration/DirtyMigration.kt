/*
 * Collects values left in old SharedPreferences files into a MigrationModel and offers a way to
 * wipe those files afterwards. Both public functions return lambdas, so nothing is read or cleared
 * until the caller invokes them. Each read is guarded, so a missing key or a value of the wrong
 * type yields null or a default instead of an exception.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration

import android.content.SharedPreferences
import android.util.Base64
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.nullableCatching
import com.elnezo.cuebiqsdk.kotlinfeat.extension.zip
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.storage.ResourceAccessor
import com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel.OldCoverage

internal object DirtyMigration {

    private const val REQUESTS_KEY = "beaudience_requests"
    private const val GDPR_HAS_COMPLIANCE = "q_gdpr_compliance_flow_already_run"
    private const val PUBLISHER_ENABLE_COLLECTION = "collection_enabled_from_publisher"
    private const val Q_IS_GDPR_COUNTRY = "q_is_gdpr_country"
    private const val BEA_COVERAGE_STATUS = "bea_coverage_status"

    private const val GDPR_NEVER_ANSWERED = -1
    private const val GDPR_DENIED = 0
    private const val GDPR_ACCEPTED = 1

    /**
     * Decodes Base64 without line wrapping and reads the bytes as UTF-8; bad input becomes a
     * failure rather than a throw.
     */
    private fun decrypt(value: String): QTry<String, ElnezoError> = QTry.catching {
        Base64.decode(value, Base64.NO_WRAP).toString(Charsets.UTF_8)
    }

    /**
     * Clearing uses apply, so the writes are committed asynchronously and the lambda returns
     * before they reach disk.
     */
    fun getClearOldSharedPref(
        sharedPref: SharedPreferences,
        obscuredSharedPreferences: SharedPreferences
    ): () -> Unit =
        {
            sharedPref.edit().clear().apply()
            obscuredSharedPreferences.edit().clear().apply()
        }

    /**
     * The payload from the obscured file wins over the one from the plain file. An empty stored
     * list becomes null. Coverage is known only when both old coverage fields could be read.
     */
    fun getMigrationModel(
        sharedPrefAccessor: ResourceAccessor<InfoList>,
        sharedPref: SharedPreferences,
        obscuredSharedPreferences: SharedPreferences
    ): () -> MigrationModel = {
        val payloadToBeFlushed: String? = retrieveOldPayload(obscuredSharedPreferences)

        val rawPayload: String? = retrieveOldPayload(sharedPref)

        val collectionEnabled: Boolean? = QTry.catching {
            // Defaults to true when the key is absent, so null here only means the read threw.
            sharedPref.getBoolean(PUBLISHER_ENABLE_COLLECTION, true)
        }.getOrNull()

        val infoList = sharedPrefAccessor.read()
            .getOrNull()?.takeUnless { it.list.isEmpty() }

        val coverageStatus = zip(
            retrieveOldCoverageStatus(
                sharedPref
            ),
            retrieveOldIsGdpr(
                sharedPref
            )
        )?.let { statusAndGdpr ->
            OldCoverage.known(statusAndGdpr.value1, statusAndGdpr.value2)
        } ?: OldCoverage.unknown()

        MigrationModel(
            payloadToBeFlushed ?: rawPayload,
            infoList,
            collectionEnabled,
            getOldGDPRConsent(sharedPref),
            coverageStatus
        )
    }

    private fun retrieveOldCoverageStatus(sharedPref: SharedPreferences): Boolean? =
        QTry.catching { sharedPref.getString(BEA_COVERAGE_STATUS, null) }
            .getOrNull()?.let { oldCoverageStatus ->
                oldCoverageStatus == "CHECKED"
            }

    private fun retrieveOldIsGdpr(sharedPref: SharedPreferences): Boolean? =
        QTry.catching {
            // With the -1 default a missing key reads as false, not null, so whether coverage is
            // known depends only on the coverage status string being present.
            sharedPref.getInt(Q_IS_GDPR_COUNTRY, -1)
        }.getOrNull()?.let { oldIsGdpr ->
            oldIsGdpr == 1
        }

    /**
     * Blank values and payloads that fail to decode both give null.
     */
    private fun retrieveOldPayload(sharedPref: SharedPreferences): String? =
        nullableCatching { sharedPref.getString(REQUESTS_KEY, null) }
            ?.takeUnless { it.isBlank() }
            ?.let { decrypt(it).getOrNull() }

    /**
     * The int form is tried first. For example, a stored boolean true makes getInt throw, the
     * guarded int read gives null, and the boolean read maps it to Granted.
     */
    private fun getOldGDPRConsent(sharedPref: SharedPreferences): MigrationModel.OldGdprConsentStatus =
        retrieveConsentStatusFromInt(sharedPref)
            ?: retrieveConsentStatusFromBool(sharedPref)
            ?: MigrationModel.OldGdprConsentStatus.NeverAnswered

    private fun retrieveConsentStatusFromInt(sharedPref: SharedPreferences): MigrationModel.OldGdprConsentStatus? =
        nullableCatching { sharedPref.getInt(GDPR_HAS_COMPLIANCE, GDPR_NEVER_ANSWERED) }
            ?.let { consentStatus: Int ->
                when (consentStatus) {
                    GDPR_DENIED -> {
                        MigrationModel.OldGdprConsentStatus.Denied
                    }
                    GDPR_ACCEPTED -> {
                        MigrationModel.OldGdprConsentStatus.Granted
                    }
                    else -> {
                        // Any other int, including the absent default, falls through to the
                        // boolean read.
                        null
                    }
                }
            }

    private fun retrieveConsentStatusFromBool(sharedPref: SharedPreferences): MigrationModel.OldGdprConsentStatus? =
        nullableCatching { sharedPref.getBoolean(GDPR_HAS_COMPLIANCE, false) }
            ?.let { consentStatus: Boolean ->
                when (consentStatus) {
                    true -> {
                        MigrationModel.OldGdprConsentStatus.Granted
                    }
                    // A stored false is not taken as Denied; it ends as NeverAnswered.
                    false -> {
                        null
                    }
                }
            }
}
