/*
 * Function object returning the given thread's uncaught-exception handler, possibly null.
 */
package app.coroutines

object UncaughtHandlerGetter : (Thread) -> Thread.UncaughtExceptionHandler? {
    override fun invoke(thread: Thread) = thread.uncaughtExceptionHandler
}
