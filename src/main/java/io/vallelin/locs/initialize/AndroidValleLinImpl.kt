/*
 * Serves as the single entry point of the SDK: it turns the SDK on and off, sets up WorkManager
 * and schedules the SDK's background work, reports status to registered callbacks, and forwards
 * consent queries to a lazily built consent holder. Almost every public method first calls
 * initContextProviderIfNeeded, because the holder's lazy initializer reads
 * ContextProvider.applicationContext. Consent calls come in two forms: callback methods and
 * suspend methods. Both forms reach the contract currently held by androidValleLinConsentHolder,
 * and that contract is ConsentContractFallback when no consent service exists. The @Synchronized
 * methods and the synchronized(this) blocks all lock this object's monitor, so callback
 * registration, status delivery, enable, disable and the enabled checks never interleave.
 */
package io.vallelin.locs.initialize

import io.vallelin.locs.utils.*

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.util.Log

import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer

import com.google.common.util.concurrent.ListenableFuture

import io.vallelin.consent.android.AndroidValleLinConsent
import io.vallelin.consent.network.contracts.AndroidValleLinConsentContract
import io.vallelin.consent.network.contracts.ConsentContract
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.specs.UiMetadataContract
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.debug.DebugContract
import io.vallelin.locs.initialize.debug.DebugCoordinates
import io.vallelin.locs.initialize.debug.DebugProvidersContract
import io.vallelin.locs.initialize.debug.DebugResult
import io.vallelin.locs.utils.AndroidApiHelper
import io.vallelin.locs.utils.ApiHelper
import io.vallelin.locs.utils.JobSchedulerUtil
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.ThreadUtils
import io.vallelin.locs.utils.await
import io.vallelin.locs.utils.isBuildConfigDebug
import io.vallelin.locs.utils.ManifestUtilsKt.metaDataKeyDoesNotExist
import io.vallelin.locs.utils.throwIfDebug
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.EventEnforcer
import io.vallelin.locs.work.workers.constraint.ConstraintWorkCoordinator
import io.vallelin.locs.work.workers.constraint.ConstraintWorkerEvent
import io.vallelin.locs.work.workers.init.ShutdownCallback
import io.vallelin.locs.work.workers.init.WorkUtils
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.logging.XLog
import io.vallelin.xlog.XLogger

import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("EXPERIMENTAL_API_USAGE", "BlockingMethodInNonBlockingContext",
        "DeferredResultUnused")
 /**
  * Implements both the callback contract and the suspend ConsentContract. The suspend overrides go
  * through coroutines, which reads the holder on every call, so a contract swapped in later is
  * picked up without re-creating this object.
  */
 internal object AndroidValleLinImpl : AndroidValleLinConsentContract, ConsentContract {

    /**
     * Lets a debug caller replace the location used for consent decisions with fixed coordinates,
     * reported to the caller through a ResultCallback.
     */
    internal object Debug : DebugContract {

        /**
         * Rebuilds the consent service with its providers wrapped in DebugProvidersContract, which
         * receives the debug coordinates and the original providers. It then points the shared
         * holder at the rebuilt service's consentHelper. If EntityFinder has no consent service,
         * the holder is pointed at the fallback instead, and later consent calls return error
         * results.
         */
        override fun fakeConsentLocationWithCoordinates(context: Context,
                                                        debugCoordinates: DebugCoordinates,
                                                        resultCallback: ResultCallback<DebugResult>
        ): AndroidValleLin {
            // Any throwable from setup, including one from the holder's lazy initializer, ends up
            // in onFailure. In that case throwIfDebug runs before the callback is reached.
            runCatching {
                AndroidValleLinImpl.initContextProviderIfNeeded(context)

                // consentService is nullable; when it is null, debugConsentService is null and the
                // elvis on the holder call chooses the fallback.
                val debugConsentService = EntityFinder.consentService?.let { consentService ->
                    val networkSettings = consentService.networkSettings
                    // The copied settings keep every field except providersContract. The geocoder
                    // address built from the same coordinates is passed alongside, so both values
                    // describe one place.
                    consentService.reinitialize(
                            networkSettings.copy(
                                    providersContract = DebugProvidersContract(
                                            debugCoordinates.toCoordinatePair(),
                                            networkSettings.providersContract
                                    )
                            ),
                            false,
                            debugCoordinates.toGeocoderAddress()
                    )
                }

                // Reading androidValleLinConsentHolder here runs its lazy initializer first if
                // nothing has touched it yet; only then is its contract replaced.
                AndroidValleLinImpl.androidValleLinConsentHolder.reinitialize(
                        debugConsentService?.consentHelper ?: AndroidValleLinImpl.fallbackConsentContract
                )
            }.onSuccess {
                // The success message embeds the coordinates through DebugCoordinates' toString.
                resultCallback.onResult(
                        DebugResult("Successfully set $debugCoordinates as current location for consent.")
                )
            }.onFailure { throwable ->
                throwable.throwIfDebug()
                resultCallback.onResult(
                        DebugResult(SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR, throwable)
                )
            }

            // This always returns AndroidValleLin so calls can be chained. The outcome is reported
            // only through resultCallback.
            return AndroidValleLin
        }
    }

    // Fallback used when the consent service is unavailable; every call
    // returns an error result instead of crashing.
    @Suppress("PrivatePropertyName")
    class ConsentContractFallback : ConsentContract {

        /**
         * Each fallback result carries the shared info message plus a new Throwable whose message
         * holds the device build details, so callers can see that the service was unavailable.
         */
        override suspend fun getCurrentJurisdictionInfo() =
                CurrentJurisdictionInfoResult(
                        null,
                        null,
                        null,
                        SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR,
                        Throwable(fallbackErrorMessageWithDeviceDetails))

        /**
         * Named arguments set the throwable and infoMessage; the four leading positional values
         * are all null.
         */
        override suspend fun getRecommendedUiInfo() =
                RecommendedUiInfoResult(
                        null,
                        null,
                        null,
                        null,
                        throwable = Throwable(fallbackErrorMessageWithDeviceDetails),
                        infoMessage = SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR)

        /**
         * Both data fields are null, so no consent statuses are reported while the service is
         * unavailable.
         */
        override suspend fun getUserConsentStatuses(): ConsentStatusesResult {
            return ConsentStatusesResult(
                    null,
                    null,
                    Throwable(fallbackErrorMessageWithDeviceDetails),
                    SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR)
        }

        /**
         * Reports true for needing consent, so a caller that only checks that flag keeps asking
         * the user rather than assuming consent.
         */
        override suspend fun needsUserConsent(
                uiMetadataList: List<UiMetadataContract>): NeedsConsentResult {
            return NeedsConsentResult(
                    true,
                    null,
                    null,
                    null,
                    SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR,
                    Throwable(fallbackErrorMessageWithDeviceDetails))
        }

        /**
         * Returns empty lists rather than null for the two list fields, so callers can iterate the
         * result without null checks.
         */
        override suspend fun submitConsent(
                shownUiMetadataList: List<UiMetadataContract>,
                consentType: ConsentType): SubmitConsentResult {
            return SubmitConsentResult(
                    null,
                    null,
                    emptyList(),
                    emptyList(),
                    SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR,
                    Throwable(fallbackErrorMessageWithDeviceDetails))
        }

    }

    /**
     * Kotlin's default lazy is synchronized, so the holder is built once. If the initializer
     * throws, nothing is stored and the next access runs it again. ContextProvider must already be
     * initialized here, which is why the public methods call initContextProviderIfNeeded first.
     */
    internal val androidValleLinConsentHolder: AndroidValleLinConsentHolder by lazy {
        // EntityFinder must be initialized before consentService is read, otherwise the elvis
        // below would always pick the fallback.
        EntityFinder.initIfNeeded(ContextProvider.applicationContext)

        // In debug builds a missing consent service is reported instead of hidden.
        val fallbackOrThrowAction = {
            if (isBuildConfigDebug()) {
                // The throw leaves the lambda before it can return the fallback, so in that build
                // the lazy holder is not created and the exception reaches whoever first touched
                // it.
                throw Throwable(FAILED_TO_INITIALIZE_CONSENT_NETWORK_ENTITY)
            }
            fallbackConsentContract
        }

        // The lambda runs only when consentHelper is null, so a working service never evaluates
        // the debug check.
        val consentContract = EntityFinder.consentService?.consentHelper
                ?: fallbackOrThrowAction()

        // The chosen contract, real or fallback, is wrapped once in AndroidValleLinConsent; from
        // then on only the holder's reinitialize replaces it.
        AndroidValleLinConsentHolder(AndroidValleLinConsent(consentContract))
    }

    /**
     * A single fallback instance is shared by the holder's initializer and Debug, so both hand out
     * the same object.
     */
    private val fallbackConsentContract by lazy { ConsentContractFallback() }

    /**
     * Switching on (the scheduling of [initialize]) and off (the shutdown of [shutdownAndDisable]) take
     * turns on this one thread, in the order they are asked for, so the last choice wins.
     */
    internal val switchDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Iteration works on a snapshot, so a callback can add or remove callbacks during
     * sendAndroidValleLinStatus without a ConcurrentModificationException.
     */
    internal val androidValleLinStatusCallbacks =
            CopyOnWriteArrayList<AndroidValleLinStatusCallback>()

    private const val SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR = "There was an error, this will " +
            "almost never happen unless it's a Samsung Android 5.0 device. If it's not a Samsung 5.0 device, " +
            "please report this to the team."

    internal const val FAILED_TO_INITIALIZE_CONSENT_NETWORK_ENTITY =
            "We failed to initialize EntityFinder.consentService"

    internal const val WORK_MANAGER_METADATA_FEEDBACK =
            "Please see the GitLab docs if you need to manually initialize WorkManager."

    internal const val ANDROID_MY_SDK = "AndroidValleLin"

    /**
     * The fully qualified class name is used as the component name when looking up WorkManager's
     * initializer provider in the app's merged manifest.
     */
    val ANDROIDX_WORK_CONTENT_PROVIDER_COMPONENT_NAME: String by lazy {
        WorkManagerInitializer::class.java.canonicalName
    }

    private val EXAMPLE_MANIFEST_API_KEY = "<meta-data android:name=\"io.vallelin.ApiKey\" " +
            "android:value=\"YOUR_API_KEY_HERE\" />"

    /**
     * Built once from the example meta-data snippet. It is returned by
     * getApiKeyMissingMetaDataFeedback and logged by provideMetaDataFeedbackThroughLog.
     */
    private val apiKeyMissingMetaDataFeedback =
            "You need specify an " +
                    "apiKey in your manifest. e.g. $EXAMPLE_MANIFEST_API_KEY"

    /**
     * Evaluated once when the object is first loaded; the Build fields do not change while the
     * process runs.
     */
    private val fallbackErrorMessageWithDeviceDetails = "There was an error ${Build.DEVICE} " +
            "${Build.MANUFACTURER} ${Build.MODEL} ${Build.VERSION.RELEASE}"

    const val INITIALIZE_IF_ENABLED_DEPRECATED_MSG = "No longer necessary to call any initialization methods" +
            " from your app's Application#onCreate. If you are calling this as a result of fine location permission" +
            " and/or consent being granted, please use AndroidValleLin.initialize()"

    /**
     * Matched as a substring of the whole stack trace text, so the message is found even when it
     * is on a wrapped cause.
     */
    const val ERROR_MESSAGE_OVER_100_JOBS =
            "Apps may not schedule more than 100 distinct jobs"

    /**
     * The check and the add run under the object's lock, so the same callback is never registered
     * twice. The copy-on-write list lets sendAndroidValleLinStatus iterate while it is being
     * modified.
     */
    fun addAndroidValleLinStatusCallback(
            androidValleLinStatusCallback: AndroidValleLinStatusCallback
    ) = synchronized(this) {
        // The contains check makes a repeated registration a no-op; the trailing let turns the
        // Boolean from the block into Unit.
        if (!androidValleLinStatusCallbacks.contains(androidValleLinStatusCallback)) {
            androidValleLinStatusCallbacks.add(androidValleLinStatusCallback)
        }
    }.let { Unit }

    /**
     * The work cancellation runs only when _shouldCancelAllWork is true. It keeps work tagged with
     * InitWorkEvent.INIT's name and passes a 10-second duration to cancelAllValleLinWork.
     */
    @Synchronized
    fun cancelAllValleLinWorkIfNeeded(
            context: Context,
            sharedPrefsHolder: SharedPrefsHolder = SharedPrefsHolder(context),
            _shouldCancelAllWork: Boolean
    ) {
        initContextProviderIfNeeded(context)

        if (_shouldCancelAllWork) {
            cancelAllValleLinWork(
                    context = context,
                    sharedPrefsHolder = sharedPrefsHolder,
                    tagToKeep = InitWorkEvent.INIT.name,
                    duration = Duration(10, TimeUnit.SECONDS)
            )
        }
    }

    /**
     * Shares the object lock with initializeIfEnabled, so the enabled check there and this switch
     * cannot overlap; the result of disableSDK is returned unchanged.
     */
    @Synchronized
    fun disable(context: Context) = disableSDK(context).also {
        XLog.i("disable")
    }

    /**
     * Also holds the object lock, and the lock is reentrant, so initialize can call this while
     * initializeIfEnabled already holds it.
     */
    @Synchronized
    fun enable(context: Context) = enableSDK(context).also {
        XLog.i("enable")
    }

    /**
     * Default arguments are evaluated left to right, so the default enforcer is built from the
     * workSettings actually passed. Returns the helper's Job, or null when the helper throws; in
     * that case the caller's callback gets a failure result.
     */
    fun enqueueAllWork(context: Context,
                       workSettings: WorkSettings = MainConfigUtil.provideWorkSettings(context),
                       initFrequencyEnforcer: EventEnforcer =
                               provideInitFrequencyEnforcer(context, workSettings),
                       initCallback: ResultCallback<InitializationResult>,
                       androidValleLinHelper: AndroidValleLinHelper
    ): Job? {
        initContextProviderIfNeeded(context)

        checkForListenableFuture()

        return try {
            androidValleLinHelper.initialize(
                    workSettings,
                    eventEnforcer = initFrequencyEnforcer,
                    initCallback = ResultCallback {
                        // The caller sees the result first; only an unsuccessful result then
                        // triggers the basic worker as a second attempt.
                        initCallback.onResult(it)

                        if (it.notSuccessful) {
                            enqueueBasicInitializationWorkerSafely()
                        }
                    }
            )
        } catch (throwable: Throwable) {
            // throwIfDebug runs before the callback, so a build where it rethrows never reaches
            // the failure result below.
            throwable.throwIfDebug()
            initCallback.onResult(InitializationResult(
                    info = "Failed to initialized, this may happen on Samsung devices running Android 5.0",
                    throwable = throwable
            ))
            null
        }
    }

    /**
     * Returns the launched Job, or null only if launch itself throws. Failures inside the
     * coroutine are handled by the runCatching below.
     */
    fun enqueueBasicInitializationWorkerSafely(): Job? = try {
        GlobalScope.launch {
            // Failures of the basic initialization work are deliberately ignored.
            runCatching {
                // WorkManager.getInstance() without a Context throws if WorkManager has not been
                // initialized; that exception ends up in runCatching and is dropped.
                val basicInitializationWork = WorkManager
                        .getInstance()
                        .enqueueUniqueWork(
                                "BasicInitializationWorker",
                                ExistingWorkPolicy.KEEP,
                                OneTimeWorkRequest.from(BasicInitializationWorker::class.java))

                // Suspends until WorkManager confirms the enqueue operation, so an enqueue failure
                // surfaces inside runCatching rather than being lost.
                basicInitializationWork.result.await()
            }
        }
    } catch (throwable: Throwable) {
        throwable.throwIfDebug()
        XLog.e(throwable)
        null
    }

    /**
     * Read through the holder on every access, so a contract swapped in by Debug or the holder's
     * reinitialize applies to the next call.
     */
    internal val androidValleLinConsentContract: AndroidValleLinConsentContract
        get() = androidValleLinConsentHolder.androidValleLinConsentContract

    fun getApiKeyMissingMetaDataFeedback() =
            apiKeyMissingMetaDataFeedback

    override val coroutines: ConsentContract
        get() = androidValleLinConsentContract.coroutines

    /**
     * Ensures the context provider is initialized, then delegates to the callback override, which
     * forwards to the current consent contract.
     */
    fun getCurrentJurisdictionInfo(context: Context, resultCallback: ResultCallback<CurrentJurisdictionInfoResult>) {
        initContextProviderIfNeeded(context)
        getCurrentJurisdictionInfo(resultCallback)
    }

    /**
     * @param getInitializationStatusCallback callback handling [GetInitializationStatus]
     * @return the launched [Job], or null if it could not be launched.
     */
    fun getInitializationStatus(
            context: Context,
            getInitializationStatusCallback: ResultCallback<GetInitializationStatus>
    ): Job? {
        // The try only covers the launch call. The suspend overload folds WorkManager failures
        // into an UNKNOWN status, and the callback is invoked on a GlobalScope background thread.
        return try {
            GlobalScope.launch {
                AndroidValleLinImpl.initContextProviderIfNeeded(context)
                getInitializationStatusCallback.onResult(AndroidValleLinImpl.getInitializationStatus(context))
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Flags 0 asks for no extra provider data. A component that is not declared in the manifest
     * raises NameNotFoundException to the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getProviderInfo(context: Context, cls: String)
    : ProviderInfo = context.packageManager.getProviderInfo(ComponentName(context, cls), 0)

    fun getRecommendedUiInfo(context: Context, resultCallback: ResultCallback<RecommendedUiInfoResult>) {
        initContextProviderIfNeeded(context)
        getRecommendedUiInfo(resultCallback)
    }

    /**
     * printStackTrace writes the cause chain too, so the text searched in
     * handleWorkManagerActionSafely includes nested exceptions; flush makes sure all buffered text
     * reaches the StringWriter.
     */
    fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    fun getUserConsentStatuses(context: Context, resultCallback: ResultCallback<ConsentStatusesResult>) {
        initContextProviderIfNeeded(context)
        getUserConsentStatuses(resultCallback)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getWorkManagerInitializerProviderInfo(context: Context) =
            getProviderInfo(context, ANDROIDX_WORK_CONTENT_PROVIDER_COMPONENT_NAME)

    /**
     * The let only sequences the context setup before the check. Below API 21 it returns false
     * without touching JobScheduler; otherwise it returns whatever the one-time over-limit
     * cancellation reports.
     */
    @Synchronized
    fun handleJobSchedulerStuffIfNeeded(context: Context): Boolean =
            initContextProviderIfNeeded(context).let {
                when {
                    AndroidApiHelper.isApiLevel21AndAbove() -> {
                        val jobSchedulerUtil = JobSchedulerUtil(context)
                        jobSchedulerUtil.cancelAllPendingJobsOnceOnlyIfOverMax()
                    }
                    else -> false
                }
            }

    /**
     * Returns true only if action completes, and false for any throwable. Only the job-limit error
     * is additionally stored through storeExceptionOnCrash, and a failure while storing is logged
     * instead of thrown.
     */
    fun handleWorkManagerActionSafely(action: () -> Unit): Boolean = try {
        action()

        XLog.i("Successfully ran action.")
        true
    } catch (throwable: Throwable) {
        if (getStackTraceString(throwable).contains(ERROR_MESSAGE_OVER_100_JOBS)) {
            XLog.w(throwable)
            runCatching {
                storeExceptionOnCrash(throwable)
            }.exceptionOrNull()?.let { XLog.e(it) }
        }

        XLog.i("Exception occurred when running action $throwable")
        false
    }

    /**
     * A failure here is passed to throwIfDebug and then logged, so callers continue even if the
     * provider could not be set up.
     */
    fun initContextProviderIfNeeded(context: Context) {
        try {
            ContextProvider.initIfNeeded(context)
        } catch (throwable: Throwable) {
            throwable.throwIfDebug()
            XLog.e(throwable)
        }
    }

    /**
     * Wraps the callback overload in a suspension that resumes with the result delivered to the
     * callback. Any throwable, cancellation included, becomes an InitializationResult carrying the
     * generic info message. The jobs started by the callback overload are not cancelled when this
     * coroutine is.
     */
    suspend fun initialize(context: Context,
                           androidValleLinHelper: AndroidValleLinHelper =
                                   AndroidValleLinHelper(context, SharedPrefsHolder(context))): InitializationResult {
        initContextProviderIfNeeded(context)

        return try {
            suspendCancellableCoroutine<InitializationResult> { continuation ->
                initialize(context, ResultCallback { continuation.resume(it) },
                        androidValleLinHelper = androidValleLinHelper)
            }
        } catch (throwable: Throwable) {
            InitializationResult(
                    info = SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR,
                    throwable = Throwable(SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR)
            )
        }
    }

    /**
     * Order matters: the permission notice goes out first, then the context provider, then the
     * enabled flag, and only then is work scheduled. Returns zero to two jobs: the enqueueAllWork
     * job when it is not null, and the constraint-work job.
     */
    fun initialize(context: Context,
                   initCallback: ResultCallback<InitializationResult>,
                   isTest: Boolean = false,
                   androidValleLinHelper: AndroidValleLinHelper =
                           AndroidValleLinHelper(context, SharedPrefsHolder(context))): List<Job> {
        XLog.i("start of initialize")
        AndroidValleLinStatusHelper.notifyLocationPermissionMissingIfNeeded(context)
        initContextProviderIfNeeded(context)
        // Turning the SDK on before scheduling means work that checks isEnabled while starting
        // already sees it enabled.
        enable(context)

        return runCatching {
            listOfNotNull(
                    enqueueAllWork(context, initCallback = initCallback, androidValleLinHelper = androidValleLinHelper),
                    GlobalScope.launch {
                        // EntityFinder is initialized inside the coroutine, so its setup happens
                        // off the caller's thread.
                        EntityFinder.initIfNeeded(context)
                        runCatching {
                            // isTest is inverted for the flag passed to doWork, and any exception
                            // from doWork is dropped by runCatching.
                            ConstraintWorkCoordinator.doWork(context, !isTest)
                        }
                    }
            )
        }.onFailure { throwable ->
            XLog.e(throwable)
            throwable.throwIfDebug()
            // On failure the callback still gets exactly one result, and an empty list is returned
            // in place of jobs.
            initCallback.onResult(InitializationResult(
                    info = SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR,
                    throwable = Throwable(fallbackErrorMessageWithDeviceDetails)
            ))
        }.getOrNull() ?: emptyList()
    }

    /** Synchronized with [disable], so that a disable cannot land between the check and the enable. */
    @Synchronized
    fun initializeIfEnabled(context: Context,
                            initCallback: ResultCallback<InitializationResult>,
                            androidValleLinHelper: AndroidValleLinHelper =
                                    AndroidValleLinHelper(context, SharedPrefsHolder(context))) {
        initContextProviderIfNeeded(context)

        // When disabled, nothing is scheduled and the callback is never invoked; the only trace is
        // the info log.
        if (isEnabled(context)) {
            initialize(context, initCallback, androidValleLinHelper = androidValleLinHelper)
        } else {
            XLog.i("AndroidValleLin is not enabled. Please call " +
                    "AndroidValleLin.initialize() to enable.")
        }
    }

    @Synchronized
    private fun initializeIfEnabledAndConfigIsNotLocal(
            context: Context,
            callback: ResultCallback<InitializationResult>) {
        initContextProviderIfNeeded(context)

        // Held as a lambda so the main config is read only when isEnabled is true, thanks to the
        // short-circuit of the && below.
        val isConfigNotLocal = {
            with (MainConfigUtil.provideMainConfig(context)) {
                android.isNotLocal
            }
        }

        if (isEnabled(context) && isConfigNotLocal()) {
            // Uses initialize's defaults, so a fresh AndroidValleLinHelper and SharedPrefsHolder
            // are built for this call.
            initialize(context, callback)
        }
    }

    fun initializeIfEnabledAndConfigIsNotLocalSafely(
            context: Context,
            initCallback: ResultCallback<InitializationResult>) {
        initContextProviderIfNeeded(context)

        // An exception thrown by the inner call is only logged, and the callback is not told about
        // it.
        runCatching {
            initializeIfEnabledAndConfigIsNotLocal(context, initCallback)
        }.onFailure { throwable ->
            XLog.e(throwable)
        }.onSuccess {
            XLog.v("success")
        }
    }

    fun initializeIfEnabledAndWorkManagerInitialized(context: Context,
                                                     initCallback: ResultCallback<InitializationResult>) {
        initContextProviderIfNeeded(context)

        // When WorkManager is not yet initialized, this returns without scheduling and without
        // invoking initCallback.
        if (workManagerIsInitialized()) {
            initializeIfEnabled(context, initCallback)
        }
    }

    /**
     * actionDidCancelAllJobs is called exactly once, even after an exception. It receives true
     * only if the JobScheduler cleanup ran and reported a cancellation before any failure.
     */
    fun initializeWorkManagerIfNeeded(context: Context,
                                      cancelAllValleLinWork: Boolean = true,
                                      actionDidCancelAllJobs: (Boolean) -> Unit) {
        initContextProviderIfNeeded(context)

        var didCancelJobSchedulerJobs = false

        try {
            // WorkManager.initialize throws if WorkManager is already set up, so this guard,
            // together with the catch, keeps a second call harmless.
            if (shouldInitializeWorkManager(context)) {
                if (cancelAllValleLinWork) {
                    didCancelJobSchedulerJobs = handleJobSchedulerStuffIfNeeded(context)
                }

                // Supplies the SDK's own executor to WorkManager, so its workers run there instead
                // of on WorkManager's default executor.
                val configuration = Configuration
                        .Builder()
                        .setExecutor(ValleLinWorkManagerExecutor.getValleLinWorkManagerExecutor())
                        .build()

                WorkManager.initialize(context, configuration)
            }
        } catch (throwable: Throwable) {
            XLog.e(throwable)
        }

        actionDidCancelAllJobs(didCancelJobSchedulerJobs)
    }

    fun isEnabled(context: Context) = sdkEnabled(context)

    fun isNotEnabled(context: Context) = !isEnabled(context)

    fun isWorkManagerContentProviderMissing(context: Context): Boolean =
            !isWorkManagerContentProviderPresentAndEnabled(context)

    /**
     * Any throwable, including NameNotFoundException for an undeclared provider, counts as absent,
     * so the provider is treated as missing rather than crashing the caller.
     */
    fun isWorkManagerContentProviderPresentAndEnabled(context: Context) = try {
        getWorkManagerInitializerProviderInfo(context).enabled
    } catch (throwable: Throwable) {
        false
    }

    /**
     * Ensures the context provider is initialized, then forwards the UI metadata to the callback
     * override.
     */
    fun needsUserConsent(
            context: Context,
            uiMetadataList: List<UiMetadataContract>,
            resultCallback: ResultCallback<NeedsConsentResult>) {
        initContextProviderIfNeeded(context)
        needsUserConsent(uiMetadataList, resultCallback)
    }

    /**
     * Starts initialization as soon as a granted location permission is found.
     *
     * @return the started jobs, empty if no location permission was granted.
     */
    fun onRequestPermissionsResult(
            context: Context,
            permissions: Array<out String>,
            grantResults: IntArray,
            initCallback: ResultCallback<InitializationResult>,
            isTest: Boolean = false,
            androidValleLinHelper: AndroidValleLinHelper =
                    AndroidValleLinHelper(context, SharedPrefsHolder(context))): List<Job> {
        // Example: permissions [CAMERA, ACCESS_FINE_LOCATION] with grants [GRANTED, GRANTED]: the
        // camera pair is skipped and the fine-location pair starts initialize.
        initContextProviderIfNeeded(context)

        val operations = mutableListOf<Job>()

        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            // zip pairs entries by index and stops at the shorter array, so a permission without a
            // matching grant result is never checked.
            grantResults.asIterable().zip(permissions) { granted, permission ->
                if ((permission == Manifest.permission.ACCESS_FINE_LOCATION
                                || permission == Manifest.permission.ACCESS_COARSE_LOCATION)
                        && granted == PackageManager.PERMISSION_GRANTED) {
                    operations.addAll(initialize(
                            context,
                            initCallback,
                            isTest,
                            androidValleLinHelper))

                    // This is a non-local return from the inline zip, so initialize runs at most
                    // once even when both fine and coarse location are granted.
                    return operations
                }
            }

            // Reached when no location permission was granted, so operations is still empty here.
            return operations
        }

        return emptyList()
    }

    /**
     * The default for isApiKeyMissing is computed from the manifest API key at call time. Since
     * the parameter is a nullable Boolean, only an explicit true logs, and false or null stays
     * silent.
     */
    fun provideMetaDataFeedbackThroughLog(
            context: Context,
            isApiKeyMissing: Boolean? = ApiHelper.provideApiKey(context).isEmpty(),
            logMessageAction: (message: String) -> Unit =
                    { message -> Log.w(ANDROID_MY_SDK, message) }) {
        initContextProviderIfNeeded(context)

        if (isApiKeyMissing == true) {
            val message = getApiKeyMissingMetaDataFeedback()
            logMessageAction(message)
        }
    }

    /**
     * Holds the same lock as add and send, so the list is not cleared while a status is being
     * delivered.
     */
    fun removeAllAndroidValleLinStatusCallbacks() = synchronized(this) {
        if (androidValleLinStatusCallbacks.isNotEmpty()) {
            androidValleLinStatusCallbacks.clear()
        }
    }.let { Unit }

    fun removeAndroidValleLinStatusCallback(
            androidValleLinStatusCallback: AndroidValleLinStatusCallback
    ) = synchronized(this) {
        // The contains check makes removing a callback that was never added a no-op.
        if (androidValleLinStatusCallbacks.contains(androidValleLinStatusCallback)) {
            androidValleLinStatusCallbacks.remove(androidValleLinStatusCallback)
        }
    }.let { Unit }

    /**
     * Every registered callback runs on the caller's thread while the object lock is held. A slow
     * callback therefore delays enable, disable and the other synchronized methods until it
     * returns.
     */
    internal fun sendAndroidValleLinStatus(androidValleLinResult: AndroidValleLinResult) = synchronized(this) {
        androidValleLinStatusCallbacks.forEach { androidValleLinStatusCallback ->
            androidValleLinStatusCallback.onResult(androidValleLinResult)
        }
    }.let { Unit }

    fun sendInitializationFailedStatus(throwable: Throwable) {
        sendAndroidValleLinStatus(AndroidValleLinResultImpl(AndroidValleLinStatus.INITIALIZATION_FAILED,
                info = "We've scheduled all recurring work.", throwable = throwable))
    }

    fun sendInitializationSuccessStatus() {
        sendAndroidValleLinStatus(AndroidValleLinResultImpl(AndroidValleLinStatus.INITIALIZATION_SUCCESSFUL,
                info = "We've scheduled all recurring work."))
    }

    /**
     * All three conditions must hold. If the app still declares WorkManager's initializer provider
     * and it is enabled, or the manifest has the overrideWorkManagerInit meta-data key, this
     * returns false and the SDK leaves WorkManager alone.
     */
    fun shouldInitializeWorkManager(context: Context): Boolean {
        initContextProviderIfNeeded(context)

        return workManagerIsNotInitialized()
                && isWorkManagerContentProviderMissing(context)
                && metaDataKeyDoesNotExist(context, "overrideWorkManagerInit")
    }

    /**
     * Resumes with the status that the callback overload hands to ShutdownCallback. Any throwable,
     * cancellation included, is logged, passed to throwIfDebug and turned into FAILED.
     */
    suspend fun shutdownAndDisable(context: Context): ShutdownCallback.Status {
        initContextProviderIfNeeded(context)

        return try {
            suspendCancellableCoroutine<ShutdownCallback.Status> { cancellableContinuation ->
                AndroidValleLinImpl.shutdownAndDisable(
                        context,
                        ShutdownCallback { cancellableContinuation.resume(it) }
                )
            }
        } catch (throwable: Throwable) {
            XLog.e(throwable)
            throwable.throwIfDebug()
            ShutdownCallback.Status.FAILED
        }
    }

    fun shutdownAndDisable(context: Context, callback: ShutdownCallback) {
        initContextProviderIfNeeded(context)
        // Disabled at once, in the order of the calls: an initialize asked for after this enables again,
        // and one that only runs while enabled does not run. The work is cancelled in turn.
        disable(context)
        // Runs on the caller's thread before the queued shutdown, so the services are already
        // stopped when the work shutdown starts.
        EntityFinder.shutdownServices()

        // Tasks on the single-thread executor run one after another in submission order, so two
        // shutdowns never overlap. A throwable from the sync step is reported to the callback as
        // FAILED.
        switchDispatcher.executor.execute {
            runCatching {
                shutdownAndDisableSync(context, callback)
            }.exceptionOrNull()?.let {
                callback.onShutdown(ShutdownCallback.Status.FAILED)
            }
        }
    }

    /**
     * Blocks the calling thread until WorkUtils.shutdownForResult returns, so it is meant to run
     * on switchDispatcher rather than the main thread.
     */
    @Throws(InterruptedException::class)
    fun shutdownAndDisableSync(context: Context, callback: ShutdownCallback) { initContextProviderIfNeeded(context)

        // The SDK was disabled when the shutdown was asked for. The status passed to the callback is
        // the shutdown result.
        val shutdownStatus = WorkUtils.shutdownForResult(context)

        callback.onShutdown(shutdownStatus)
    }

    /**
     * Runs on ThreadUtils' executor and stores the exception only when XLogger is initialized and
     * has a logRepository. actionAfterFinished runs in every case, even when nothing was stored.
     */
    fun storeExceptionOnCrash(throwable: Throwable, actionAfterFinished: () -> Unit = {}) {
        ThreadUtils.execute {
            if (XLogger.isInitialized) {
                XLogger.orNull?.run {
                    logRepository?.let {
                        val exceptionLog = it.mapToExceptionLog(throwable, false, false, 7)

                        // The exception DAO's incrementAndInsert receives the mapped entry, which
                        // is built with the flags false and false and the value 7.
                        it.exceptionDao.incrementAndInsert(exceptionLog)
                    }
                }
            }

            actionAfterFinished()
        }
    }

    /**
     * Ensures the context provider is initialized, then forwards the shown UI metadata and the
     * consent type to the callback override.
     */
    fun submitConsent(
            context: Context,
            shownUiMetadataList: List<UiMetadataContract>,
            consentType: ConsentType,
            resultCallback: ResultCallback<SubmitConsentResult>) {
        initContextProviderIfNeeded(context)

        submitConsent(shownUiMetadataList, consentType, resultCallback)
    }

    /**
     * The five callback overrides forward unchanged to the contract the holder holds at call time.
     */
    override fun getCurrentJurisdictionInfo(resultCallback: ResultCallback<CurrentJurisdictionInfoResult>) {
        androidValleLinConsentContract.getCurrentJurisdictionInfo(resultCallback)
    }

    override fun getRecommendedUiInfo(resultCallback: ResultCallback<RecommendedUiInfoResult>) {
        androidValleLinConsentContract.getRecommendedUiInfo(resultCallback)
    }

    override fun getUserConsentStatuses(resultCallback: ResultCallback<ConsentStatusesResult>) {
        androidValleLinConsentContract.getUserConsentStatuses(resultCallback)
    }

    override fun needsUserConsent(uiMetadataList: List<UiMetadataContract>,
                                  resultCallback: ResultCallback<NeedsConsentResult>) {
        androidValleLinConsentContract.needsUserConsent(uiMetadataList, resultCallback)
    }

    override fun submitConsent(shownUiMetadataList: List<UiMetadataContract>,
                               consentType: ConsentType,
                               resultCallback: ResultCallback<SubmitConsentResult>) {
        androidValleLinConsentContract.submitConsent(shownUiMetadataList, consentType, resultCallback)
    }

    /**
     * The five suspend overloads that take a Context set up the provider first, then call the
     * matching suspend override.
     */
    suspend fun getCurrentJurisdictionInfo(context: Context): CurrentJurisdictionInfoResult {
        initContextProviderIfNeeded(context)
        return getCurrentJurisdictionInfo()
    }

    suspend fun getRecommendedUiInfo(context: Context): RecommendedUiInfoResult {
        initContextProviderIfNeeded(context)
        return getRecommendedUiInfo()
    }

    suspend fun getUserConsentStatuses(context: Context): ConsentStatusesResult {
        initContextProviderIfNeeded(context)
        return getUserConsentStatuses()
    }

    suspend fun needsUserConsent(context: Context,
                                 uiMetadataList: List<UiMetadataContract>): NeedsConsentResult {
        initContextProviderIfNeeded(context)
        return needsUserConsent(uiMetadataList)
    }

    suspend fun submitConsent(context: Context,
                              shownUiMetadataList: List<UiMetadataContract>,
                              consentType: ConsentType): SubmitConsentResult {
        initContextProviderIfNeeded(context)
        return submitConsent(shownUiMetadataList, consentType)
    }

    /**
     * Asks whether any unique periodic work exists for the periodic work type of each
     * ConstraintWorkerEvent. Scheduled work gives INITIALIZED, none gives NOT_INITIALIZED, and any
     * failure, such as an uninitialized WorkManager, gives UNKNOWN with the throwable.
     */
    suspend fun getInitializationStatus(context: Context): GetInitializationStatus {
        initContextProviderIfNeeded(context)

        return runCatching {
            val workManager = WorkManager.getInstance()
            anyUniquePeriodicWorkIsScheduledOrThrow(
                    workManager,
                    ConstraintWorkerEvent.values().map { it.periodicWorkType })
        }.fold(
                onSuccess = { isScheduled ->
                    if (isScheduled) {
                        GetInitializationStatus(GetInitializationStatus.Status.INITIALIZED,
                                "SDK is successfully initialized with scheduled work.", null)
                    } else {
                        GetInitializationStatus(GetInitializationStatus.Status.NOT_INITIALIZED,
                                "SDK is not initialized, there are no workers scheduled.", null)
                    }
                },
                onFailure = { throwable ->
                    GetInitializationStatus(GetInitializationStatus.Status.UNKNOWN,
                            "Failed to retrieve initialization status", throwable)
                }
        )
    }

    /**
     * The suspend overrides resolve coroutines on every call, so they follow the holder's current
     * contract, the fallback included.
     */
    override suspend fun getCurrentJurisdictionInfo(): CurrentJurisdictionInfoResult =
            coroutines.getCurrentJurisdictionInfo()

    override suspend fun getRecommendedUiInfo(): RecommendedUiInfoResult =
            coroutines.getRecommendedUiInfo()

    override suspend fun getUserConsentStatuses(): ConsentStatusesResult =
            coroutines.getUserConsentStatuses()

    override suspend fun needsUserConsent(uiMetadataList: List<UiMetadataContract>): NeedsConsentResult =
            coroutines.needsUserConsent(uiMetadataList)

    override suspend fun submitConsent(shownUiMetadataList: List<UiMetadataContract>,
                                       consentType: ConsentType): SubmitConsentResult =
            coroutines.submitConsent(shownUiMetadataList, consentType)

    fun checkForListenableFuture(): ListenableFuture<String>? = null
}
