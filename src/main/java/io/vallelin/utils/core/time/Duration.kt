package io.vallelin.utils.core.time

import java.util.concurrent.TimeUnit

interface IDuration {
    val duration: Long
    val timeUnit: TimeUnit
}

/**
 * Any values are accepted: nothing rejects a negative or zero duration.
 */
data class Duration(override val duration: Long, override val timeUnit: TimeUnit) : IDuration
