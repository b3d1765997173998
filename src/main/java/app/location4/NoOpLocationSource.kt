package app.location4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

// Source that never emits and always reports false.
class NoOpLocationSource : PermissionFlowSource {

    override fun observeAll(): Flow<Boolean?> = emptyFlow()

    /**
     * The duration is ignored; this returns the same flow as observe.
     */
    override fun observeSince(
        duration: Long
    ): Flow<Boolean?> = emptyFlow()

    override suspend fun fetchLatest(): Boolean? = false
}
