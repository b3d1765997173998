package app.coroutines

import kotlinx.coroutines.z0_2

object JobCompletionHandler : (z0_2) -> Unit {
    /**
     * Discards the value; it exists only to satisfy the expected function type.
     */
    override fun invoke(value: z0_2) {
    }
}
