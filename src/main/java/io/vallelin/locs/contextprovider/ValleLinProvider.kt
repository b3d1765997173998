/*
 * Runs SDK setup from a content provider's onCreate, which Android calls before the application's
 * onCreate. Main-thread work comes first: it registers a consent network entity, sets up crash
 * protection either inline or in a coroutine, and optionally initializes WorkManager. Then a
 * background coroutine initializes EntityFinder, the network service, refreshed configuration and
 * the database entity. A further coroutine waits for WorkManager while it schedules constraint
 * work and calls the completion callback. Each stage catches and logs its failures instead of
 * letting them reach the caller.
 */
package io.vallelin.locs.contextprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import io.vallelin.consent.network.contracts.ResultCallback
import com.elritec.wheresmyandroid.R
import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.finder.consent.ConsentNetworkEntity
import io.vallelin.locs.finder.db.DatabaseEntity
import io.vallelin.locs.finder.network.NetworkEntity
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.isNotBuildConfigDebug
import io.vallelin.locs.utils.isReleaseBuildConfig
import io.vallelin.locs.utils.throwIfDebug
import io.vallelin.locs.work.workers.constraint.ConstraintWorkCoordinator
import io.vallelin.utils.logging.xLog
import io.vallelin.xlog.CrashManager
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.utils.RxJavaPluginsHelper

/**
 * Initialize ValleLin sdk before application onCreate is executed.
 */
open class ValleLinProvider : ContentProvider() {

    /**
     * Read from a boolean resource, so resource sets can change this choice without code changes.
     */
    private fun shouldInitCrashProtectionOnMainThread(context: Context): Boolean =
            context.resources.getBoolean(R.bool.crash_protection_in_provider_on_main)

    private fun shouldInitWorkManager(context: Context): Boolean =
            context.resources.getBoolean(R.bool.init_work_manager_in_provider)

    /**
     * Initializes the sdk components in the background, then schedules work and invokes [actionAfter].
     */
    open fun doAsynchronousWork(context: Context,
                                holder: SharedPrefsHolder? = null,
                                actionAfter: () -> Unit = {}) {

        // This runCatching guards only the launch call itself, not the code that runs inside the
        // coroutine.
        runCatching {
            /* Initialize all other components. */
            GlobalScope.launch {
                // Runs first so EntityFinder exists before the steps below use it, and its errors
                // are handled inside the call.
                initEntityFinderSafely(context)

                // A caller-supplied holder is reused; otherwise one is built from the context.
                val sharedPrefsHolder = holder ?: SharedPrefsHolder(context)

                // A failure in any step stops all steps after it, and the error is logged below.
                runCatching {

                    // Only release builds initialize through AndroidValleLinImpl, and the callback
                    // only logs its result.
                    if (isReleaseBuildConfig()) {
                        AndroidValleLinImpl.initializeIfEnabledAndConfigIsNotLocalSafely(context, ResultCallback {
                            xLog.d(it.toString())
                        })
                    }

                    AndroidValleLinImpl.provideMetaDataFeedbackThroughLog(context)

                    /* Initialize NetworkService. */
                    NetworkEntity.ensureNetworkServiceInitialization(context)

                    /* Re-init configuration. */
                    MainConfigUtil.refreshConfigAndReInitNetworkServiceIfEligible(context,
                            sharedPrefsHolder)

                    // Runs after the network service and config refresh in the same coroutine, so
                    // those steps have finished when the database entity is registered.
                    EntityFinder.initSafely(context, DatabaseEntity(context))

                    // A new top-level launch, not a child, so the enclosing coroutine does not
                    // wait for it, and exceptions thrown here are not caught by the surrounding
                    // runCatching.
                    GlobalScope.launch {

                        /* Waits for WorkManager in a child coroutine, concurrently with the scheduling below. */
                        launch {
                            // The child's own runCatching keeps a failure here from cancelling the
                            // parent coroutine and, with it, the scheduling below.
                            runCatching { ValleLinProviderHelper.waitForWorkManagerThenInitialize(context) }
                        }

                        // actionAfter shares this runCatching, so it runs only if
                        // ConstraintWorkCoordinator.doWork returns without throwing.
                        runCatching {
                            /* Initializes scheduling of work. */
                            ConstraintWorkCoordinator.doWork(context, isReleaseBuildConfig())

                            actionAfter()
                        }
                    }
                }.exceptionOrNull()?.run {
                    xLog.e(this)
                }
            }
        }.exceptionOrNull()?.run {
            xLog.e(this)
        }
    }

    /**
     * On application create(using provider).
     */
    fun doOnCreate(applicationContext: Context = ContextProvider.init(this),
                   actionAsyncWorkComplete: () -> Unit = {}) {

        /* Work to be executed on Application main thread. */
        doWorkOnMainThread(applicationContext)

        // Called after the main-thread work, so the consent network entity is already registered
        // when the background work starts.
        doAsynchronousWork(applicationContext, actionAfter = actionAsyncWorkComplete)
    }

    /**
     * Crash protection runs inline only when the resource flag is true and the build is not debug.
     * For example, a debug build always takes the coroutine path, and so does a release build with
     * the flag false.
     */
    fun doWorkOnMainThread(applicationContext: Context) {
        initConsentNetworkService(applicationContext)

        /* Initialize crash protection from UI thread. */
        if (shouldInitCrashProtectionOnMainThread(applicationContext)
                && isNotBuildConfigDebug()) {

            setupCrashProtectionSafely(applicationContext)

        } else {
            /* Initialize crash protection from non-UI thread. */
            runCatching {
                GlobalScope.launch {
                    setupCrashProtectionSafely(applicationContext)
                }
            }
        }

        /* Utilize [WorkManager] when enabled in resources. */
        if (shouldInitWorkManager(applicationContext)) {
            // The callback forwards its boolean as _shouldCancelAllWork, so whether all ValleLin
            // work is cancelled depends on what initializeWorkManagerIfNeeded reports.
            AndroidValleLinImpl.initializeWorkManagerIfNeeded(applicationContext, actionDidCancelAllJobs = {
                AndroidValleLinImpl.cancelAllValleLinWorkIfNeeded(applicationContext, _shouldCancelAllWork = it)
            })
        }
    }

    /**
     * Registers an entity synchronously with settings from a fresh MainConfig, so one is available
     * right away. It then calls initializeConsentNetworkEntity again from a coroutine, using
     * settings built without that argument.
     */
    fun initConsentNetworkService(applicationContext: Context) {

        /* Init with Default settings. */
        EntityFinder.initializeConsentNetworkEntity(ConsentNetworkEntity(applicationContext, MainConfigUtil
                .createConsentNetworkSettings(applicationContext, mainConfig = MainConfig())))

        /* Re-initialize in the background with fully resolved settings. */
        runCatching {
            GlobalScope.launch {
                EntityFinder.initializeConsentNetworkEntity(ConsentNetworkEntity(applicationContext,
                        MainConfigUtil.createConsentNetworkSettings(applicationContext)))
            }
        }.exceptionOrNull()?.run { xLog.d(this) }
    }

    /**
     * Errors are logged and passed to throwIfDebug, and nothing is returned to signal the failure.
     */
    internal fun initEntityFinderSafely(applicationContext: Context) {
        runCatching { EntityFinder.initIfNeeded(applicationContext) }
                .exceptionOrNull()?.run {
                    xLog.e(this)
                    throwIfDebug(this)
                }
    }

    /**
     * Returning true reports the provider as loaded, and doOnCreate's default argument obtains the
     * context through ContextProvider.init(this).
     */
    override fun onCreate(): Boolean {
        doOnCreate()

        return true
    }

    /**
     * Without settings, values come from a fresh MainConfig, and the log repository is passed as
     * null when XLogger.getOrNull() returns null.
     */
    fun setupCrashProtectionSafely(applicationContext: Context, settings: ConfigSettings? = null) {
        runCatching {

            val xLoggerSettings = settings ?: MainConfigUtil.provideXLoggerSettings(applicationContext,
                    MainConfig())

            /* By default utilize external library crash protection. */
            CrashManager.ensureInitialization(xLoggerSettings, XLogger.getOrNull()?.logRepository)

            /* By default utilize external library to protect from errors caused by RxJava. */
            RxJavaPluginsHelper.INSTANCE.setupRxJavaErrorHandler(xLoggerSettings)

        }.exceptionOrNull()?.run { xLog.e(this) }
    }

    /**
     * The provider serves no data: query, insert and getType return null, and update and delete
     * report zero rows.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null
}
