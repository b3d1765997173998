/*
 * Pairs a start time with an end time as two Long values.
 */
package io.vallelin.tracking.movement.lite.models

data class TimeWindow(val startTime: Long, val endTime: Long)
