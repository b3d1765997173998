/*
 * Each call returns StringKeys.byName for the fetch_policy key.
 */
package app.keys2

import app.util.StringKeys

class FetchPolicyKey : () -> String {
    override fun invoke(): String = StringKeys.byName(KEY)

    companion object {
        private val KEY = "fetch_policy"
    }
}
