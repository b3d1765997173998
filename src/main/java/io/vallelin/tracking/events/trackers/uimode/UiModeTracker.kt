/*
 * Reports car mode through an interval-based base tracker. provideEntityOrNull yields a
 * UI_MODE_TYPE_CAR entity only while the device is in car mode. saveEvent stores that entity
 * through the base class, then notifies the optional listener and ListenerManager, each step
 * guarded on its own.
 */
package io.vallelin.tracking.events.trackers.uimode

import android.content.Context
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.events.trackers.base.BaseEventEntityIntervalTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.logging.getXLog

class UiModeTracker(

    context: Context,

    trackingDatabase: TrackingDatabase,

    interval: Long,

    /**
     * Optional listener which is notified of each [SimpleEventEntity] after
     * saving it has been attempted.
     */
    override val dbEntityListener: DbEntityListener?

) : BaseEventEntityIntervalTracker(
    interval,
    trackingDatabase
) {

    private val appContext: Context

    init {
        // Keeps the application context rather than the given one, so the tracker does not hold a
        // short-lived context such as an Activity.
        appContext = context.applicationContext
    }

    override val trackerType: TrackerType = TrackerType.UI_MODE_TRACKER

    override suspend fun provideEntityOrNull(): SimpleEventEntity? {
        // Outside car mode no entity is produced; the event's source is the tracker type name,
        // UI_MODE_TRACKER.
        return if (UiModeHelper.INSTANCE.isInCarMode(appContext)) {
            SimpleEventEntity(eventName = EventName.UI_MODE_TYPE_CAR.name, source = trackerType.name)
        } else null
    }

    override suspend fun saveEvent(entity: SimpleEventEntity) {

        // Failures of the base save are logged, not rethrown, so the listener and ListenerManager
        // steps below still run.
        runCatching {
            super.saveEvent(entity)
        }.onFailure {
            getXLog().d(it)
        }.onSuccess {
            getXLog().d("Success")
        }

        runCatching {
            // Here the listener runs after the save attempt, whether that attempt succeeded or
            // failed.
            dbEntityListener?.onDbEntity(entity)
        }.onFailure {
            getXLog().d(it)
        }

        runCatching {
            // For entities from provideEntityOrNull the name is UI_MODE_TYPE_CAR, so valueOf
            // succeeds; an unknown name throws, and that failure is logged.
            ListenerManager.notifyAllEventName(EventName.valueOf(entity.eventName))
        }.onFailure {
            getXLog().d(it)
        }
    }

}
