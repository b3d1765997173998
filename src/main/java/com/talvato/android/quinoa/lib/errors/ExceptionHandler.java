package com.talvato.android.quinoa.lib.errors;

import android.os.Process;

import com.talvato.android.quinoa.lib.Tracer;

/**
 * Captures uncaught exceptions and records them through the tracer
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "ExceptionHandler";

	private final Thread.UncaughtExceptionHandler defaultHandler;
	private final Tracer tracer;

	public ExceptionHandler(Tracer tracer, Thread.UncaughtExceptionHandler handler) {
		this.tracer = tracer;
		defaultHandler = handler;
	}

	/**
	 * Reports the uncaught exception to the trace, then passes it to the default handler
	 * or ends the process if there is none
	 *
	 * @param thread    the thread the exception happened on
	 * @param exception the exception that occured
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		try {
			tracer.traceFatal(exception);

			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, exception);
			} else {
				// With no previous handler, the process is killed with exit code 1 so it does not
				// stay alive after an uncaught exception.
				killProcess();
				exit();
			}
		} catch (Throwable ex) {
			tracer.traceFatal(ex);
		}
	}

	void exit() {
		System.exit(1);
	}

	void killProcess() {
		Process.killProcess(Process.myPid());
	}
}
