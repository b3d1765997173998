package io.vallelin.utils.core.fsm

/** What owns a finite-state machine; its states reach the machine through the owner. */
interface FsmOwnerContract {
    /**
     * State callbacks get only the owner, so they reach the machine through this.
     */
    val fsm: Fsm
}
