/*
 * Sends each uncaught throwable to the Rollbar notifier, then passes the same thread and throwable
 * to the handler given at construction, if that handler is not null.
 */
package app.crash;

import com.rollbar.notifier.Rollbar;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private final Rollbar reporter;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(Rollbar reporter, Thread.UncaughtExceptionHandler defaultHandler) {
        this.reporter = reporter;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // The final true argument flags the logged error as uncaught.
        reporter.log(e, null, null, null, true);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }

}
