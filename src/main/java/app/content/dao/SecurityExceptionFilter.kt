/*
 * Predicate that is true only for SecurityException and its subclasses.
 */
package app.content.dao

internal object SecurityExceptionFilter : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean = throwable is SecurityException
}
