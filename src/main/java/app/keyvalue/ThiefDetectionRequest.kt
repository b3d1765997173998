package app.keyvalue

import app.http.CacheKeyProvider
import app.location.CachedLocation
import app.player.SyncRequest
import app.scope.CallScope

data class ThiefDetectionRequest(val key: CachedLocation, val value: CallScope) : SyncRequest(), CacheKeyProvider {
    // Keeps the base class's text instead of the generated data class one
    override fun toString(): String = super.toString()

    companion object {
        // Zero sets no bits, so OR-ing it into any flag set leaves that set unchanged.
        const val NO_FLAGS = 0x0
    }
}
