package io.vallelin.utils.core.fsm

/** A state of a finite-state machine: entered, told of each event while current, exited. */
interface StateContract {
    fun onEnter(owner: FsmOwnerContract)
    /**
     * Any object may arrive; the state decides which events it reacts to.
     */
    fun onEvent(owner: FsmOwnerContract, event: Any)
    fun onExit(owner: FsmOwnerContract)
}
