/*
 * Turns car-mode broadcasts into stored events. convertOrNull maps an incoming Intent to an
 * Element holding a SimpleEventEntity named after the detected car mode. saveEvent then persists
 * that entity. It first notifies the optional listener, then inserts the row, then notifies
 * ListenerManager. Each step sits in its own runCatching, so a failure in one step does not stop
 * the steps after it.
 */
package io.vallelin.tracking.events.trackers.uimode

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.contracts.EventTrackerContract
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.events.trackers.base.BaseEventsBroadcastReceiverChannelElementListener
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.coroutines.base.ChannelElement
import io.vallelin.utils.core.coroutines.base.Element
import io.vallelin.utils.logging.getXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel

/**
 * Provides car mode events by subscribing to system broadcasts
 * which provide information regarding car mode.
 */
class UiModeChannelReceiverTracker(

    context: Context,

    broadcastReceiverScope: CoroutineScope = GlobalScope,

    intentFilter: IntentFilter = IntentFilter().apply {
        /**
         * The default filter matches only entering and exiting car mode; a caller can pass a
         * different filter to change which broadcasts are handled.
         */
        addAction(UiModeManager.ACTION_ENTER_CAR_MODE)
        addAction(UiModeManager.ACTION_EXIT_CAR_MODE)
    },

    override val channel: Channel<ChannelElement<*>> = Channel(Channel.BUFFERED),

    override val trackingDatabase: TrackingDatabase = TrackingDatabase.getInstance(context),

    /**
     * Optional listener which is notified of each [SimpleEventEntity] before
     * it is saved to disk.
     */
    override val dbEntityListener: DbEntityListener?

) : BaseEventsBroadcastReceiverChannelElementListener<SimpleEventEntity>(
    context,
    broadcastReceiverScope
), EventTrackerContract<SimpleEventEntity> {

    // Exposes the constructor argument as the override, so a filter passed in replaces the default
    // car-mode actions.
    override val intentFilter: IntentFilter = intentFilter

    override val trackerType: TrackerType = TrackerType.UI_MODE_RECEIVER_TRACKER

    override fun convertOrNull(intent: Intent?): Element<SimpleEventEntity>? {
        getXLog().d("convertOrNull = $intent")

        // A null intent yields no element at all rather than an empty entity.
        if (intent == null) return null

        val carModeOrNull = UiModeHelper.INSTANCE.getCarModeOrNull(intent)

        // Intents the helper cannot map to a car mode give null, so they produce no event.
        return if (carModeOrNull != null) {

            // The car mode's name becomes the event name, and saveEvent later parses it back with
            // EventName.valueOf, so the two sets of names must match.
            val eventName = carModeOrNull.name
            val sourceOfEvent = provideSourceOfEvent()

            val entity = SimpleEventEntity(eventName = eventName, source = sourceOfEvent)
            Element(entity)

        } else null
    }

    override suspend fun saveEvent(entity: SimpleEventEntity) {
        getXLog().d("saveEvent = $entity")
        // The listener sees the entity before insertion and before interceptEvent runs; its
        // exceptions are swallowed without being logged.
        runCatching {
            dbEntityListener?.onDbEntity(entity)
        }

        // The stored row is whatever interceptEvent returns, which may differ from what the
        // listener saw; insert failures are only logged, so saveEvent does not throw here.
        val result = runCatching {
            trackingDatabase.simpleEventDao()
                    .insertOrReplace(interceptEvent(entity))
        }.onFailure {
            getXLog().d(it)
        }

        if (result.isSuccess) {
            getXLog().d("Success inserted $entity")
        }

        // This runs whether or not the insert succeeded; a name outside EventName makes valueOf
        // throw IllegalArgumentException, which is logged.
        runCatching {
            ListenerManager.notifyAllEventName(EventName.valueOf(entity.eventName))
        }.onFailure {
            getXLog().d("Failed to notify via listener manager: $it")
        }
    }
}
