/*
 * Each call returns what StringKeys.byName gives for the failed_unlock_attempt key.
 */
package app.keys2

import app.util.StringKeys

class FailedUnlockAttemptKey : () -> String {
    override fun invoke(): String = StringKeys.byName(KEY)

    companion object {
        private val KEY = "failed_unlock_attempt"
    }
}
