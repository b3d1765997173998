package app.coroutines

import kotlinx.coroutines.N_2
import kotlinx.coroutines.O_2

/**
 * awaitResult calls this only when its result holds a failure.
 */
suspend fun N_2.scopeLambda() = O_2.e(this)
