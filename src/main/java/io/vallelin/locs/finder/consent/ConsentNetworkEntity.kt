/*
 * Exposes the process-wide ConsentNetworkService singleton as an IEntity. Constructing one
 * initializes the service, or reinitializes it with the given settings if it already exists, and
 * get returns the singleton.
 */
package io.vallelin.locs.finder.consent

import android.content.Context
import io.vallelin.consent.network.ConsentNetworkService
import io.vallelin.consent.network.ConsentNetworkSettings
import com.elritec.wheresmyandroid.R
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.MainConfigUtil

class ConsentNetworkEntity(context: Context,
                           consentNetworkSettings: ConsentNetworkSettings) : IEntity {

    companion object {

        /**
         * Synchronized on the companion, so two callers cannot both see isInitialized as false and
         * both call initialize; debug defaults to the xm_consent_debug boolean resource.
         */
        @Synchronized fun ensureConsentServiceInitialization(context: Context,
                                                             networkSettings: ConsentNetworkSettings = MainConfigUtil.createConsentNetworkSettings(context),
                                                             debug: Boolean = context.resources.getBoolean(R.bool.xm_consent_debug)) {

            if (ConsentNetworkService.isInitialized()) {
                ConsentNetworkService.get().reinitialize(networkSettings, 
                                                         debug)

            } else {
                ConsentNetworkService.initialize(networkSettings, debug)
            }
        }
    }


    init {
        ensureConsentServiceInitialization(context, consentNetworkSettings)
    }


    /**
     * Returns the shared singleton, so every ConsentNetworkEntity yields the same service.
     */
    override fun get(): ConsentNetworkService {
        return ConsentNetworkService.get()
    }
}
