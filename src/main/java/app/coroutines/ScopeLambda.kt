/*
 * Throws CancellationException when the receiver scope's job is no longer active.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun CoroutineScope.scopeLambda() = ensureActive()
