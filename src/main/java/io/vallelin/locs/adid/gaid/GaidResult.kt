package io.vallelin.locs.adid.gaid

/**
 * A sealed class representing the result of a Google Ad ID request.
 *
 * This class is used to encapsulate the outcome of attempting to retrieve a
 * Google Ad ID, with two possible states:
 *
 * - [AdInfo]: The request was successful, and the result contains the ad ID
 *   and its limit ad tracking status.
 *
 * - [Failure]: The request failed, and the result contains a [Throwable]
 *   representing the error.
 *
 */
sealed class GaidResult {

    /**
     * Represents a successful retrieval of ad info.
     *
     * @property id The Google Ad ID, or `null` if unavailable.
     * @property isLimitAdTrackingEnabled Whether limit ad tracking is enabled.
     */
    data class AdInfo(val id: String?, val isLimitAdTrackingEnabled: Boolean) : GaidResult()

    /**
     * Represents a failure during the retrieval of ad info.
     *
     * @property throwable The error that caused the failure.
     */
    data class Failure(val throwable: Throwable) : GaidResult()
}
