/*
 * Public entry point for host apps. The initialize overloads check the context and funnel into one
 * internal initializer, while the consent and data-collection setters forward to the shared
 * SDKCore. Every forwarding call runs inside current.executeOperation and looks up
 * SDKCore.standardIfInitialized at that moment, so a call made before Global is initialized does
 * nothing beyond the error that lookup logs. Initialization builds the contextual objects from the
 * application context first, then runs the core initialization. Several deprecated members have
 * empty bodies, so calling them has no effect.
 */
package com.elnezo.cuebiqsdk

import android.content.Context
import android.location.Location

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/**
 * ElnezoSDK is the main class.
 * Provides static methods to start the SDK and to set Regulation consent
 *
 */
public object ElnezoSDK {

    @Deprecated(message = "this initialization has been disabled and will be removed soon")
    @JvmStatic
    public fun initialize(context: Context?): Boolean {

        // A null context is logged and reported as false. Otherwise the smart-cast non-null
        // context makes the call below resolve to the internal initialize(Context) overload rather
        // than back to this one. True only means a context was present; it says nothing about
        // whether the initialization succeeds.
        if (context == null) {
            current.publisherLogger().info("Context must not be null, abort initialization.")
            return false
        }

        initialize(context)
        return true
    }

    @Deprecated("this initialization has been disabled and will be removed soon")
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    public fun initialize(context: Context?, appKey: String): Boolean {

        // Same check as the single-argument overload; appKey is ignored.
        if (context == null) {
            current.publisherLogger().info("Context must not be null, abort initialization.")
            return false
        }

        initialize(context)
        return true
    }

    /**
     * Initialize the Elnezo SDK
     *
     */
    @JvmStatic
    internal fun initialize(context: Context) {

        current.publisherLogger().info("Starting ElnezoSDK...")

        // Builds both contextual singletons from the application context, not the passed one, and
        // times the step. Only a run over 3000 ms is logged, as a warning and to the beta-test
        // logger together with the app's background state.
        val contextualCreation: () -> Unit = {

            val start = System.currentTimeMillis()
            Contextual.setStandard(context.applicationContext)
            ContextualInjected.setStandard(context.applicationContext)
            val stop = System.currentTimeMillis()
            val total = stop - start

            if(total>3000){
                current.internalLogger().warn("SDK Started in: $total ms")
                currentContextual.betaTestModeLogger().logInfo("SDK Started in: $total ms; app is in background: ${currentContextual.isAppInBackground()}")
            }

        }

        // A null SDKCore becomes a currentInitialization failure, and a present one runs its
        // initialization. Any failure goes to the publisher, internal and beta-test loggers.
        val initialization: () -> Unit = {

            (SDKCore.standardIfInitialized?.let {
                QTry.success(it)
            } ?: QTry.failure(ElnezoError.currentInitialization()))
                .map { it.initialization() }  // the actual initialization
                .onFailure {
                    current.publisherLogger().error("Contextual creation failed", it)
                    current.internalLogger().error("Contextual creation failed", it)
                    currentContextual.betaTestModeLogger().logRelevantError("Contextual creation failed", it)
                }

        }

        // Contextual creation runs before initialization within the same operation, so the core
        // initialization starts only after both contextual objects have been set.
        current.executeOperation {
            contextualCreation()
            initialization()
        }

    }

    @Deprecated(
        "context no more used, this signature will be removed soon",
        replaceWith = ReplaceWith(expression = "enableDataCollection(enable)", imports = arrayOf("com.elnezo.cuebiqsdk.ElnezoSDK.enableDataCollection"))
    )
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    public fun setDataCollectionEnabled(context: Context, enable: Boolean) {
        setDataCollectionEnabled(enable)
    }

    @JvmStatic
    public fun setDataCollectionEnabled(enable: Boolean) {

        // When SDKCore is not yet available, this does nothing apart from the logged error.
        // Otherwise the flag is saved by the core's enabling-collection use case.
        current.executeOperation {
                SDKCore.standardIfInitialized?.let {
                    it.enableDataCollection(enable)
                }
        }

    }

    @Deprecated(
        "context no more used, this signature will be removed soon",
        replaceWith = ReplaceWith(expression = "userUpdateConsent(granted, consentFlow, consentText)", imports = arrayOf("com.elnezo.cuebiqsdk.ElnezoSDK.userUpdateConsent"))
    )
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    public fun userUpdatedConsentGranting(
        context: Context,
        granted: Boolean,
        consentFlow: RegulationConsentFlow,
        consentText: String
    ) {
        userUpdatedConsentGranting(granted, consentFlow, consentText)
    }

    @JvmStatic
    public fun userUpdatedConsentGranting(
        granted: Boolean,
        consentFlow: RegulationConsentFlow,
        consentText: String
    ) {

        // Same pattern as setDataCollectionEnabled: the call reaches SDKCore only when it is
        // available.
        current.executeOperation {
            SDKCore.standardIfInitialized?.let {
                it.userUpdateConsent(granted, consentFlow, consentText)
            }
        }

    }


    @Deprecated(
        "This API has been disabled and will be removed soon"
    )
    @JvmStatic
    @Suppress(
        "UNUSED_PARAMETER"
    )
    public fun collectCustomEvents(
        context: Context,
        eventName: String,
        eventInfo1: String,
        eventInfo2: String,
        eventInfo3: String,
        eventInfo4: String,
        location: Location) {
    }

    @Deprecated(
        "This API has been disabled and will be removed soon"
    )
    @JvmStatic
    @Suppress(
        "UNUSED_PARAMETER"
    )
    public fun collectCustomEvents(
        context: Context,
        eventName: String,
        eventInfo1: String,
        eventInfo2: String,
        eventInfo3: String,
        eventInfo4: String) {

    }

    /**
     * Identifies the consent screen the user's answer came from; SDKCore passes it unchanged into
     * a RegulationConsentEvent.
     */
    public enum class RegulationConsentFlow {
        CONSENT_NOTICE,
        EXPANSION_NOTICE,
        SETTINGS
    }

    @Deprecated(
        "This API has been disabled and will be removed soon"
    )
    @JvmStatic
    @Suppress(
        "UNUSED_PARAMETER"
    )
    public fun onRequestPermissionsResult(context: Context) {

    }

    @Deprecated(
        "this API has been disabled and will be removed soon"
    )
    @JvmStatic
    public fun enableLogging() {
    }


}
