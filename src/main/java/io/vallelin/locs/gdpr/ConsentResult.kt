/*
 * Pairs an optional policy with an optional failure; the consent type is read through the policy
 * and is null when no policy is present.
 */
package io.vallelin.locs.gdpr

import io.vallelin.networkmodule.data.ConsentType
import io.vallelin.networkmodule.data.Policy

/**
 * GDPR request results wrapper class.
 */
internal data class ConsentResult(
        val policy: Policy? = null,
        val throwable: Throwable? = null
) {

    val gdprConsentType: ConsentType?
        get() = policy?.gdprConsentType

}
