/*
 * Manages the SDK's init state: an enabled flag kept in the init SharedPreferences, plus frequency
 * enforcers that limit how often init, shutdown and periodic-work scheduling may run. The flag
 * defaults to false, so the SDK counts as disabled until enableSDK stores true. The event
 * enforcers share one preferences file and are told apart by event or enforcement name.
 */
@file:JvmName("InitializationUtils")

package io.vallelin.locs.utils

import android.content.Context

import io.vallelin.locs.common.storage.CustomPreferenceManager
import io.vallelin.locs.utils.frequency.SharedPrefsFrequencyEnforcer
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.EventEnforcer
import io.vallelin.utils.core.persistence.SharedPreferences

import java.util.concurrent.TimeUnit


/**
 * commit writes synchronously and returns whether it succeeded; clearing also removes the enabled
 * flag, so sdkEnabled reads false afterwards.
 */
internal fun clearInitSharedPrefs(context: Context) =
    provideInitSharedPrefs(context).edit()
        .clear()
        .commit()


/**
 * Disables the SDK by storing the init-enabled flag as false.
 */
internal fun disableSDK(context: Context) =
    provideInitSharedPrefs(context).edit()
        .putBoolean("xm.initEnabledKey", false)
        .commit()

/**
 * Enables the SDK by storing the init-enabled flag as true.
 */
internal fun enableSDK(context: Context) =
    provideInitSharedPrefs(context).edit()
        .putBoolean("xm.initEnabledKey", true)
        .commit()


/**
 * One hour gives 3,600,000 ms as the minimum gap between shutdowns.
 */
internal fun provideDeactivationFrequencyEnforcer(
    context: Context
): EventEnforcer =
    /**
     * Time between shutdowns in milliseconds.
     */
    EventEnforcer(
        eventName = InitWorkEvent.SHUTDOWN.name,
        enforcerSharedPrefs = SharedPrefsUtil.provideSharedPrefs(context),
        durationMillis = TimeUnit.HOURS.toMillis(1L)
    )

/**
 * The init interval is read from WorkSettings, which is loaded from the main config unless a
 * caller passes its own.
 */
internal fun provideInitFrequencyEnforcer(
    context: Context,
    workSettings: WorkSettings = MainConfigUtil.provideWorkSettings(context)
): EventEnforcer =
    /**
     * Time between initialization attempts in milliseconds.
     */
    EventEnforcer(
        eventName = InitWorkEvent.INIT.name,
        enforcerSharedPrefs = SharedPrefsUtil.provideSharedPrefs(context),
        durationMillis = workSettings.millisBetweenOneTimeWorkerInit
    )


internal fun provideInitSharedPrefs(context: Context) =
    CustomPreferenceManager.getSharedPreferencesInitState(context)


internal fun provideReplacePeriodicWorkFrequencyEnforcer(context: Context,
                                                         workSettings: WorkSettings): SharedPrefsFrequencyEnforcer =

    SharedPrefsFrequencyEnforcer(
        sharedPrefs = SharedPrefsUtil.provideSharedPrefs(context),
        enforcementName = "REPLACE_PERIODIC_WORK",
        intervalMillis = workSettings.replacePeriodicWorkIntervalMillis)


/**
 * Uses the same preferences file as the replace enforcer; the separate enforcementName keeps the
 * two records apart.
 */
internal fun provideSchedulePeriodicWorkFrequencyEnforcer(context: Context,
                                                          workSettings: WorkSettings): SharedPrefsFrequencyEnforcer =

    SharedPrefsFrequencyEnforcer(
        sharedPrefs = SharedPrefsUtil.provideSharedPrefs(context),
        enforcementName = "SCHEDULE_PERIODIC_WORK",
        intervalMillis = workSettings.replacePeriodicWorkIntervalMillis)


/**
 * A missing key yields false, so a fresh install or cleared init prefs count as disabled.
 */
internal fun sdkEnabled(context: Context, initSharedPrefs: SharedPreferences =
    provideInitSharedPrefs(context)) =

    initSharedPrefs.getBoolean("xm.initEnabledKey", false)
