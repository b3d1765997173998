/*
 * Bundles the constraint worker events, a work event, an optional enforcer, a duration in
 * milliseconds and a callback into one data-class value.
 */
package io.vallelin.locs.work.workers

import io.vallelin.locs.work.WorkEventEnforcer
import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.workers.constraint.ConstraintWorkerEvent

data class WorkEventHolder(
    val constraintWorkerEvents: List<ConstraintWorkerEvent>,
    val workEvent: WorkEvent,
    val workEventEnforcer: WorkEventEnforcer? = null,
    val durationMillis: Long,
    val action: () -> Unit
)
