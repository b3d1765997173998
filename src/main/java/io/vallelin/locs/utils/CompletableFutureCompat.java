/*
 * Provides a Future that other code completes by hand, with a value, an error or cancellation. A
 * one-slot queue records the first outcome, and a FutureTask turns it into standard Future
 * behaviour: complete and completeExceptionally run the task, whose callable reads the stored
 * outcome, while cancel cancels the task directly. Because the slot holds a single entry, only the
 * first of these calls takes effect and later ones return false. The getSafely variants wait for
 * the outcome but log and swallow any failure.
 */
package io.vallelin.locs.utils;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.utils.core.time.IDuration;
import io.vallelin.utils.logging.XLogKt;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class CompletableFutureCompat<V> implements Future<V> {
    /**
     * Capacity 1 makes offer the race point: the first outcome is stored, and every later offer
     * fails and leaves the state as it is. peek, not take, is used everywhere so the outcome stays
     * readable.
     */
    private final LinkedBlockingQueue<Result<V>> completion;
    private final FutureTask<V> result;

    public CompletableFutureCompat() {
        completion = new LinkedBlockingQueue<Result<V>>(1);
        // The callable only runs after an outcome was offered, so peek finds it. An Error outcome
        // throws from here, which FutureTask hands to get callers wrapped in ExecutionException.
        result = new FutureTask<>(new Callable<V>() {
            @Override
            public V call() {
                Result<V> peek = (Result<V>) completion.peek();
                if (peek == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                return peek.getValue();
            }
        });
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancellation goes through the same slot, so cancel after complete returns false and the
        // task keeps its value.
        boolean offer = completion.offer(Result.Cancel.INSTANCE);
        if (offer) {
            result.cancel(mayInterruptIfRunning);
        }
        return offer;
    }

    public final boolean complete(V value) {
        boolean offer = completion.offer(new Result.Ok(value));
        if (offer) {
            // Running the task on the completing thread releases any threads blocked in get.
            result.run();
        }
        return offer;
    }

    public final boolean completeExceptionally(Throwable ex) {
        Intrinsics.checkNotNullParameter(ex, "ex");
        boolean offer = completion.offer(new Result.Error(ex));
        if (offer) {
            result.run();
        }
        return offer;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return result.get();
    }

    /**
     * Blocks until done, then logs at info level any interruption, cancellation or error instead
     * of throwing; the value is discarded.
     */
    public final void getSafely() {
        try {
            get();
        } catch (Throwable t) {
            XLogKt.getXLog().i(t);
        }
    }

    @Override
    public boolean isCancelled() {
        return Intrinsics.areEqual((Result<V>) completion.peek(), Result.Cancel.INSTANCE);
    }

    @Override
    public boolean isDone() {
        // True after any outcome, including cancel.
        return !completion.isEmpty();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        Intrinsics.checkNotNullParameter(unit, "unit");
        return result.get(timeout, unit);
    }

    public final void getSafely(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        try {
            get(timeout, unit);
        } catch (Throwable t) {
            XLogKt.getXLog().i(t);
        }
    }

    public final void getSafely(IDuration duration) {
        Intrinsics.checkNotNullParameter(duration, "duration");
        try {
            get(duration.getDuration(), duration.getTimeUnit());
        } catch (Throwable t) {
            XLogKt.getXLog().i(t);
        }
    }

    private static abstract class Result<V> {
        private Result() {
        }

        public abstract V getValue();

        public static final class Ok<V> extends Result<V> {
            private final V value;

            public Ok(V value) {
                super();
                this.value = value;
            }

            public V getValue() {
                return value;
            }
        }

        public static final class Cancel extends Result {
            public static final Cancel INSTANCE = new Cancel();

            private Cancel() {
                super();
            }

            @Override
            public Void getValue() {
                throw new CancellationException();
            }
        }

        public static final class Error extends Result {
            private final Throwable e;

            public Error(Throwable e) {
                super();
                Intrinsics.checkNotNullParameter(e, "e");
                this.e = e;
            }

            public final Throwable getE() {
                return e;
            }

            @Override
            public Void getValue() {
                throw sneakyThrow(e);
            }

            // rethrows the stored throwable unchanged, checked or not
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
