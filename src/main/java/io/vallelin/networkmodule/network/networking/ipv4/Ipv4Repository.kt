/*
 * Caches the device's IPv4 address in shared preferences together with the time it was saved, and
 * fetches a new one through the Rx API only when the cached value is older than the configured
 * maximum age. Callers can use either a blocking Observable path or a suspending path, and both go
 * through the same steps: check freshness, call the API, validate the result, then save the
 * address and time together. The cache keys "key:v4" and "key:last_v4_saved" are the only state
 * shared between the methods.
 */
package io.vallelin.networkmodule.network.networking.ipv4

import android.annotation.SuppressLint
import io.vallelin.networkmodule.core.logging.getJavaLog
import io.vallelin.networkmodule.network.NetworkSettings
import io.vallelin.utils.core.inet.MyInetAddressValidator
import io.vallelin.utils.core.persistence.SharedPreferences
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class Ipv4Repository(
    val sharedPreferences: SharedPreferences,
    val ipv4Api: Ipv4Api,
    val myInetAddressValidator: MyInetAddressValidator,
    val networkSettings: NetworkSettings
) {

    /**
     * Bridges the Rx request into a suspending call.
     */
    suspend fun getIpv4Address(
        ignoreException: Boolean
    ) = suspendCoroutine<String> { continuation ->

        ipv4Api.getIpv4Address()
            .observeOn(Schedulers.newThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(
                { continuation.resume(it) },
                {
                    // On failure the error is logged; when ignoreException is true the caller gets
                    // the last cached address instead, which is "-1" if nothing was ever saved.
                    getJavaLog().w(it)
                    if (ignoreException) { continuation.resume(getLastIpv4()) }
                    else continuation.resumeWithException(it)
                }
            )
    }

    /**
     * Reads with a fixed fallback of "-1", so defaultValue is used only if the store returns null.
     */
    fun getLastIpv4(
        defaultValue: String = "-1"
    ): String = sharedPreferences.getString("key:v4", "-1") ?: defaultValue

    /**
     * A result of 0 is read by isCachedV4TimeValid as nothing cached yet.
     */
    fun getLastIpv4Time(
        defaultValue: Long = 0L
    ): Long = sharedPreferences.getLong("key:last_v4_saved", defaultValue)

    /**
     * Blocks the calling thread until the API emits or fails, then wraps the outcome in an
     * already-completed Observable.
     */
    fun getObservableClientIPV4Address(
        currentTime: Long = System.currentTimeMillis(),
        observeOn: Scheduler = Schedulers.newThread(),
        subscribeOn: Scheduler = Schedulers.newThread()
    ): Observable<String> {

        val lastCachedIPV4 = getLastIpv4()

        if (isCachedV4TimeValid()) {
            return Observable.just(lastCachedIPV4)
        }

        // This starts as the cached value, so an API error or an invalid response still returns
        // the last known address.
        var ipv4: String = lastCachedIPV4

        ipv4Api.getIpv4Address()
                .observeOn(observeOn)
                .subscribeOn(subscribeOn)
                .blockingSubscribe(
                { str ->

                    if (isValidIpv4(str)) {
                        saveIPV4(ipv4 = str, time = currentTime)
                        ipv4 = str ?: ipv4
                    }
                },
                { throwable ->
                    getJavaLog().w(throwable)
                })

        return Observable.just(ipv4)
    }

    /**
     * Calls observable in a suspendable manner.
     */
    suspend fun getObservableClientIPV4AddressAndIPV4Time(
        time: Long = System.currentTimeMillis(),
        ignoreException: Boolean = false
    ): Pair<String, Long> {

        // If the cached address is still fresh, return it.
        if (isCachedV4TimeValid()) {
            // Passing time as the fallback means the current time is reported if no save time was
            // stored.
            return Pair(getLastIpv4(), getLastIpv4Time(time))
        }

        val retrievedIp = getIpv4Address(ignoreException = ignoreException)

        if (isValidIpv4(retrievedIp)) {
            saveIPV4(ipv4 = retrievedIp, time = time)
        }

        // If the fetched address failed validation it is still returned, but it is paired with the
        // previously saved time.
        return Pair(retrievedIp, getLastIpv4Time(time))
    }

    /**
     * Compares the real clock, not any time passed by callers. For example, with maxIpv4AgeMinutes
     * of 10 the limit is 600 s, so a save 9.5 minutes ago gives 570 < 600 and counts as valid.
     */
    fun isCachedV4TimeValid(): Boolean {
        val now = System.currentTimeMillis()
        val lastCachedTime = getLastIpv4Time()

        // Nothing has been cached yet.
        if (lastCachedTime == 0L) {
            return false
        }

        val lastCachedTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(now - lastCachedTime)
        val maxTimeSeconds = TimeUnit.MINUTES.toSeconds(networkSettings.maxIpv4AgeMinutes.toLong())
        return lastCachedTimeSeconds < maxTimeSeconds
    }

    fun isValidIpv4(url: String): Boolean {
        return myInetAddressValidator.isValid(url)
    }

    @SuppressLint("ApplySharedPref")
    fun saveIPV4(ipv4: String, time: Long) {
        sharedPreferences.edit().apply {
            putString("key:v4", ipv4)
            putLong("key:last_v4_saved", time)
            // commit writes synchronously, so both keys are stored before the method returns. The
            // lint suppression above covers this use of commit instead of apply.
            commit()
        }
    }
}
