package io.vallelin.tracking.core.events.models.contracts

interface JobInfoEventContract : EventContract {

    /**
     * Boxed types here let each value be absent as null.
     */
    var existsInWorkDb: Boolean?

    val jobId: Int

    /**
     * Only jobId, service and workSpecId are read-only here. The other work fields can be filled
     * in after the event exists.
     */
    var intervalMillis: Long?

    val service: String

    var workExtraIsPeriodic: Boolean?

    var workIsPeriodic: Boolean?

    var workManagerInitialized: Boolean?

    var workName: String?

    val workSpecId: String?

    var workStateOrdinal: Int?

    var workSystemId: Int?

    var workTags: String?

    var workerClassName: String?
}
