/*
 * Wraps the MovementService singleton as an IEntity; the init block configures the service from
 * MainConfigUtil settings before any get call can return it.
 */
package io.vallelin.locs.finder.movement

import android.content.Context
import com.elritec.wheresmyandroid.R
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.tracking.movement.lite.MovementService
import io.vallelin.tracking.movement.lite.MovementServiceSettings

internal class MovementServiceEntity constructor(context: Context) : IEntity {

    override fun get(): MovementService = MovementService.get()

    init {
        ensureMovementServiceInitialization(context)
    }

    companion object {
        /**
         * Synchronized, so the isInitialized check and the initialize or reinitialize call after
         * it run as one step; a service that is already running has its settings replaced rather
         * than being initialized twice.
         */
        @Synchronized
        fun ensureMovementServiceInitialization(
            context: Context,
            movementServiceSettings: MovementServiceSettings =
                    MainConfigUtil.createMovementServiceSettings(context),
            networkDebug: Boolean = context.resources.getBoolean(R.bool.xm_consent_debug)
        ) {
            if (MovementService.isInitialized()) {
                MovementService.get().reinitialize(movementServiceSettings)
            } else {
                MovementService.initialize(context, movementServiceSettings)
            }
        }
    }
}
