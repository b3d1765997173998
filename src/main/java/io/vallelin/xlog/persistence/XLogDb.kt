package io.vallelin.xlog.persistence

import android.content.Context
import io.vallelin.xlog.data.ExceptionDao

/**
 * The exception-log store of the process: XLogger's repository keeps its logs here and the
 * database cleaning removes the old ones.
 */
class XLogDb private constructor() {

    private val exceptionDao = ExceptionDao()

    fun exceptionLogDao(): ExceptionDao = exceptionDao

    companion object {

        @Volatile
        private var db: XLogDb? = null

        @JvmStatic
        @Synchronized
        fun instance(context: Context): XLogDb = db ?: XLogDb().also { db = it }
    }
}
