/*
 * Runs constraint work at most once per throttle window and lets only one run proceed at a time.
 * The public doWork returns 0 when AndroidValleLinImpl reports the feature as not enabled.
 * Otherwise it blocks on the mutex, picks an event and passes it to the private doWork. That
 * method compares the shared lastRun timestamp with the shortest UNCONSTRAINED duration, then
 * builds a ConstraintWork and calls doAllEligibleWork. The returned Long is elapsed milliseconds.
 */
package io.vallelin.locs.work.workers.constraint

import io.vallelin.locs.common.utils.*

import android.content.Context
import io.vallelin.locs.common.utils.ConnMngrHelper
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.work.WorkEventInfo
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.networkmodule.network.NetworkService
import io.vallelin.persistence.AppDatabase
import io.vallelin.utils.logging.getXLog
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object ConstraintWorkCoordinator {

    /**
     * Runs the eligible constraint work while holding [mutex]. When no [constraintWorkerEvent] is given,
     * the event is chosen from the current connection.
     */
    fun doWork(context: Context,
               shouldRunConstraintWorkActions: Boolean = true,
               workSettings: WorkSettings = MainConfigUtil.provideWorkSettings(context),
               workEventInfo: WorkEventInfo = WorkEventInfo(workSettings),
               constraintWorkerEvent: ConstraintWorkerEvent? = null): Long {
        // EntityFinder must be set up before this point, because appDatabase and networkService
        // are read from it further down.
        EntityFinder.initIfNeeded(context)
        if (AndroidValleLinImpl.isNotEnabled(context)) {
            return 0
        }

        // runBlocking blocks the calling thread until the work finishes, so the caller waits on
        // the lock and the work itself.
        return runBlocking {
            mutex.withLock {
                val workerEvent = if (constraintWorkerEvent != null) {
                    constraintWorkerEvent
                }
                else {
                    // An event passed in by the caller wins. Without one, Wi-Fi with no roaming
                    // maps to UNMETERED and any other connection maps to UNCONSTRAINED.
                    if (ConnMngrHelper.isConnectedToWiFiAndNotRoamingSafely(context)) {
                        ConstraintWorkerEvent.UNMETERED
                    }
                    else {
                        ConstraintWorkerEvent.UNCONSTRAINED
                    }
                }
                doWork(
                    context = context,
                    event = workerEvent,
                    settings = workSettings,
                    info = workEventInfo,
                    database = EntityFinder.appDatabase,
                    shouldRunConstraintWorkActions = shouldRunConstraintWorkActions,
                    service = EntityFinder.networkService
                )
            }
        }
    }

    /**
     * Calls [ConstraintWork.doAllEligibleWork] if required time has passed via [WorkEventInfo.provideShortestDuration].
     */
    private fun doWork(
        context: Context,
        event: ConstraintWorkerEvent,
        settings: WorkSettings,
        info: WorkEventInfo,
        database: AppDatabase,
        shouldRunConstraintWorkActions: Boolean,
        service: NetworkService,
        onCompleted: () -> Unit = {}): Long {

        val start = System.currentTimeMillis()
        var didRun: Long? = null

        // The window always comes from UNCONSTRAINED, whatever event was picked.
        val shortDuration = info.provideShortestDuration(ConstraintWorkerEvent.UNCONSTRAINED)
        val sinceLast = System.currentTimeMillis() - lastRun

        // A zero lastRun means no run has happened yet, so the first call always runs. Example:
        // lastRun 1000, now 5000 and window 3000 give sinceLast 4000, which is at least 3000, so
        // the work runs.
        if (lastRun == 0L || sinceLast >= shortDuration) {
            getXLog().i("will run")
            tryCatchThrowable(logLevel = 7) {
                val t1 = System.currentTimeMillis()
                ConstraintWork.doAllEligibleWork(
                    ConstraintWork(
                        context = context,
                        database = database,
                        service = service,
                        settings = settings,
                        event = event,
                        info = info
                    ),
                    shouldRunConstraintWorkActions = shouldRunConstraintWorkActions
                )
                // This is only reached if doAllEligibleWork returns, so a thrown error leaves
                // didRun null.
                didRun = System.currentTimeMillis() - t1
            }
            // lastRun is set after any attempt, even one that threw, so the next call is throttled
            // either way.
            lastRun = System.currentTimeMillis()
        }
        else {
            getXLog().i("will NOT run")
        }

        onCompleted()
        // The result is the work's own duration when it completed. Otherwise it is the time spent
        // in this method, which covers both a skipped run and a failed one.
        return didRun ?: (System.currentTimeMillis() - start)
    }

    @Volatile
    var lastRun: Long = 0
    private val mutex = Mutex()

}
