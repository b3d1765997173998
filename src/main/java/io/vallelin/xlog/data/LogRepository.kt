package io.vallelin.xlog.data

import android.util.Log

/**
 * Turns throwables into [ExceptionLog]s and keeps them in [exceptionDao].
 */
class LogRepository(val configSettings: ConfigSettings, val exceptionDao: ExceptionDao = ExceptionDao()) {

    /**
     * Time and count take their defaults: now, and 1.
     */
    fun mapToExceptionLog(throwable: Throwable, uncaught: Boolean, sent: Boolean, priority: Int) = ExceptionLog(
            name = throwable.javaClass.name,
            message = throwable.message,
            stackTrace = Log.getStackTraceString(throwable),
            uncaught = uncaught,
            sent = sent,
            priority = priority)

    /** True when the throwable was raised from one of the SDK's packages. */
    fun isFromCrashPackages(throwable: Throwable): Boolean =
            generateSequence(throwable) { it.cause }.flatMap { it.stackTrace.asSequence() }
                    .any { frame -> configSettings.crashPackages.any { frame.className.startsWith(it) } }
}

/**
 * The exception logs of this process; the same error seen again raises its count instead of adding a row.
 */
class ExceptionDao {

    /**
     * Held in memory only; a new process starts empty.
     */
    private val logs = mutableListOf<ExceptionLog>()

    @Synchronized
    fun insert(exceptionLog: ExceptionLog) { logs.add(exceptionLog) }

    @Synchronized
    fun incrementAndInsert(exceptionLog: ExceptionLog) {
        // The same name and stack trace mean the same error; the message is not compared.
        val index = logs.indexOfFirst { it.name == exceptionLog.name && it.stackTrace == exceptionLog.stackTrace }
        // The new log replaces the old one with the count raised: a stored count of 3 becomes an
        // entry with count 4 and the new time.
        if (index >= 0) logs[index] = exceptionLog.copy(count = logs[index].count + 1) else logs.add(exceptionLog)
    }

    /**
     * Returns how many were removed, as size before minus size after: 5 logs with 2 older gives 5
     * - 3 = 2.
     */
    @Synchronized
    fun deleteExceptionLogsOlderThan(time: Long): Int = logs.size.also { logs.removeAll { it.time < time } } - logs.size

    @Synchronized
    fun loadAll(): List<ExceptionLog> = logs.toList()
}
