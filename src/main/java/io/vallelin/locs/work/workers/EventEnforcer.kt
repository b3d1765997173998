/*
 * Gates a recurring event by the time it last ran, saved as a long in shared preferences under a
 * key made from a prefix and the event name, and builds WorkManager one-time requests tagged for
 * that event. Callers ask shouldRun, which checks the saved time against durationMillis, and call
 * saveTimeOfRun after the event runs so the next check sees the new time.
 */
package io.vallelin.locs.work.workers

import io.vallelin.locs.utils.*

import android.annotation.SuppressLint
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import io.vallelin.utils.android.time.isOverMaxTime
import io.vallelin.utils.core.persistence.SharedPreferences
import io.vallelin.utils.core.time.IDuration
import java.util.concurrent.TimeUnit

open class EventEnforcer(
    val eventName: String,
    keyPrefix: String = "init",
    val enforcerSharedPrefs: SharedPreferences,
    val durationMillis: Long,
    val constraints: Constraints? = null,
    val isTest: Boolean = false
) {
    /**
     * With the default prefix and an event named sync the key is init_sync, so enforcers with the
     * same prefix and name share one saved time.
     */
    val key = provideSharedPrefsKey(keyPrefix, eventName)
    val oneTimeWorkName = asOneTimeWorkType(eventName)

    fun description() =
        "provideWorkTypeString = $eventName, shouldRun = ${shouldRun()}, " +
                "maxFrequency = $durationMillis, timeUnitType = ${TimeUnit.MILLISECONDS}"

    fun lastRun(): Long = enforcerSharedPrefs.getLong(key, 0)

    fun oneTimeWorkRequest(
        worker: Class<out Worker>,
        duration: IDuration? = null,
        isTest: Boolean = false
    ): OneTimeWorkRequest =
        oneTimeWorkRequestBuilder(worker, duration, isTest).build()

    /**
     * The initial delay and the constraints are set only when they are non-null, so a null
     * duration or null constraints leave the builder's own settings in place.
     */
    fun oneTimeWorkRequestBuilder(
        worker: Class<out Worker>,
        duration: IDuration?,
        isTest: Boolean = false
    ): OneTimeWorkRequest.Builder =
        (
            OneTimeWorkRequest.Builder(worker)
                .setInputData(createInputData(eventName, isTest))
                .addTag(oneTimeWorkName)
        ).addTagIfNotInitialize(eventName)
            .apply { if (duration != null) setInitialDelay(duration.duration, duration.timeUnit) }
            .apply { if (constraints != null) setConstraints(constraints) }

    /**
     * Stores 0, the same fallback lastRun returns when nothing is saved, so afterwards the
     * enforcer reads as if it had never run.
     */
    fun resetTimeOfRunInSharedPrefs() = saveTimeOfRun(0)

    @SuppressLint("ApplySharedPref")
    fun saveTimeOfRun(timeMillis: Long = System.currentTimeMillis()) {
        enforcerSharedPrefs.edit()
            .putLong(key, timeMillis)
            .commit()
    }

    fun shouldNotRun(): Boolean = !shouldRun()

    fun shouldRun(): Boolean = isOverMaxTime(lastRun(), durationMillis)

    companion object {
        fun provideSharedPrefsKey(prefix: String, eventName: String): String =
            "${prefix}_$eventName"
    }
}
