package io.vallelin.location.base;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Receives availability changes as well as location results, both as suspend calls.
 */
public interface XLocationCallback extends XLocationResultCallback {
    Object onLocationAvailability(XLocationAvailability xLocationAvailability, Continuation<? super Unit> continuation);

    @Override
    Object onLocationResult(XLocationResult xLocationResult, Continuation<? super Unit> continuation);
}
