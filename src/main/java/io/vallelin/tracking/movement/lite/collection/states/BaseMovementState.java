package io.vallelin.tracking.movement.lite.collection.states;

import io.vallelin.utils.core.fsm.StateContract;

import kotlinx.coroutines.i0;
import kotlinx.coroutines.j0;
import kotlinx.coroutines.y0;

/**
 * Base for movement FSM states, and each instance gets its own IO scope.
 */
public abstract class BaseMovementState implements StateContract {
    private final i0 ioScopeBrief;

    protected final i0 getIoScopeBrief() {
        return this.ioScopeBrief;
    }

    /**
     * The scope is created per state instance, and a new state object is built on every
     * transition.
     */
    public BaseMovementState() {
        // scope on the IO dispatcher
        i0 scope = j0.a(y0.b());
        this.ioScopeBrief = scope;
    }
}
