/*
 * Wraps the EventService singleton as an IEntity: creating the entity makes sure the service is
 * set up with settings from MainConfigUtil, and get then returns that shared instance.
 */
package io.vallelin.locs.finder.events

import android.content.Context
import com.elritec.wheresmyandroid.R
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.tracking.events.EventService
import io.vallelin.tracking.events.EventServiceSettings

internal class EventServiceEntity(context: Context) : IEntity {

    override fun get(): EventService = EventService.get() as EventService

    init {
        ensureEventServiceInitialization(context)
    }

    companion object {
        /**
         * Synchronized on the companion, so two threads cannot both see the service as
         * uninitialized and both call initialize; a later caller reinitializes it with the new
         * settings instead.
         */
        @Synchronized
        fun ensureEventServiceInitialization(
            context: Context,
            eventServiceSettings: EventServiceSettings = MainConfigUtil.createEventServiceSettings(context),
            isConsentDebug: Boolean = context.resources.getBoolean(R.bool.xm_consent_debug)
        ) {
            if (EventService.isInitialized()) {
                EventService.get().reinitialize(eventServiceSettings)
            } else {
                EventService.initialize(context, eventServiceSettings)
            }
        }
    }
}
