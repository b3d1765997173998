/*
 * Sets and clears a repeating inexact alarm on the elapsed-realtime clock that does not wake the
 * device, and runs ConstraintWorkCoordinator.doWork on GlobalScope whenever it fires. Scheduling
 * and cancelling both build their PendingIntent through providePendingIntent, so the shared
 * request code, target and action let a cancel match what was scheduled.
 */
package io.vallelin.locs.initialize

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import io.vallelin.locs.common.utils.tryCatchThrowable
import io.vallelin.locs.work.workers.constraint.ConstraintWorkCoordinator
import io.vallelin.utils.logging.XLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class NonWakeupAlarmReceiver : BroadcastReceiver() {

    companion object {

        /**
         * Shared by scheduling and cancelling; changing it leaves alarms set under the old code
         * uncancellable.
         */
        private const val REQUEST_CODE = 100

        fun cancelAlarm(context: Context) {

            tryCatchThrowable {

                val alarm: AlarmManager? = provideAlarmManagerOrNull(context)
                alarm?.cancel(providePendingIntent(context))

            }

        }

        fun provideAlarmManagerOrNull(context: Context): AlarmManager? {
            return context.applicationContext
                    .getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        }

        fun providePendingIntent(context: Context): PendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        REQUEST_CODE,
                        Intent(context.applicationContext, NonWakeupAlarmReceiver::class.java).setAction("nonWakeupAlarmAction"),
                        PendingIntent.FLAG_CANCEL_CURRENT
                )

        /**
         * Schedules a repeating non-wakeup alarm that first fires one interval from now.
         */
        fun scheduleInexactAlarm(context: Context, intervalMillis: Long) {

            tryCatchThrowable {

                val alarm: AlarmManager? = provideAlarmManagerOrNull(context)
                // With intervalMillis 900000, the first delivery comes about 15 minutes from now
                // and then roughly every 15 minutes, and the system is free to shift and batch
                // them.
                alarm?.setInexactRepeating(
                        AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + intervalMillis,
                        intervalMillis,
                        providePendingIntent(context)
                )

            }

        }

    }

    override fun onReceive(context: Context?, intent: Intent?) {

        XLog.i("context = $context, intent = $intent")

        // Matches the action set in providePendingIntent; null arguments or any other action are
        // only logged.
        if (context != null && intent != null && intent.action == "nonWakeupAlarmAction") {

            GlobalScope.launch {

                ConstraintWorkCoordinator.doWork(context)

            }

        }

    }

}
