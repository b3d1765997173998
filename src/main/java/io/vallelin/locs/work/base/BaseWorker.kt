package io.vallelin.locs.work.base

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.vallelin.locs.utils.IS_TEST_KEY
import io.vallelin.locs.utils.provideResultFailure
import io.vallelin.locs.utils.provideWorkTypeString
import io.vallelin.utils.logging.XLog

/**
 * The SDK's workers: the work type and the test flag come from the input data; a throw ends as failure.
 */
abstract class BaseWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    abstract fun doWorkForResult(): Result

    override fun doWork(): Result = try {
        doWorkForResult()
    } catch (throwable: Throwable) {
        XLog.e(throwable)
        provideResultFailure()
    }

    fun workTypeAsString(): String? = provideWorkTypeString(inputData)

    fun isNotTest(): Boolean = !inputData.getBoolean(IS_TEST_KEY, false)
}
