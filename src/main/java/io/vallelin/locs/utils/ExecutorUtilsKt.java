package io.vallelin.locs.utils;

import i.t;
import i.z.c.a;
import i.z.d.m;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorUtilsKt {

    public static final boolean isCurrentlyAlive(ThreadPoolExecutor threadPoolExecutor) {
        m.b(threadPoolExecutor, "$this$isCurrentlyAlive");
        // False as soon as shutdown begins, not only after termination.
        return !threadPoolExecutor.isTerminating()
                && !threadPoolExecutor.isShutdown()
                && !threadPoolExecutor.isTerminated();
    }

    public static final ThreadPoolExecutor provideWithThreadPoolExecutor() {
        Runtime runtime = Runtime.getRuntime();
        // Core and max are both twice the processor count, e.g. 8 threads on 4 cores; with the
        // unbounded queue no more threads are ever added.
        int coreThreads = 2 * runtime.availableProcessors();
        Runtime runtime2;
        runtime2 = Runtime.getRuntime();
        int maxThreads = 2 * runtime2.availableProcessors();
        LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
        // The 5-second keep-alive only affects threads above core size, and there are none, so
        // idle threads stay alive.
        return new ThreadPoolExecutor(coreThreads, maxThreads, 5, TimeUnit.SECONDS, linkedBlockingQueue);
    }

    public static final void callExec(ThreadPoolExecutor threadPoolExecutor,
                                      final a<t> action) {
        m.b(threadPoolExecutor, "$this$callExec");
        m.b(action, "action");
        threadPoolExecutor.execute(new Runnable() {

            @Override
            public final void run() {
                // Wraps the action so it runs on a pool thread; its result is discarded.
                new a<t>() {
                    public final void runAction() {
                        action.invoke();
                    }

                    @Override
                    public t invoke() {
                        runAction();
                        return t.a;
                    }
                }.invoke();
            }
        });
    }
}
