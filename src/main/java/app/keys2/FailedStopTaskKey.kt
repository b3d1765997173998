/*
 * Each call returns StringKeys.byName for the failed_to_stop_task key.
 */
package app.keys2

import app.util.StringKeys

class FailedStopTaskKey : () -> String {
    override fun invoke(): String = StringKeys.byName(KEY)

    companion object {
        private val KEY = "failed_to_stop_task"
    }
}
