/*
 * Records moves of the app process between foreground, foreground-service and background as simple
 * events. While the state stays the same, it updates the duration of the current event instead.
 * Each poll of provideEntityOrNull reads the process importance from ActivityManager and maps it
 * to a ProcessState. It yields a new entity only when the state differs from lastProcessState;
 * otherwise it updates the row whose id is in lastSimpleEventEntityId. saveEvent runs the base
 * save, reloads the newest row with that event name, remembers its id and passes the row to the
 * listener. Both volatile fields are shared between polls, saveEvent and stopTracking.
 */
package io.vallelin.tracking.events.trackers.lifecycle

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.trackers.base.BaseEventEntityIntervalTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import java.lang.System.currentTimeMillis

class AppStateTracker(
        val context: Context,
        trackingDatabase: TrackingDatabase,
        interval: Long,
        override val dbEntityListener: DbEntityListener?
): BaseEventEntityIntervalTracker(interval, trackingDatabase) {

    override val trackerType: TrackerType =
            TrackerType.APP_STATE_TRACKER

    /**
     * Starts null, so the first non-null reading always differs from it and produces an entity.
     */
    @Volatile
    var lastProcessState: ProcessState? = null

    /**
     * Stays null until saveEvent finds a stored row; while it is null, same-state polls update
     * nothing.
     */
    @Volatile
    var lastSimpleEventEntityId: Long? = null

    /**
     * The service is resolved once. Any throwable, such as a failed cast, yields null, and
     * provideEntityOrNull then returns null on every call.
     */
    val activityManager: ActivityManager? by lazy {
        try {
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Possibilities [ProcessState.BACKGROUND] | [ProcessState.FOREGROUND_SERVICE] | [ProcessState.FOREGROUND].
     *
     * On distinct, convert ProcessState to [SimpleEventEntity].
     *
     * On null (not expected to ever be the case; only if no entry of
     * [ActivityManager.getRunningAppProcesses] matches [Process.myPid] and [Process.myUid]), null is returned.
     *
     * On "same" ProcessState, update the duration of the event with lastSimpleEventEntityId.
     *
     * @see provideEntityIfDifferentOrNullAndUpdateDuration
     *
     **/
    override suspend fun provideEntityOrNull(): SimpleEventEntity? {
        // lastProcessState is written only after the comparison, so the comparison sees the
        // previous state. It is written even when the caller never saves the returned entity.
        return activityManager
                ?.provideCurrentProcessStateOrNull()
                ?.let { processState ->
                    provideEntityIfDifferentOrNullAndUpdateDuration(processState)
                            .also { lastProcessState = processState }
                }
    }

    override suspend fun stopTracking(callback: (Result<Unit>) -> Unit) {
        // After the base stop, one more poll runs. If the state is unchanged, this updates the
        // duration of the last saved row.
        super.stopTracking(callback)
        try {
            updateDurationIfSameProcessState()
        } catch (t: Throwable) {
            // failures while updating the duration are ignored
        }
    }

    private suspend fun updateDurationIfSameProcessState() {
        provideEntityOrNull()
    }

    private fun updateDurationOfLastId() {
        lastSimpleEventEntityId?.let {
            trackingDatabase.simpleEventDao()
                    .updateDurationWithIdAndCreatedAt(eventId = it)
        }
    }

    fun provideEntityIfDifferentOrNullAndUpdateDuration(
            processState: ProcessState?
    ): SimpleEventEntity? {

        return if (processState != null) {
            // Enum equality decides the outcome. If the last state was FOREGROUND and the current
            // one is BACKGROUND, the result is a new ENTERED_BACKGROUND entity stamped with the
            // current time. If both are BACKGROUND, the last row's duration is updated and null is
            // returned.
            if (processState != lastProcessState) {
                SimpleEventEntity(
                        eventName = processState.toEventName().name,
                        createdAt = currentTimeMillis()
                )
            } else {
                updateDurationOfLastId()
                null
            }
        } else {
            // Only direct callers can reach this branch, because provideEntityOrNull never passes
            // null.
            null
        }
    }

    override suspend fun saveEvent(entity: SimpleEventEntity) {
        super.saveEvent(entity)

        // The entity built above sets no id, so the stored row is read back by event name to learn
        // its id.
        trackingDatabase.simpleEventDao()
                .loadMostRecentEvent(tag = entity.eventName)
                ?.let {
                    // Same-state polls later pass this id to updateDurationWithIdAndCreatedAt.
                    lastSimpleEventEntityId = it.id

                    dbEntityListener?.onDbEntity(
                            it
                    )

                }

    }

    companion object {

        /**
         * Possibilities [ProcessState.BACKGROUND] | [ProcessState.FOREGROUND_SERVICE] | [ProcessState.FOREGROUND]
         * on null, <null> is returned (unrecognized/broken state).
         **/
        fun ActivityManager.provideCurrentProcessStateOrNull(): ProcessState? {
            // Only the two foreground importances map to their own states. For example,
            // IMPORTANCE_VISIBLE or a cached process falls through to BACKGROUND.
            return provideCurrentRunningAppProcessInfoOrNull()
                    ?.let { runningAppProcessInfo ->
                        when(runningAppProcessInfo.importance) {
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> {
                                ProcessState.FOREGROUND
                            }
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> {
                                ProcessState.FOREGROUND_SERVICE
                            }
                            else -> {
                                // treat everything else as BACKGROUND
                                // e.g. ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                                ProcessState.BACKGROUND
                            }
                        }
                    }
        }

        /**
         * Iterate over all processes, returns process which matches:
         * {pid} == [Process.myPid] and {uid} == [Process.myUid].
         *
         * note: this should never return null since this library should always exist in such
         * an app having it.
         **/
        fun ActivityManager.provideCurrentRunningAppProcessInfoOrNull(): ActivityManager.RunningAppProcessInfo? {
            // A null process list, or no entry matching both pid and uid, gives null through the
            // safe call and firstOrNull.
            return runningAppProcesses?.firstOrNull { runningAppProcess ->
                    runningAppProcess.pid == Process.myPid()
                    && runningAppProcess.uid == Process.myUid()
            }
        }

        fun ProcessState.toEventName(): EventName {
            // The when has no else, so adding a ProcessState constant causes a compile error here
            // until it is mapped.
            return when(this) {
                ProcessState.FOREGROUND             -> EventName.ENTERED_FOREGROUND
                ProcessState.FOREGROUND_SERVICE     -> EventName.ENTERED_FOREGROUND_SERVICE
                ProcessState.BACKGROUND             -> EventName.ENTERED_BACKGROUND
            }
        }

    }

}
