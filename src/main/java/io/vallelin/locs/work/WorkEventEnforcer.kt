package io.vallelin.locs.work

import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.workers.EventEnforcer
import io.vallelin.utils.core.persistence.SharedPreferences

/** Lets [workEvent] run at most once per [durationMillis]; the last run is kept in the work-event prefs. */
class WorkEventEnforcer(val workEvent: WorkEvent, sharedPreferences: SharedPreferences, durationMillis: Long)
    : EventEnforcer(workEvent.name, "work", sharedPreferences, durationMillis)
