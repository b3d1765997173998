package io.vallelin.xlog.data

/**
 * One stored error: where it came from, how often it was seen, and when last.
 */
data class ExceptionLog(
        val name: String,
        val message: String?,
        val stackTrace: String,
        val uncaught: Boolean,
        val sent: Boolean,
        val priority: Int,
        val count: Int = 1,
        val time: Long = System.currentTimeMillis()
)
