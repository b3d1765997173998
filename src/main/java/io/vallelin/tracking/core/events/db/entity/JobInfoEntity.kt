/*
 * Describes one job-info event as a mutable record whose properties override those of
 * Event.JobInfoEventObj.JobInfoEvent, with Gson SerializedName keys fixing each property's JSON
 * field name. The companion object gathers the key strings that many of those annotations
 * reference, alongside the table name.
 */
package io.vallelin.tracking.core.events.db.entity

import com.google.gson.annotations.SerializedName

import io.vallelin.tracking.core.events.models.types.Event
import io.vallelin.utils.core.time.DateUtils

/**
 * Defaults are evaluated once, at construction. createdAt takes the current clock time, and
 * yearMonthDay is formatted from whatever createdAt ends up as. So passing createdAt also sets the
 * day, but reassigning createdAt later leaves yearMonthDay unchanged. Many numeric fields,
 * including jobId, total and durationMillis, default to -1, while id defaults to 0. workIsPeriodic
 * has no annotation, so Gson writes it under its Kotlin name.
 */
data class JobInfoEntity(
    @SerializedName(SERVICE)
    override var service: String = "",

    @SerializedName(JOB_ID)
    override var jobId: Int = -1,

    @SerializedName(WORK_SPEC_ID)
    override var workSpecId: String? = null,

    @SerializedName(WORK_NAME)
    override var workName: String? = null,

    @SerializedName(INTERVAL_MILLIS)
    override var intervalMillis: Long? = -1,

    @SerializedName("created_at")
    override var createdAt: Long = System.currentTimeMillis(),

    @SerializedName("total")
    override var total: Int = -1,

    @SerializedName("source")
    override var source: String = "",

    @SerializedName("event_name")
    override var eventName: String = "",

    @SerializedName("duration_millis")
    override var durationMillis: Long = -1,

    @SerializedName("year_month_day")
    override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),

    @SerializedName("id")
    override var id: Long = 0,

    @SerializedName("unique_id")
    override var uniqueId: String = "",

    @SerializedName(WORK_STATE_ORDINAL)
    override var workStateOrdinal: Int? = -1,

    @SerializedName(WORK_TAGS)
    override var workTags: String? = null,

    @SerializedName(WORKER_CLASS_NAME)
    override var workerClassName: String? = null,

    @SerializedName(WORK_SYSTEM_ID)
    override var workSystemId: Int? = null,

    @SerializedName(WORK_EXTRA_IS_PERIODIC)
    override var workExtraIsPeriodic: Boolean? = null,

    @SerializedName(EXISTS_IN_WORK_DB)
    override var existsInWorkDb: Boolean? = null,

    @SerializedName(WORK_MANAGER_INITIALIZED)
    override var workManagerInitialized: Boolean? = null,

    override var workIsPeriodic: Boolean? = null

): Event.JobInfoEventObj.JobInfoEvent() {

    // These are const vals so that the SerializedName annotations above, which need compile-time
    // constants, can use them as arguments.
    companion object {
        const val TABLE_NAME = "job_info_entity"
        const val JOB_ID = "job_id"
        const val SERVICE = "service"

        const val INTERVAL_MILLIS = "interval_millis"
        const val WORK_SPEC_ID = "work_spec_id"
        const val WORK_NAME = "work_name"
        const val WORK_TAGS = "work_tags"
        const val WORK_STATE_ORDINAL = "work_state_ordinal"

        const val WORK_IS_PERIODIC = "work_is_periodic"
        const val WORKER_CLASS_NAME = "worker_class_name"
        const val WORK_SYSTEM_ID = "work_system_id"
        const val WORK_EXTRA_IS_PERIODIC = "work_extra_is_periodic"

        const val EXISTS_IN_WORK_DB = "exists_in_work_db"

        const val WORK_MANAGER_INITIALIZED = "work_manager_initialized"
    }
}
