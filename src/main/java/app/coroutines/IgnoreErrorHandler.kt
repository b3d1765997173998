/*
 * Function object that accepts any Throwable and does nothing with it.
 */
package app.coroutines

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
