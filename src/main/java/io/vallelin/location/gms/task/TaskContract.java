/*
 * Lets a location updater obtain Play services tasks for requesting and removing updates, and wait
 * on them with a timeout. Implementers supply the two tasks and the timeout. DefaultImpls holds
 * the shared bodies of the two await methods. awaitTaskResultUnit runs awaitTaskResult and
 * replaces its value with Unit, so callers that only need completion can ignore the task result.
 */
package io.vallelin.location.gms.task;

import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import io.vallelin.utils.core.time.Duration;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public interface TaskContract<TASK_RESULT> {
    Object awaitTaskResult(Task<TASK_RESULT> task, Duration duration, Continuation<? super TASK_RESULT> continuation) throws ExecutionException, TimeoutException;

    Object awaitTaskResultUnit(Task<TASK_RESULT> task, Duration duration, Continuation<? super Unit> continuation);

    Duration getTaskTimeout();

    Object provideRemovalTask(Continuation<? super Task<TASK_RESULT>> continuation);

    Object provideRequestTask(Continuation<? super Task<TASK_RESULT>> continuation);

    public static final class DefaultImpls {
        /**
         * Passes the task and the timeout to TasksHelperKt.await. The throws clause names
         * ExecutionException and TimeoutException as the failures this wait can raise.
         */
        public static <TASK_RESULT> Object awaitTaskResult(TaskContract<TASK_RESULT> taskContract, Task<TASK_RESULT> task, Duration duration, Continuation<? super TASK_RESULT> continuation) throws ExecutionException, TimeoutException {
            return TasksHelperKt.await(task, duration, continuation);
        }

        public static <TASK_RESULT> Object awaitTaskResultUnit(TaskContract<TASK_RESULT> taskContract, Task<TASK_RESULT> task, Duration duration, Continuation<? super Unit> continuation) {
            try {
                // Calls through the interface rather than the static helper, so an implementer
                // that overrides awaitTaskResult changes this path too.
                Object awaitTaskResult = taskContract.awaitTaskResult(task, duration, (Continuation<? super TASK_RESULT>) continuation);
                // When the wait suspends, the suspension marker must be returned unchanged so the
                // coroutine can resume later; only a finished result is replaced by Unit.
                if (awaitTaskResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return awaitTaskResult;
                }
                return Unit.INSTANCE;
            } catch (Throwable th) {
                // Any failure, including a checked ExecutionException or TimeoutException, reaches
                // the caller unchanged even though this method declares no checked exceptions.
                throw sneakyThrow(th);
            }
        }

        // Rethrows checked exceptions without declaring them, as Kotlin does.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
