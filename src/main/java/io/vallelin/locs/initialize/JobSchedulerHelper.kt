/*
 * Collects the app's pending JobScheduler jobs and turns each into a JobInfoEntity, adding
 * WorkManager tags when a job's extras carry a work spec id. getAllPendingJobs blocks on the IO
 * dispatcher and reads the scheduler's pending jobs. toJobInfoEntities waits once for WorkManager,
 * then maps each job, looking up its WorkInfo under a 10-second limit. Lookup failures become
 * nulls or an empty list instead of exceptions. Below Lollipop the companion hands out
 * EmptyJobSchedulerHelper instead.
 */
package io.vallelin.locs.initialize

import io.vallelin.locs.common.utils.*

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.vallelin.locs.common.utils.AndroidApiUtils
import io.vallelin.locs.utils.SimpleExecutor
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.models.types.EventName
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

class JobSchedulerHelper(
    context: Context,
    private val appContext: Context = context.applicationContext
) : JobSchedulerHelperContract {

    companion object {

        const val TAG = "JobSchedulerHelper"

        @Volatile private var INSTANCE: JobSchedulerHelperContract? = null
        /**
         * Returns null when the key is absent, and also when the stored value is not a Boolean,
         * because runCatching absorbs the failed cast.
         */
        private fun getExtraIsPeriodicOrNull(info: JobInfo): Boolean? =
            runCatching {
                if (info.extras.containsKey("EXTRA_IS_PERIODIC")) {
                    info.extras.get("EXTRA_IS_PERIODIC") as Boolean
                } else null
            }.getOrNull()

        /**
         * For example, tags a and b give "a,b". No tags give null, not an empty string.
         */
        private fun getTagsOrNull(workInfo: WorkInfo): String? =
            if (workInfo.tags.isNotEmpty()) workInfo.tags.toList().joinToString(",") else null

        private fun getWorkManagerOrNull(): WorkManager? {
            // The context-free getInstance throws when WorkManager is not yet initialized. Mapping
            // that to null is what lets waitForWorkManagerOrNull poll.
            return runCatching { WorkManager.getInstance() }.getOrNull()
        }

        fun createJobSchedulerHelper(context: Context): JobSchedulerHelperContract {
            return if (AndroidApiUtils.isLollipopAndAbove()) {
                JobSchedulerHelper(context)
            } else {
                EmptyJobSchedulerHelper()
            }
        }

        /**
         * Each call builds a fresh helper under the class lock and stores it in INSTANCE. A
         * previously stored instance is not returned.
         */
        fun getInstance(context: Context): JobSchedulerHelperContract {

            var instance: JobSchedulerHelperContract

            synchronized(JobSchedulerHelper::class) {
                instance = createJobSchedulerHelper(context)
                INSTANCE = instance
            }

            return instance
        }

        /**
         * A null or malformed workSpecId makes UUID.fromString throw. Like a timeout, runCatching
         * turns it into null.
         */
        private suspend fun getWorkInfo(workManager: WorkManager?, workSpecId: String?): WorkInfo? {
            if (workManager == null) return null

            return runCatching {
                withTimeout(10_000) {

                    val future = workManager.getWorkInfoById(UUID.fromString(workSpecId))

                    // An already completed future is read directly without suspending.
                    // ExecutionException is unwrapped so its cause is what gets thrown.
                    if (future.isDone) {
                        try {
                            return@withTimeout future.get()
                        } catch (e: ExecutionException) {
                            throw e.cause ?: e
                        }
                    }

                    // The listener runs on SimpleExecutor. A cancelled future cancels the
                    // coroutine, and other failures resume it with the underlying cause.
                    suspendCancellableCoroutine { cont ->

                        future.addListener(
                            {
                               try{
                                   cont.resume(future.get())
                               } catch (e: Throwable) {
                                   val cause = e.cause ?: e
                                   if (e is CancellationException) {
                                       cont.cancel(cause)
                                   } else {
                                       cont.resumeWithException(cause)
                                   }
                               }
                            },
                            SimpleExecutor.INSTANCE
                        )
                    }
                }
            }.getOrNull()
        }

        internal suspend fun toJobInfoEntities(list: List<JobInfo>, installId: String): List<JobInfoEntity> {
            // WorkManager is resolved once for the whole list. If it is still null after 20
            // seconds, every entity gets workManagerInitialized false and null tags.
            val workManager = waitForWorkManagerOrNull(20_000)
            return list.map { toJobInfoEntity(it, workManager, installId) }
        }

        private suspend fun toJobInfoEntity(
            info: JobInfo,
            workManager: WorkManager?,
            installId: String
        ): JobInfoEntity {

            // A job without this extra gets a null id, so it gets no WorkInfo and no tags.
            val workSpecId = info.extras.getString("EXTRA_WORK_SPEC_ID", null)

            val workInfo = getWorkInfo(workManager, workSpecId)

            val isPeriodic = getExtraIsPeriodicOrNull(info)

            return JobInfoEntity(
                service = info.service.flattenToString(),
                jobId = info.id,
                workSpecId = workSpecId,
                intervalMillis = info.intervalMillis,
                source = TAG,
                eventName = EventName.JOB_INFO_COLLECTED.name,
                workTags = workInfo?.let { getTagsOrNull(it) },
                uniqueId = installId,
                workExtraIsPeriodic = isPeriodic,
                workManagerInitialized = workManager != null
            )
        }

        // Polls until WorkManager is available or the timeout expires.
        private suspend fun waitForWorkManagerOrNull(timeoutMs: Long): WorkManager? {
            // Returns null if the limit expires. With a 100 ms delay, 20,000 ms allows about 200
            // attempts.
            return withTimeoutOrNull(timeoutMs) {

                var workManager = getWorkManagerOrNull()

                // An immediate success skips the polling loop.
                if (workManager != null) return@withTimeoutOrNull workManager

                while (isActive && workManager == null) {
                    workManager = getWorkManagerOrNull()
                    delay(100)
                }

                workManager
            }
        }
    }

    override fun getAllPendingJobs(): List<JobInfoEntity> {

        // The install id is read before any scheduler work, so it is available even if the lookup
        // below fails.
        val currentInstallId = currentInstallIdAndGenerateIfNeededWithSuffix(appContext)

        return runCatching {
            // Blocks the calling thread until every job is mapped. That can take up to 20 seconds
            // for WorkManager plus up to 10 seconds per job. Any exception, or a missing
            // scheduler, yields an empty list.
            runBlocking(Dispatchers.IO) {
                provideJobScheduler()?.run {
                    toJobInfoEntities(allPendingJobs, currentInstallId)
                } ?:
                listOf()
            }
        }.getOrNull() ?: listOf()
    }

    fun provideJobScheduler(): JobScheduler? {

        // The safe cast gives null if the service is missing or of another type, and
        // getAllPendingJobs then returns an empty list.
        return appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
    }
}
