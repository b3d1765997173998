/*
 * Holds an initialization status with text and the error, if any, from reading it.
 */
package io.vallelin.locs.initialize

data class GetInitializationStatus(
    val status: Status,
    val info: String,
    val errorWhenRetrievingStatus: Throwable?
) {

    enum class Status {
        INITIALIZED,
        NOT_INITIALIZED,
        UNKNOWN
    }

    /**
     * Success depends only on a null error, not on status.
     */
    val successfullyRetrievedStatus: Boolean
        get() = errorWhenRetrievingStatus == null

    val failedToRetrieveStatus: Boolean
        get() = !successfullyRetrievedStatus
}
