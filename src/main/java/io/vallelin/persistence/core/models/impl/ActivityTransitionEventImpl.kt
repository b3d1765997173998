/*
 * Holds one activity transition event as an immutable value: an activity type, a transition type
 * and its elapsed-realtime timestamp in nanoseconds.
 */
package io.vallelin.persistence.core.models.impl

import io.vallelin.persistence.core.models.contracts.ActivityTransitionEventContract

internal data class ActivityTransitionEventImpl(

    override val activityType: Int,
    override val transitionType: Int,

    override val elapsedRealtimeNanos: Long

) : ActivityTransitionEventContract, BaseImpl
