package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.current
import java.util.Date

/**
 * Whether the device's country is covered by the service. Open tells whether the privacy
 * regulation applies there; Closed tells when to ask again.
 */
sealed class Coverage {

    data class Open(val privacyApplicability: PrivacyApplicability) : Coverage()

    data class Closed(val requestNextAt: Date) : Coverage()

    companion object {
        /**
         * Date(0) is already past, so shouldRequest is true at once. A requestNextAt equal to now
         * also counts, since after() is false for equal times.
         */
        fun closedWithRequestNextAtInThePast(): Coverage = Closed(Date(0))
    }
}

/** Whether a privacy regulation (and so an explicit consent) applies to the user. */
enum class PrivacyApplicability {
    Applicable,
    NotApplicable
}

/** Only a closed coverage whose next request time has come is asked again. */
fun Coverage.shouldRequest(): Boolean = when (this) {
    is Coverage.Open -> false
    is Coverage.Closed -> !requestNextAt.after(current.date())
}
