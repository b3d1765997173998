/*
 * Function object that returns the cache's current throttle state on each call.
 */
package app.bridge

import app.sync.throttle.ThrottleState

class StateSupplier(private val cache: ConfigBase) : () -> ThrottleState {
    override fun invoke(): ThrottleState {
        return cache.currentState()
    }
}
