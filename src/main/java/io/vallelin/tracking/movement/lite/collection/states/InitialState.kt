package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.movement.lite.collection.MovementCollector
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.launch

/**
 *
 * This class represents the initial state ([InitialState]) of the state machine
 * of [MovementCollector]. On enter it registers the collector as an event listener
 * and then transitions to [CheckMovementState].
 *
 */
class InitialState : BaseMovementState() {

    /**
     * The transition runs inside a coroutine, so it happens after this method has returned and the
     * lock has been released; the owner must be a MovementCollector or the cast throws inside the
     * coroutine.
     */
    @Synchronized override fun onEnter(owner: FsmOwnerContract) {
        xLog.i("onEnter: " + javaClass.simpleName)
        ioScopeBrief.launch {
            ListenerManager.registerEventListener(owner as MovementCollector)
            // Registration comes first so the collector already receives events once it is in
            // CheckMovementState.
            owner.fsm.transition(CheckMovementState())
        }
    }

    override fun onEvent(owner: FsmOwnerContract, event: Any) {
        xLog.i(InitialState::class.java.simpleName + " - onEvent: " + event)
    }

    override fun onExit(owner: FsmOwnerContract) {
        xLog.i("onExit: " + InitialState::class.java.simpleName)
    }
}
