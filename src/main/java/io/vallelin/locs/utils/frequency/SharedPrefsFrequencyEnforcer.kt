package io.vallelin.locs.utils.frequency

import io.vallelin.utils.android.time.isOverMaxTime
import io.vallelin.utils.core.persistence.SharedPreferences

/**
 * Lets an action named [enforcementName] run at most once per [intervalMillis], the last run kept in [sharedPrefs].
 */
class SharedPrefsFrequencyEnforcer(
        val sharedPrefs: SharedPreferences,
        val enforcementName: String,
        val intervalMillis: Long
) {
    private val key = "frequency_$enforcementName"

    fun lastRun(): Long = sharedPrefs.getLong(key, 0)

    fun shouldRun(): Boolean = isOverMaxTime(lastRun(), intervalMillis)

    fun saveTimeOfRun(timeMillis: Long = System.currentTimeMillis()) = sharedPrefs.edit().putLong(key, timeMillis).commit()
}
