package io.vallelin.location.base;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Receives a batch of locations as a suspend call.
 */
public interface XLocationResultCallback {
    Object onLocationResult(XLocationResult xLocationResult, Continuation<? super Unit> continuation);
}
