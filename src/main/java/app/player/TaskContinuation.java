/*
 * Bridges a Play services Task to a Kotlin coroutine continuation: on completion, the continuation
 * resumes with the task's result, resumes with a failure wrapping its exception, or is cancelled.
 */
package app.player;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;

public final class TaskContinuation implements OnCompleteListener {
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public TaskContinuation(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task task) {
        Exception exception = task.getException();
        if (exception == null) {
            // A cancelled task has no exception, so cancellation is checked only after a failure
            // has been ruled out.
            if (task.isCanceled()) {
                this.continuation.cancel(null);
                return;
            }
            this.continuation.resumeWith(task.getResult());
            return;
        }
        this.continuation.resumeWith(ResultKt.createFailure(exception));
    }
}
