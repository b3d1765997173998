package com.elnezo.cuebiqsdk.models.consent

/**
 * The advertising id, when the device has one, with whether the user limited ad tracking.
 */
sealed class GAID {

    /**
     * status is Disabled when the user limited ad tracking. canCollect requires Enabled.
     */
    data class Available(val gaid: String, val status: Status) : GAID()

    /**
     * An object, so every Unavailable is the same instance and compares equal.
     */
    object Unavailable : GAID()

    enum class Status {
        Enabled,
        Disabled;

        companion object {
            /** Limited ad tracking means the id may not be used: Disabled. */
            fun getGaidStatus(isLimitAdTrackingEnabled: Boolean): Status =
                if (isLimitAdTrackingEnabled) Disabled else Enabled
        }
    }

    companion object {
        /** A missing id is an unavailable one. */
        fun available(gaid: String?, status: Status): GAID = if (gaid != null) Available(gaid, status) else Unavailable
        fun unavailable(): GAID = Unavailable
    }
}
