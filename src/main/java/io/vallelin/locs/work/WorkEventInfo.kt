package io.vallelin.locs.work

import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.constraint.ConstraintWorkerEvent

/**
 * Which recurring jobs run under which constraint, and how often, from [workSettings].
 */
class WorkEventInfo(val workSettings: WorkSettings) {

    /** Jobs that need no unmetered network, with their intervals. */
    val unconstrainedDurations: Map<WorkEvent, Long> = with(workSettings) {
        mapOf(WorkEvent.CONFIG_REFRESH to configRefreshEventMillis,
                WorkEvent.SCHED_LOC_REQ to schedLocReqEventMillis,
                WorkEvent.SEND_EVENTS to updateAndSendAggregationsMillis,
                WorkEvent.CLEAN_DATABASES to cleanDatabasesIntervalMillis)
    }

    fun durationsFor(event: ConstraintWorkerEvent): Map<WorkEvent, Long> = when (event) {
        ConstraintWorkerEvent.UNCONSTRAINED -> unconstrainedDurations
        ConstraintWorkerEvent.UNMETERED -> unconstrainedDurations
    }

    /** The shortest interval among the jobs of [event]: no constraint run is useful more often. */
    fun provideShortestDuration(event: ConstraintWorkerEvent): Long = durationsFor(event).values.minOrNull() ?: 0L
}
