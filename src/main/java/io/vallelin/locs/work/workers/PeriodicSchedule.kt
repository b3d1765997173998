/*
 * Decides whether a WorkManager unique periodic request for one work name should be enqueued
 * again, and builds that request. shouldScheduleUniquePeriodicWork combines a force flag, the age
 * of the last saved scheduling, a change of period since that save and whether the unique work
 * exists. saveSchedulingToSharedPrefs records the period and the time once scheduling is done, so
 * later checks compare against them. The companion builds the preference keys from a work type and
 * can reset both saved values for any work type.
 */
package io.vallelin.locs.work.workers

import io.vallelin.locs.utils.*

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import io.vallelin.locs.utils.SharedPrefsUtil
import io.vallelin.utils.core.persistence.SharedPreferences
import java.util.concurrent.TimeUnit

open class PeriodicSchedule(
    val workName: String,
    val durationMillis: Long,
    val persisted: Boolean = true,
    val recurring: Boolean = true,
    val worker: Class<out Worker>,
    val forceScheduling: Boolean = false,
    val enqueuePeriodicSharedPrefs: SharedPreferences,
    val constraints: Constraints? = null
) {

    open val periodicWorkType = asPeriodicWorkType(workName)

    /**
     * Both keys come from workName through the companion, not from the open periodicWorkType, so a
     * subclass that overrides that property keeps these keys.
     */
    val sharedPrefsPeriodKey = Companion.sharedPrefsPeriodKey(workName)

    val sharedPrefsTimeLastScheduledKey = Companion.sharedPrefsTimeLastScheduledKey(workName)

    /**
     * Both units truncate, so 5,400,000 ms reads as 90 minutes (1 hours).
     */
    fun description() =
        "$workName scheduler doSetup to run every ${TimeUnit.MILLISECONDS.toMinutes(durationMillis)}" +
                " minutes (${TimeUnit.MILLISECONDS.toHours(durationMillis)} hours)"

    fun getLastSavedPeriodInMillis(): Long =
        enqueuePeriodicSharedPrefs.getLong(sharedPrefsPeriodKey, 0)

    fun getLastSavedTimeOfSheduling(): Long =
        enqueuePeriodicSharedPrefs.getLong(sharedPrefsTimeLastScheduledKey, 0)

    fun isLastSavedPeriodDifferent() =
        getLastSavedPeriodInMillis() != durationMillis

    fun millisSinceLastScheduled(timeMillis: Long = System.currentTimeMillis()) =
        timeMillis - getLastSavedTimeOfSheduling()

    fun minDurationToForceScheduling() =
        TimeUnit.DAYS.toMillis(7)

    fun periodicWorkRequest(tag: String? = null, isTest: Boolean = false): PeriodicWorkRequest =
        periodicWorkRequestBuilder(isTest).apply {
            if (tag != null) this
                .addTag(tag)
        }.build()

    fun periodicWorkRequestBuilder(isTest: Boolean = false): PeriodicWorkRequest.Builder =
        (
            PeriodicWorkRequest.Builder(worker, durationMillis, TimeUnit.MILLISECONDS)
                .setInputData(createInputData(workName, isTest))
                .apply { if (constraints != null) setConstraints(constraints) }
        ).addTagIfNotInitialize(workName)
            .addTag(periodicWorkType)

    /**
     * Inside the block the bare apply() is the editor's own method, used when useCommit is false;
     * otherwise commit writes the two values.
     */
    @SuppressLint("ApplySharedPref")
    fun saveSchedulingToSharedPrefs(
        timeMillis: Long = System.currentTimeMillis(),
        periodMillis: Long = durationMillis,
        useCommit: Boolean = true
    ) {
        enqueuePeriodicSharedPrefs.edit().putLong(sharedPrefsPeriodKey, periodMillis)
            .putLong(sharedPrefsTimeLastScheduledKey, timeMillis)
            .apply { if (useCommit) commit() else apply() }
    }

    /**
     * With nothing saved the last time is 0, so the elapsed time equals the current epoch
     * milliseconds, far above the 604,800,000 ms of seven days, and scheduling is forced.
     */
    fun shouldForceScheduling(): Boolean =
        forceScheduling || millisSinceLastScheduled() > minDurationToForceScheduling()

    /**
     * This is also true when no period was saved, because the fallback 0 differs from any nonzero
     * durationMillis.
     */
    fun shouldScheduleUniquePeriodicWork(): Boolean =
        shouldForceScheduling() || isLastSavedPeriodDifferent() ||
                uniquePeriodicWorkDoesNotExist(periodicWorkType)

    companion object {

        // Writes 0 to both keys, the fallback the getters return, so the next check for that work
        // type forces scheduling and a nonzero period counts as changed.
        @SuppressLint("ApplySharedPref")
        fun clearSharedPrefsWithWorkType(
            context: Context,
            workType: String,
            sharedPreferences: SharedPreferences = SharedPrefsUtil.provideSharedPrefs(context)
        ) {
            sharedPreferences.edit().putLong(sharedPrefsPeriodKey(workType), 0)
                .putLong(sharedPrefsTimeLastScheduledKey(workType), 0).commit()
        }

        fun periodicWorkType(workType: String) = asPeriodicWorkType(workType)

        fun sharedPrefsPeriodKey(workType: String): String =
            "PeriodicSchedule_period_${periodicWorkType(workType)}"

        fun sharedPrefsTimeLastScheduledKey(workType: String): String =
            "PeriodicSchedule_last_scheduled_${periodicWorkType(workType)}"

        const val TAG: String = "PeriodicSchedule"
    }

    override fun toString(): String {
        return "PeriodicSchedule(workName='$workName', enforcedDurationMillis=$durationMillis, persisted=$persisted, recurring=$recurring, worker=$worker, forceScheduling=$forceScheduling, enqueuePeriodicSharedPrefs=$enqueuePeriodicSharedPrefs, constraints=$constraints, periodicWorkType='$periodicWorkType', sharedPrefsPeriodKey='$sharedPrefsPeriodKey', sharedPrefsTimeLastScheduledKey='$sharedPrefsTimeLastScheduledKey')"
    }

}
