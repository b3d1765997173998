/*
 * Runs a caller-supplied action with bounded retries, with a predicate deciding which errors may
 * be retried. retryOrThrow holds the loop and rethrows the final error. retryOrElse and
 * retryOrNull call it, catch whatever escapes into a kotlin Result failure and log it at verbose
 * level. retryOrElse then hands that failure to a fallback function, and retryOrNull returns null
 * instead.
 */
package io.vallelin.locs.errors;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.vallelin.utils.logging.XLogKt;

import java.util.concurrent.CancellationException;

public final class RetryKt {
    public static final <T> T retryOrElse(long retries, Function0<? extends T> action, Function1<? super Throwable, Boolean> predicate, Function1<? super Throwable, ? extends T> onRetriesFailed) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(predicate, "predicate");
        Intrinsics.checkParameterIsNotNull(onRetriesFailed, "onRetriesFailed");
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // Any Throwable is caught here, including the CancellationException that retryOrThrow
            // rethrows, so cancellation also ends up in onRetriesFailed.
            result = retryOrThrow(retries, action, predicate);
        } catch (Throwable throwable) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(throwable);
        }
        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            XLogKt.getXLog().v(failure);
        }
        Throwable lastFailure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        // On success the Result holds the value itself, so this cast yields the action's own
        // return value.
        return lastFailure != null ? onRetriesFailed.invoke(lastFailure) : (T) result;
    }

    public static final <T> T retryOrNull(long retries, Function0<? extends T> action, Function1<? super Throwable, Boolean> predicate) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(predicate, "predicate");
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            result = retryOrThrow(retries, action, predicate);
        } catch (Throwable throwable) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(throwable);
        }
        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            XLogKt.getXLog().v(failure);
        }
        // A null return cannot be told apart from an action that succeeded with null.
        if (result instanceof Result.Failure) {
            return null;
        }
        return (T) result;
    }

    /**
     * Runs the action, retrying up to the given number of times while the predicate accepts the error.
     * Cancellation is always rethrown.
     */
    public static final <T> T retryOrThrow(long retries, Function0<? extends T> action, Function1<? super Throwable, Boolean> predicate) throws Throwable {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(predicate, "predicate");
        boolean shouldRetry = true;
        // Counts retries already taken, not calls, so the action runs at most retries plus one
        // times.
        long attempts = 0;
        while (true) {
            try {
                return action.invoke();
            } catch (Throwable throwable) {
                if (throwable instanceof CancellationException) {
                    throw throwable;
                }
                // Example with retries 2: failures at attempts 0 and 1 are retried, and the third
                // failure sees attempts 2 and is rethrown. A zero or negative count, or an error
                // the predicate rejects, rethrows the first failure.
                if (!predicate.invoke(throwable).booleanValue() || attempts >= retries) {
                    shouldRetry = false;
                }
                if (shouldRetry) {
                    attempts++;
                } else {
                    throw throwable;
                }
            }
        }
    }
}
