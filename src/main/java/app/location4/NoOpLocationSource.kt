package app.location4

import kotlinx.coroutines.flow.f_2
import kotlinx.coroutines.flow.h_2

// Source that never emits and always reports false.
class NoOpLocationSource : PermissionFlowSource {

    override fun observe(): f_2<Boolean?> = h_2.j()

    /**
     * The duration is ignored; this returns the same flow as observe.
     */
    override fun observePeriodically(
        duration: Long
    ): f_2<Boolean?> = h_2.j()

    override suspend fun currentState(): Boolean? = false
}
