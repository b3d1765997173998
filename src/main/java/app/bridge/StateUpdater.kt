/*
 * Recomputes the owner's state while holding its mutex and writes it only when it differs from the
 * stored value.
 */
package app.bridge

suspend fun updateState(owner: ConfigBase) {
    val mutex = owner.mutex
    mutex.lock(null)
    try {
        val currentState = owner.currentState()
        if (owner.state.value != currentState) {
            owner.state.value = currentState
        }
    } finally {
        mutex.unlock(null)
    }
}
