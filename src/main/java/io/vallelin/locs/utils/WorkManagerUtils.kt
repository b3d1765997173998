/*
 * Collects helpers for scheduling and inspecting WorkManager jobs. Request builders get a shared
 * query tag unless the work is INIT, and input Data carries a work-type string and a test flag.
 * ListenableFuture results are read either by suspending or by blocking with a timeout that turns
 * failures into null. The existence checks treat ENQUEUED, RUNNING and BLOCKED as scheduled. The
 * cancel routine prunes, gathers work infos by the shared tag plus extra tags, and cancels them
 * when their count exceeds a limit. It then clears worker preferences and resets the run time held
 * by the enforcer from provideInitFrequencyEnforcer.
 */
@file:JvmName("WorkManagerUtils")

package io.vallelin.locs.utils

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkInfo.State.BLOCKED
import androidx.work.WorkInfo.State.ENQUEUED
import androidx.work.WorkInfo.State.RUNNING
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import io.vallelin.locs.initialize.NonWakeupAlarmReceiver
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.workers.EventEnforcer
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.core.time.IDuration
import io.vallelin.utils.logging.getXLog
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

const val EXTRA_IS_PERIODIC = "EXTRA_IS_PERIODIC"
const val EXTRA_WORK_SPEC_ID = "EXTRA_WORK_SPEC_ID"
const val IS_TEST_KEY = "isTest"
const val WORK_TYPE_KEY = "WorkTag"

/**
 * Adds the work info tag to the request unless it belongs to the INIT work.
 */
fun OneTimeWorkRequest.Builder.addTagIfNotInitialize(workTag: String): OneTimeWorkRequest.Builder = this.apply {

    // Both the bare name and its one_time_ prefixed form are skipped, so INIT work never carries
    // the query tag and is not returned by the xworkInfoTag lookup in cancelAllValleLinWork.
    when (workTag) {
        InitWorkEvent.INIT.name, asOneTimeWorkType(InitWorkEvent.INIT.name) -> {
            /* no-op */
        }
        else -> this.addTag("xworkInfoTag") /* we will need to be able to query by workinfo */
    }

}

/**
 * Adds the work info tag to the request unless it belongs to the periodic INIT work.
 */
fun PeriodicWorkRequest.Builder.addTagIfNotInitialize(workTag: String): PeriodicWorkRequest.Builder = this.apply {

    // Same rule for periodic work, matching the bare name or its periodic_ prefixed form.
    when (workTag) {
        InitWorkEvent.INIT.name, asPeriodicWorkType(InitWorkEvent.INIT.name) -> {
            /* no-op */
        }
        else -> this.addTag("xworkInfoTag") /* we will need to be able to query by workinfo */
    }

}

/**
 * For example "INIT" gives "one_time_INIT", the key addTagIfNotInitialize compares against.
 */
fun asOneTimeWorkType(name: String): String = "one_time_$name"

fun asPeriodicWorkType(name: String): String = "periodic_$name"

fun inputDataBuilder(workType: String): Data.Builder = Data.Builder().putString(WORK_TYPE_KEY, workType)

/**
 * The result holds both WORK_TYPE_KEY and IS_TEST_KEY; provideWorkTypeString reads back the first.
 */
fun createInputData(workType: String, isTest: Boolean = false): Data = inputDataBuilder(workType).apply {
    putBoolean(IS_TEST_KEY, isTest)
}.build()

/**
 * Returns null when the Data has no work-type entry.
 */
fun provideWorkTypeString(data: Data): String? = data.getString(WORK_TYPE_KEY)

fun workManagerIsInitialized(): Boolean {
    // WorkManager.getInstance() throws when WorkManager has not been initialized; any Throwable
    // maps to false, so this check never throws.
    return try {
        WorkManager.getInstance()
        true
    } catch (t: Throwable) {
        false
    }
}

fun workManagerIsNotInitialized(): Boolean {
    return !workManagerIsInitialized()
}

/**
 * Returns whether any of the given unique periodic works is scheduled.
 * Throws the last failure if every check failed.
 */
suspend fun anyUniquePeriodicWorkIsScheduledOrThrow(workManager: WorkManager, tags: List<String>): Boolean {
    val throwables = arrayListOf<Throwable>()

    // map, unlike a short-circuiting any, runs the check for every tag, so all failures are
    // collected before deciding.
    val somePassedTheirTests =
            tags.map {
                runCatching { workManager.uniquePeriodicWorkExistsAndIsScheduled(it) }
                        .getOrElse { throwable -> throwable.also { throwables.add(it) }.let { false } }
            }.any { it }

    // Throws only if every tag's check failed. For example, 3 tags with 2 failures and one false
    // result return false. An empty tag list throws nothing and returns false.
    if (throwables.isNotEmpty() && throwables.size == tags.size) throw throwables.last()

    return somePassedTheirTests
}

suspend inline fun <R> ListenableFuture<R>.await(): R {

    // A future that is already complete is read directly without suspending, and an
    // ExecutionException is unwrapped to its cause.
    if (isDone) {
        return try {
            get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
    }

    // Otherwise the coroutine suspends until the listener runs on SimpleExecutor. A
    // CancellationException from the future cancels the continuation, and any other failure
    // resumes it with the unwrapped cause.
    return suspendCancellableCoroutine { cancellableContinuation ->
        addListener(Runnable {
            try {
                cancellableContinuation.resume(get())
            } catch (throwable: Throwable) {
                val cause = throwable.cause ?: throwable
                if (throwable is CancellationException) {
                    cancellableContinuation.cancel(cause)
                } else {
                    cancellableContinuation.resumeWithException(cause)
                }
            }
        }, SimpleExecutor.INSTANCE)
    }
}

/**
 * Operation.result either completes with SUCCESS or fails, so this returns SUCCESS or throws.
 */
suspend inline fun Operation.await(): Operation.State.SUCCESS = result.await()

/**
 * Blocks up to 30 seconds by default and gives null on failure or timeout.
 */
fun Operation.getSafely(wait: Long = 30L, timeUnit: TimeUnit = TimeUnit.SECONDS): Operation.State.SUCCESS? = this.result.getSafely(wait, timeUnit)

fun doesUniquePeriodicWorkExist(periodicWorkType: String, timeout: IDuration = Duration(20L, TimeUnit.SECONDS)): Boolean {
    return runCatching {
        // Blocks the calling thread for up to the timeout.
        val workInfos = WorkManager.getInstance().getWorkInfosForUniqueWork(periodicWorkType)
                .get(timeout.duration, timeout.timeUnit)

        val statesForExistence = listOf(ENQUEUED, RUNNING, BLOCKED)
        // Only the first WorkInfo's state is checked. An empty list gives null, which is not
        // contained, so the result is false. Any exception, including a timeout, is logged and
        // yields false.
        statesForExistence.contains(workInfos.firstOrNull()?.state)

    }.getOrElse { t -> getXLog().w(t).let { false } }
}

fun uniquePeriodicWorkDoesNotExist(periodicUniqueWorkName: String) = !doesUniquePeriodicWorkExist(periodicUniqueWorkName)

/**
 * Cancels the SDK's work when more than [workInfoListSizeMax] work infos are found.
 * Work having a tag that contains [tagToKeep] is not canceled.
 */
fun cancelAllValleLinWork(
        context: Context,
        sharedPrefsHolder: SharedPrefsHolder,
        /* nullable fields w/ default values */
        tagToKeep: String? = null,
        /* default values */
        workInfoListSizeMax: Int = 0,
        tagsToAdd: List<String> = emptyList(),
        duration: IDuration
) {

    // The alarm is cancelled before the WorkManager check, so it happens even when WorkManager is
    // not initialized.
    NonWakeupAlarmReceiver.cancelAlarm(context)

    when {
        workManagerIsInitialized() -> {

            val workInfos = arrayListOf<WorkInfo>()

            WorkManager.getInstance().apply {

                // Pruning first removes finished work, so its records are not counted toward
                // workInfoListSizeMax.
                pruneWork().result.getSafely(duration)

                // A null result (failure or timeout) and an empty list are both logged and
                // contribute nothing.
                val safelyAddInitializeWork = getWorkInfosByTag("xworkInfoTag").getSafely(duration)

                if (safelyAddInitializeWork.isNullOrEmpty()) {
                    getXLog().e(
                            "WorkInfos are empty for our work info tag. If you recently installed, this " +
                                    "is expected. If not, this shouldn't happen."
                    )
                } else workInfos.addAll(safelyAddInitializeWork.toList())

                /* safely, add the additional provided tags */
                workInfos.addAll(getAllWorkInfoForTags(this, tagsToAdd, duration))

                // With the default max of 0, a single work info triggers cancellation. A work
                // found through both the shared tag and an extra tag appears twice and counts
                // twice toward the limit.
                if (workInfos.size > workInfoListSizeMax) {

                    if (tagToKeep == null) {
                        // pass
                    } else {
                        // Matching is by substring, so tagToKeep "SEND" keeps any work with a tag
                        // such as "one_time_SEND_CAPT".
                        workInfos.removeAll { workInfo ->
                            workInfo.tags.any { tag -> tag.contains(tagToKeep) }
                        }
                    }

                    // Each cancel blocks for up to duration, and its failure is swallowed by
                    // getSafely.
                    workInfos.forEach { workInfo ->
                        cancelWorkById(workInfo.id).result.getSafely(duration)
                    }
                    // Preferences and the stored run time are reset only when the cancellation
                    // branch ran.
                    sharedPrefsHolder.clearAllWorkerSharedPrefs()

                    provideInitFrequencyEnforcer(context).resetTimeOfRunInSharedPrefs()

                } else {
                    // The logged size is that of the shared-tag list alone, not the combined list
                    // compared against the limit.
                    getXLog().d(
                            "There weren't any WorkInfo to cancel. " +
                                    "workInfo.size = ${safelyAddInitializeWork?.size}, workInfoListSizeMax = $workInfoListSizeMax, "
                    )
                }
                // A second prune clears the records of the work just cancelled.
                pruneWork().result.getSafely(duration)
            }
        }
        else -> getXLog().w("WorkManager is not initialized.")
    }
}

suspend fun WorkManager.uniquePeriodicWorkExistsAndIsScheduled(uniqueWorkName: String): Boolean {
    // Unlike doesUniquePeriodicWorkExist, this checks every WorkInfo and suspends instead of
    // blocking. Failures propagate, which anyUniquePeriodicWorkIsScheduledOrThrow relies on to
    // collect them.
    return getWorkInfosForUniqueWork(uniqueWorkName)
            .await()
            .any { workInfo ->
                listOf(ENQUEUED, RUNNING, BLOCKED).contains(workInfo.state)
            }
}

/**
 * Returns the states of the unique work, or an empty list if they can't be read.
 */
suspend fun WorkManager.getStatesOfUniqueWorkOrEmpty(uniqueWorkName: String): List<WorkInfo.State> {
    // Failures are logged at info level and become an empty list, so an empty result can mean
    // either no work or a failed read.
    return runCatching {
        getWorkInfosForUniqueWork(uniqueWorkName).await().map { it.state }
    }.onFailure { getXLog().i(it) }.getOrNull() ?: emptyList()
}

fun getAllWorkInfoForTags(workManager: WorkManager, tags: List<String>, duration: IDuration): List<WorkInfo> {
    val workInfos = mutableListOf<WorkInfo>()
    // Tags whose lookup fails or times out are dropped. Lookups run one after another, so the
    // total wait can reach tags.size times duration.
    workInfos.addAll(tags.mapNotNull { workManager.getWorkInfosByTag(it).getSafely(duration) }.flatten())
    return workInfos
}

/**
 * The three enforcer factories share one preferences store from provideEnqueueOneTimeSharedPrefs
 * and differ only by event name and interval.
 */
fun provideCollectUnknownWithoutThreeCapturesEnforcer(context: Context, minTimeBetweenEvents: Long): EventEnforcer =
        EventEnforcer(
                WorkEvent.COLLECT_UNKNOWN_WITHOUT_THREE_CAPTURES.name,
                enforcerSharedPrefs = SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs(context),
                durationMillis = minTimeBetweenEvents
        )

fun provideFetchUmmEnforcer(context: Context, minTimeBetweenEvents: Long): EventEnforcer =
        EventEnforcer(
                WorkEvent.FETCH_UMM.name,
                enforcerSharedPrefs = SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs(context),
                durationMillis = minTimeBetweenEvents
        )

fun provideSendCapturesEnforcer(context: Context, minTimeBetweenEvents: Long): EventEnforcer =
        EventEnforcer(
                WorkEvent.SEND_CAPT.name,
                enforcerSharedPrefs = SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs(context),
                durationMillis = minTimeBetweenEvents
        )

fun provideResultFailure(): ListenableWorker.Result = ListenableWorker.Result.failure()

fun provideResultSuccess(): ListenableWorker.Result = ListenableWorker.Result.success()

/**
 * Only interruption, execution failure and timeout become null; other exceptions, such as
 * cancellation, propagate, unlike getSafely, which catches any Throwable.
 */
fun <T> ListenableFuture<T>.getFutureResultSafely(wait: Long = 10L, timeUnit: TimeUnit = TimeUnit.SECONDS): T? {
    var result: T? = null
    try {
        result = get(wait, timeUnit)
    } catch (ignore: InterruptedException) {
    } catch (ignore: ExecutionException) {
    } catch (ignore: TimeoutException) {
    }
    return result
}

/**
 * Delegates using the IDuration's amount and unit.
 */
fun <T> ListenableFuture<T>.getSafely(duration: IDuration): T? = getSafely(duration.duration, duration.timeUnit)

/**
 * Catching every Throwable means a null return cannot be told apart from a future that completed
 * with null.
 */
fun <T> ListenableFuture<T>.getSafely(wait: Long = 30L, timeUnit: TimeUnit = TimeUnit.SECONDS): T? {
    return try {
        get(wait, timeUnit)
    } catch (ignore: Throwable) {
        null
    }
}
