package io.vallelin.utils.core.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps the
     * digits ASCII.
     */
    @JvmStatic
    fun formatYearMonthDay(timeMillis: Long): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(timeMillis))

    @JvmStatic
    fun formatDayMonthYear(timeMillis: Long): String = SimpleDateFormat("ddMMyyyy", Locale.US).format(Date(timeMillis))
}
