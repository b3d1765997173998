/*
 * Fixed-size thread pool with one lazily created shared instance, plus a way to drop every queued
 * task that has not started.
 */
package io.vallelin.locs.initialize;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ValleLinWorkManagerExecutor extends ThreadPoolExecutor {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Built on first access through getValleLinWorkManagerExecutor; later calls return the same
     * pool.
     */
    private static final Lazy valleLinWorkManagerExecutorDelegate = LazyKt.lazy(ValleLinWorkManagerExecutorFactory.INSTANCE);

    public ValleLinWorkManagerExecutor(int poolSize) {
        // Core and maximum sizes match and the queue is unbounded, so the pool never grows past
        // poolSize and the zero keep-alive has no effect.
        super(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
    }

    public ValleLinWorkManagerExecutor() {
        this(0, 1, (DefaultConstructorMarker) null);
    }

    // When the default bit is set, the pool size is one less than the processor count, kept between 2 and 4.
    public ValleLinWorkManagerExecutor(int poolSize, int defaultsMask, DefaultConstructorMarker marker) {
        // With 8 processors, min(7, 4) gives 4. With 2 processors, min(1, 4) gives 1, which is
        // raised to 2.
        this((defaultsMask & 1) != 0 ? Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)) : poolSize);
    }

    /**
     * Running tasks are untouched. remove drops each waiting task, and purge then clears cancelled
     * futures. The queue's weakly consistent iterator tolerates the removals.
     */
    public final synchronized void removeAndPurge() {
        Iterable<Runnable> queue = getQueue();
        Intrinsics.checkExpressionValueIsNotNull(queue, "queue");
        for (Runnable runnable : queue) {
            remove(runnable);
        }
        purge();
    }

    /* The shared executor, for Kotlin callers. */
    public static ValleLinWorkManagerExecutor getValleLinWorkManagerExecutor() {
        return Companion.getValleLinWorkManagerExecutor();
    }

    public static final class Companion {
        private Companion() {
        }

        public final ValleLinWorkManagerExecutor getValleLinWorkManagerExecutor() {
            return (ValleLinWorkManagerExecutor) ValleLinWorkManagerExecutor.valleLinWorkManagerExecutorDelegate.getValue();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
