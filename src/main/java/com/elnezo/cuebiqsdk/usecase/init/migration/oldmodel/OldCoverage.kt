package com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel

/**
 * The coverage the 6.x SDK kept in its preferences: known when both the coverage check status and
 * the GDPR-country flag were stored, unknown otherwise.
 */
internal sealed class OldCoverage {

    /**
     * Both stored values were present.
     */
    data class Known(val isChecked: Boolean, val isGdprCountry: Boolean) : OldCoverage()

    object Unknown : OldCoverage()

    companion object {
        /**
         * The factories are typed as OldCoverage, so callers infer the sealed type rather than
         * Known or Unknown.
         */
        fun known(isChecked: Boolean, isGdprCountry: Boolean): OldCoverage = Known(isChecked, isGdprCountry)
        fun unknown(): OldCoverage = Unknown
    }
}
