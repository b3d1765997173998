package io.vallelin.utils.core.fsm

/**
 * A finite-state machine: one current state, which gets the events; a transition exits the current
 * state, then enters the new one.
 */
class Fsm(private val owner: FsmOwnerContract) {

    @Volatile
    var currentState: StateContract? = null
        private set

    /**
     * Moving to the state that is already current exits and re-enters it.
     */
    @Synchronized
    fun transition(state: StateContract) {
        // The old state exits while it is still current; onEnter then sees the new state as
        // current.
        currentState?.onExit(owner)
        currentState = state
        state.onEnter(owner)
    }

    /** Hands the event to the current state; without a state the event is dropped. */
    fun onEvent(event: Any) {
        currentState?.onEvent(owner, event)
    }
}
