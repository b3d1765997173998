/*
 * Timeout callback that does nothing with the exception it receives.
 */
package app.player

import kotlinx.coroutines.TimeoutCancellationException

object IgnoreError : Function1<TimeoutCancellationException, Unit> {
	override fun invoke(it: TimeoutCancellationException) {
	}
}
