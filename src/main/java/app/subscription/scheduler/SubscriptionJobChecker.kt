/*
 * Decides whether to reschedule the periodic subscription job from a last-run timestamp kept in
 * the tracking preferences. It saves a new timestamp only after scheduling succeeds. Job lookup,
 * scheduling and cancellation go through SubscriptionJobScheduler.
 */
package app.subscription.scheduler

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import app.location.PositionAlarmScheduler
import tracking.TrackingSettings
import com.elritec.wheresmyandroid.service.SubscriptionService

/**
 * Schedules the background subscription job when the interval has elapsed,
 * and cancels the position alarm and the subscription job.
 */
class SubscriptionJobChecker(
    private val context: Context,
    private val intervalMillis: Long,
    private val settings: TrackingSettings
) {

    private val jobScheduler = SubscriptionJobScheduler(context)

    fun cancelAlarm() {
        val scheduler = PositionAlarmScheduler(context)
        // Any failure here is swallowed, so the job cancellation below still runs.
        runCatching {
            val alarmManager = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            alarmManager?.cancel(scheduler.createPositionPendingIntent())
        }
        // Jobs are cancelled only on Android M or later, and the method returns early when no
        // pending job carries the subscription extra.
        if (isAtLeastMarshmallow()) {
            jobScheduler.cancelJob(jobScheduler.findSubscriptionJobId() ?: return)
        }
    }

    suspend fun checkAndReschedule(
        intervalMillis: Long
    ): Boolean {
        val jobId = jobScheduler.getSubscriptionJobId()
        val prefsStore = settings.prefsStore
        // A missing key yields Long.MAX_VALUE, which is mapped to null so that a first run counts
        // as elapsed.
        val lastRun = prefsStore.prefs.getLong(prefsStore.lastRunKey, Long.MAX_VALUE).let {
            if (it == Long.MAX_VALUE) null else it
        }
        // The parameter sets the job period, while the elapsed check uses the constructor's
        // intervalMillis.
        return (isIntervalElapsed(lastRun) && jobScheduler.scheduleJob(
                jobId,
                intervalMillis,
                SubscriptionService::class.java
            )
        ).also { success ->
            if (success) prefsStore.putLongValue(prefsStore.lastRunKey, System.currentTimeMillis())
        }
    }

    fun isIntervalElapsed(lastRun: Long?): Boolean {
        // With intervalMillis 60000, a run 59000 ms ago gives false and one 60000 ms ago gives
        // true.
        return lastRun == null || (System.currentTimeMillis() - lastRun) >= intervalMillis
    }

    companion object {
        @JvmStatic
        fun isAtLeastMarshmallow() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}
