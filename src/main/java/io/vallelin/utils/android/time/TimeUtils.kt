package io.vallelin.utils.android.time

/**
 * True when at least [durationMillis] have passed since [lastTimeMillis].
 */
fun isOverMaxTime(lastTimeMillis: Long, durationMillis: Long, nowMillis: Long = System.currentTimeMillis()): Boolean =
        nowMillis - lastTimeMillis >= durationMillis
