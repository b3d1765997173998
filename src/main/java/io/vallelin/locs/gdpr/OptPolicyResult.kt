/*
 * Holds an optional policy and failure, and converts both unchanged into a ConsentResult carrying
 * the same two values.
 */
package io.vallelin.locs.gdpr

import io.vallelin.networkmodule.data.Policy

/**
 * GDPR request results wrapper class.
 */
internal data class OptPolicyResult(
        val policy: Policy? = null,
        val throwable: Throwable?= null
) {

    internal fun asConsentResult(): ConsentResult {
        return ConsentResult(policy, throwable)
    }

}
