/*
 * Common base for movement FSM states. Each instance builds its own coroutine scope in the
 * constructor, and subclasses reach it through getIoScopeBrief to launch background work.
 */
package io.vallelin.tracking.movement.lite.collection.states;

import io.vallelin.utils.core.fsm.StateContract;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class BaseMovementState implements StateContract {
    private final CoroutineScope ioScopeBrief;

    protected final CoroutineScope getIoScopeBrief() {
        return this.ioScopeBrief;
    }

    public BaseMovementState() {
        // scope on the IO dispatcher
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        this.ioScopeBrief = scope;
    }
}
