/*
 * Declares a flow of all values, a flow since a millisecond timestamp, and a suspend fetch of the
 * latest value.
 */
package app.location4;

import kotlin.coroutines.Continuation;

public interface PermissionFlowSource {
    kotlinx.coroutines.flow.Flow observeAll();

    kotlinx.coroutines.flow.Flow observeSince(long timestampMillis);

    Object fetchLatest(Continuation continuation);
}
