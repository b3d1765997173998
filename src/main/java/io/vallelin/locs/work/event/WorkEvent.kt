package io.vallelin.locs.work.event

/** The recurring jobs run by the constraint work, one for each interval in WorkSettings. */
enum class WorkEvent {
    SEND_DATA, CONFIG_REFRESH, INIT_SDKS, WR_SEND, COLLECT_TECH, SCHED_LOC_REQ, COLLECT_CAPTURES, FETCH_UMM,
    SEND_CAPT, SEND_XLOGS, SEND_EVENTS, CLEAN_DATABASES, COLLECT_UNKNOWN_WITHOUT_THREE_CAPTURES
}
