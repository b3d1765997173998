/*
 * Completion callback that takes a Job and ignores it entirely.
 */
package app.coroutines

import kotlinx.coroutines.Job

object JobCompletionHandler : (Job) -> Unit {
    override fun invoke(value: Job) {
    }
}
