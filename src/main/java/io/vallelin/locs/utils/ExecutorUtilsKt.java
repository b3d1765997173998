/*
 * Creates and drives a fixed-size thread pool: one factory builds it, one check tells whether it
 * still accepts work, and one helper submits a Kotlin lambda to it.
 */
package io.vallelin.locs.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorUtilsKt {

    public static final boolean isCurrentlyAlive(ThreadPoolExecutor threadPoolExecutor) {
        Intrinsics.checkNotNullParameter(threadPoolExecutor, "$this$isCurrentlyAlive");
        // False as soon as shutdown starts, not only after termination, so a pool still draining
        // its queue counts as not alive.
        return !threadPoolExecutor.isTerminating()
                && !threadPoolExecutor.isShutdown()
                && !threadPoolExecutor.isTerminated();
    }

    public static final ThreadPoolExecutor provideWithThreadPoolExecutor() {
        Runtime runtime = Runtime.getRuntime();
        // Core and maximum are equal, so for example 4 processors give a steady pool of 8 threads;
        // extra tasks wait in the unbounded queue rather than growing the pool.
        int coreThreads = 2 * runtime.availableProcessors();
        int maxThreads = 2 * runtime.availableProcessors();
        return new ThreadPoolExecutor(coreThreads, maxThreads, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    public static final void callExec(ThreadPoolExecutor threadPoolExecutor,
                                      final Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(threadPoolExecutor, "$this$callExec");
        Intrinsics.checkNotNullParameter(action, "action");
        // Any exception thrown by action escapes into the pool thread that runs it.
        threadPoolExecutor.execute(new Runnable() {

            @Override
            public final void run() {
                new Function0<Unit>() {
                    public final void runAction() {
                        action.invoke();
                    }

                    @Override
                    public Unit invoke() {
                        runAction();
                        return Unit.INSTANCE;
                    }
                }.invoke();
            }
        });
    }
}
