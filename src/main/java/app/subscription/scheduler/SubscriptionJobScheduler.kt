package app.subscription.scheduler

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.elritec.wheresmyandroid.service.SubscriptionService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

/**
 * Manages the Android JobScheduler integration for the subscription job.
 *
 * Handles:
 * - Creating JobInfo with the given service component
 * - Scheduling periodic jobs with random ID selection
 * - Handling RECEIVE_BOOT_COMPLETED permission fallbacks
 */
class SubscriptionJobScheduler(private val context: Context) {

    /**
     * Resolved once from the application context on first use, so it does not hold an Activity
     * context.
     */
    private val jobScheduler: JobScheduler? by lazy {
        context.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
    }

    /**
     * Retrieves or randomly generates the subscription job ID.
     *
     * Scans existing jobs for one with a subscription extra and reuses its ID.
     */
    suspend fun getSubscriptionJobId(): Int {
        val allPendingJobs = requireJobScheduler().allPendingJobs
        val existingJob = allPendingJobs
            .firstOrNull { it.extras.getString(SubscriptionService::class.java.name, null) != null }
            ?.id

        // An existing subscription job keeps its ID so rescheduling replaces it instead of adding
        // a second job.
        return existingJob ?: pickFreeJobId(allPendingJobs.map(JobInfo::getId))
    }

    /** Chooses a random unused non-negative integer for the job ID */
    suspend fun pickFreeJobId(existing: List<Int>): Int {
        val range = 0..Int.MAX_VALUE
        var result = range.random()

        // The first random draw is kept when it misses every existing ID, so the loop runs only on
        // a collision.
        if (existing.isNotEmpty() && result in existing) {
            val completable = CompletableDeferred<Int>()
            coroutineScope {
                while (isActive) {
                    val randomValue = range.random()
                    if (randomValue !in existing) {
                        completable.complete(randomValue)
                        break
                    }
                    // Yielding between draws keeps this loop cooperative, and cancellation of the
                    // caller ends it through isActive.
                    yield()
                }
            }
            result = completable.await()
        }

        return result
    }

    /** Schedules a periodic job using the given ID and interval */
    fun scheduleJob(
        jobId: Int,
        periodMillis: Long,
        serviceClass: Class<*>
    ): Boolean {
        val componentName = ComponentName(context.applicationContext, serviceClass)
        val builder = JobInfo.Builder(jobId, componentName).apply {
            setExtras(PersistableBundle().apply {
                // This extra marks the job as the subscription job; both ID lookups find it by
                // this key.
                putString(SubscriptionService::class.java.name, SubscriptionService::class.java.name)
            })
            setPersisted(true)
            setPeriodic(periodMillis)
        }

        return runCatching {
            cancelJob(jobId)
            val jobInfo = builder.build()
            // Any earlier job with this ID is cancelled first so the new periodic definition
            // replaces it rather than colliding.
            requireJobScheduler().schedule(jobInfo) == JobScheduler.RESULT_SUCCESS
        }.getOrElse { error ->
            when {
                // A persisted job is rejected without the boot permission; retry as non-persisted
                error is IllegalArgumentException &&
                    error.message?.contains(android.Manifest.permission.RECEIVE_BOOT_COMPLETED.substringAfterLast(".")) == true -> {
                    cancelJob(jobId)
                    val jobInfo = builder.setPersisted(false).build()
                    requireJobScheduler().schedule(jobInfo) == JobScheduler.RESULT_SUCCESS
                }

                else -> throw error
            }
        }
    }

    /**
     * Throws NullPointerException when the system returns no JobScheduler, so every caller here
     * fails rather than silently skipping.
     */
    fun requireJobScheduler(): JobScheduler = jobScheduler!!

    /** Finds the subscription job ID from existing jobs, or null if none scheduled */
    fun findSubscriptionJobId(): Int? {
        return requireJobScheduler().allPendingJobs.find { jobInfo ->
            jobInfo.extras.getString(SubscriptionService::class.java.name, null) != null
        }?.id
    }

    fun cancelJob(jobId: Int) {
        requireJobScheduler().cancel(jobId)
    }
}
