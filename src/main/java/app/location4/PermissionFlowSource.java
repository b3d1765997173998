package app.location4;

import kotlin.coroutines.Continuation;

public interface PermissionFlowSource {
    kotlinx.coroutines.flow.f_2 observeAll();

    kotlinx.coroutines.flow.f_2 observeSince(long timestampMillis);

    /**
     * Suspending call seen from Java. The result may be COROUTINE_SUSPENDED.
     */
    Object fetchLatest(Continuation continuation);
}
