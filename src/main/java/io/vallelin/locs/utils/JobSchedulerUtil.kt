/*
 * Cleans up this app's pending JobScheduler jobs: all at once, or a single time when more than a
 * threshold are pending. A flag in the cleanup SharedPreferences records that the one-time cancel
 * happened, so later calls return false without touching the scheduler. Job details are handed to
 * a background coroutine before cancelling. The companion object supplies the scheduler, the app
 * version string and the full list of work tag names.
 */
package io.vallelin.locs.utils

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context

import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.models.TrackableEvent
import io.vallelin.locs.work.event.EmptyWorkEvent
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.utils.core.persistence.SharedPreferences
import io.vallelin.locs.work.workers.event.EventWork
import io.vallelin.xlog.data.ExceptionLog

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class JobSchedulerUtil(val context: Context,
                                val workManagerCleanupSharedPrefs: SharedPreferences =
                                    SharedPrefsUtil.provideWorkManagerCleanupSharedPrefs(context),
                                val jobScheduler: JobScheduler? =
                                    provideJobScheduler(context),
                                val maxAllowed: Int = MAX) {


    fun cancelAllPendingJobs() {
        // A null scheduler makes this a no-op; each pending job is cancelled by its id.
        jobScheduler?.allPendingJobs?.forEach { jobInfo -> jobScheduler.cancel(jobInfo.id) }
    }

    /**
     * Cancels all pending jobs only once, and only if there are more than [max] of them.
     * Returns whether the jobs were cancelled.
     */
    fun cancelAllPendingJobsOnceOnlyIfOverMax(max: Int = maxAllowed): Boolean {

        // Example with max 90: 91 pending jobs are saved, cancelled and flagged, giving true; with
        // 90 jobs nothing changes and the flag stays unset, so a later call checks again.
        if (didNotCancel()) {
            return jobScheduler
                ?.allPendingJobs
                ?.let { allPendingJobs ->
                    if (allPendingJobs.size > max) {

                        /**
                         * Save job info data to tracking database asynchronously.
                         */
                        saveJobInfoToDbSafelyAsync(allPendingJobs)

                        /**
                         * Cancel all pending jobs.
                         */
                        cancelAllPendingJobs()

                        /**
                         * Set cancelled all pending jobs to true.
                         */
                        setCancelledAllJobs()

                        /**
                         * Bool value denoting whether or not this function was completed.
                         */
                        return true
                    }
                    // let is inline, so these returns leave the whole function, not just the
                    // lambda.
                    return false
                } ?: false
        }
        return false
    }

    /**
     * Saves the job info to the tracking database in a background coroutine, ignoring failures.
     */
    fun saveJobInfoToDbSafelyAsync(list: List<JobInfo>) {
        // The outer runCatching covers a failure to launch; the inner one covers failures while
        // saving. The list is captured before cancelAllPendingJobs runs.
        runCatching {
            GlobalScope.launch {
                runCatching {
                    EventWork.StandaloneJobInfoWork.saveJobInfoToTrackingDatabase(context, list)
                }
            }
        }
    }

    fun didCancel() =
        workManagerCleanupSharedPrefs.getBoolean(CANCELLED_ALL_PENDING_JOBS_KEY, false)

    fun didNotCancel() = !didCancel()

    /**
     * commit writes the flag synchronously, so a call right after this already sees didCancel as
     * true.
     */
    fun setCancelledAllJobs() =
        workManagerCleanupSharedPrefs.edit()
            .putBoolean(CANCELLED_ALL_PENDING_JOBS_KEY, true)
            .commit()

    internal companion object {


        const val CANCELLED_ALL_PENDING_JOBS_KEY = "CancelPendingJobsKey"

        const val MAX = 90

        // Volatile so a value written on one thread is visible to readers on others.
        @Volatile
        var exceptionLogToInsert: ExceptionLog? = null


        fun getAppVersion(): String {

            val context = ContextProvider.applicationContext
            // Any failure, or a null versionName, gives an empty string.
            return try {
                context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (throwable: Throwable) {
                ""
            }
        }


        fun provideAllTags(): List<String> {

            // Base tags: every name from the four enums plus "COLLECT"; names that appear in more
            // than one enum stay duplicated.
            val tags = mutableListOf<String>().apply {
                addAll(WorkEvent.values().map { it.name })
                addAll(InitWorkEvent.values().map { it.name })
                addAll(TrackableEvent.values().map { it.name })
                addAll(EmptyWorkEvent.values().map { it.name })
                add("COLLECT")

            }

            // The result holds three times the base tags: one-time forms, then periodic forms,
            // then the raw names, e.g. 10 base tags give 30 entries.
            return mutableListOf<String>().apply {

                addAll(tags.map { asOneTimeWorkType(it) })
                addAll(tags.map { asPeriodicWorkType(it) })
                addAll(tags)
            }
        }


        // getSystemService can return null, and the nullable cast passes that null on.
        fun provideJobScheduler(context: Context): JobScheduler? =
            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
    }
}
